/*
 * Stand-in for the events platform's server: serves the app's API on 127.0.0.1 from the users and
 * events of a JSON data file, and keeps the tokens and locations that it is sent.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventsServer {
    private final HttpServer server;
    private final JsonObject data;
    /** What the app sent: "token id value" and "location id lat,lng". */
    public final List<String> received = new CopyOnWriteArrayList<>();

    public EventsServer(int port, String dataFile) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
        Map<String, String> form = new HashMap<>();
        if (path.equals("/api/token")) {
            JsonObject token = JsonParser.parseString(body).getAsJsonObject();
            token.keySet().forEach(key -> form.put(key, token.get(key).getAsString()));
        } else {
            for (String pair : body.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts[1], "UTF-8"));
            }
        }
        JsonObject user = findUser(path.equals("/api/login") ? "email" : "id", form);
        String answer = "false";
        if (user != null) {
            switch (path) {
                case "/api/login":
                    JsonObject copy = user.deepCopy();
                    copy.remove("email");
                    copy.remove("password");
                    answer = copy.toString();
                    break;
                case "/api/event/eventdata/":
                    answer = String.valueOf(data.getAsJsonObject("events").get(form.get("event_id")));
                    break;
                case "/api/token":
                case "/api/location":
                    String entry = path.equals("/api/token") ? "token " + form.get("id") + " " + form.get("token")
                            : "location " + form.get("id") + " " + form.get("lat") + "," + form.get("lng");
                    received.add(entry);
                    answer = "true";
                    break;
            }
        }
        // Uploads are named by the platform's origin: this server's own takes its place.
        byte[] bytes = answer.replace("https://events-platform.example", "http://127.0.0.1:" + getPort())
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject findUser(String key, Map<String, String> form) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get(key).getAsString().equals(form.get(key))
                    && user.get("password").getAsString().equals(form.get("password"))) {
                return user;
            }
        }
        return null;
    }
}
