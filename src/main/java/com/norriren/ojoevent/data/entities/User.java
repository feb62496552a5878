/*
 * Gson fills these fields from the login response stored under "user". event_id matches its JSON
 * key, so Gson maps it without an annotation.
 */
package com.norriren.ojoevent.data.entities;

public class User {
    private int id;
    private String name;
    private String image;
    private int event_id;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getEvent_id() {
        return event_id;
    }
}
