// Stand-in for the back end's event server that ChannelRate posts rates to: a small HTTP server on 127.0.0.1
// that keeps each rate it receives and answers how many it holds and their average. Not the real server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EventServer {
    private final HttpServer server;
    private final List<Integer> rates = new ArrayList<>();

    public EventServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rate", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int getCount() {
        return rates.size();
    }

    public synchronized double getAverage() {
        return rates.stream().mapToInt(Integer::intValue).average().orElse(0);
    }

    // POST package=..&sdk=..&rate=N keeps the rate; both POST and GET answer {"count":..,"average":..}
    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Integer rate = null;
            boolean hasPackage = false;
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2 && keyValue[0].equals("package") && !keyValue[1].isEmpty()) {
                    hasPackage = true;
                } else if (keyValue.length == 2 && keyValue[0].equals("rate") && keyValue[1].matches("[0-5]")) {
                    rate = Integer.valueOf(keyValue[1]);
                }
            }
            if (rate == null || !hasPackage) {
                status = 400;
            } else {
                synchronized (this) {
                    rates.add(rate);
                }
            }
        }
        byte[] answer = String.format(java.util.Locale.ROOT, "{\"count\":%d,\"average\":%.2f}", getCount(), getAverage())
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
