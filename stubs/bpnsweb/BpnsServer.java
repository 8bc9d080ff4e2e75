// Stand-in for the app's bpnsweb server, which can't be had here: keeps users and
// records in memory and answers the four calls that UploadInfo makes.
package bpnsweb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

public class BpnsServer {
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final List<JSONObject> records = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public BpnsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/bpnsweb/", ex -> {
            try {
                answer(ex);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException, JSONException {
        String request = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        JSONObject answer = null;
        if (request.startsWith("GET /bpnsweb/userinfobyphone/")) {
            for (JSONObject user : users.values()) {
                if (request.endsWith("/" + user.optString("phonenumber"))) answer = user;
            }
        } else if (request.equals("POST /bpnsweb/userinfo/")) {
            answer = read(ex);
            if (!answer.has("id")) answer.put("id", String.valueOf(users.size() + 1));
            users.put(answer.optString("id"), answer);
        } else if (request.equals("PUT /bpnsweb/userinfo/")) {
            JSONObject user = read(ex);
            if (users.containsKey(user.optString("id"))) users.put(user.optString("id"), answer = user);
        } else if (request.equals("POST /bpnsweb/userdata/")) {
            records.add(answer = read(ex));
        }
        int status = answer == null ? 404 : 200;
        System.out.println("bpnsweb: " + request + " " + status + " " + answer);
        byte[] body = (answer == null ? "{}" : answer.toString()).getBytes("utf-8");
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static JSONObject read(HttpExchange ex) throws IOException, JSONException {
        return new JSONObject(new String(ex.getRequestBody().readAllBytes(), "utf-8"));
    }

    public static void main(String[] args) throws IOException {
        new BpnsServer(8686);
    }
}
