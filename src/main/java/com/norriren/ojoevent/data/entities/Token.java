/*
 * Body of the postToken request: Gson turns these three private fields into the JSON object that
 * is sent.
 */
package com.norriren.ojoevent.data.entities;

public class Token {
    private final int id;
    private final String password;
    private final String token;

    public Token(int id, String password, String token) {
        this.id = id;
        this.password = password;
        this.token = token;
    }
}
