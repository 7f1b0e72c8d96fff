/*
 * Stand-in of the analytics server, on this machine, for tests and the example (JDK HttpServer).
 * It assigns ids on identification, answers a configuration, stores and prints the reports it
 * receives, answers payment verification from the receipt (an order id starting with "GPA." is
 * valid) and serves a messaging config with one category. refuse makes it answer 500.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class AnalyticsServerStub {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public volatile boolean refuse;
    /** The configuration it answers. */
    public volatile String config = "{\"eventParamsCount\":25,\"eventsCountForRequest\":40}";
    private final AtomicLong nextId = new AtomicLong(1000);
    private final HttpServer server;

    public AnalyticsServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            String reply;
            if (path.endsWith("/identification")) {
                reply = "{\"eltenixId\":" + nextId.incrementAndGet() + ",\"timestamp\":" + System.currentTimeMillis() + "}";
            } else if (path.endsWith("/analytics/config")) {
                reply = config;
            } else if (path.endsWith("/report")) {
                reply = "{}";
                if (!refuse) {
                    reports.add(body);
                    System.out.println("server received report: " + body);
                }
            } else if (path.endsWith("/verify/payment")) {
                reply = "{\"status\":" + (body.contains("\"GPA.") ? 0 : 1) + ",\"verificationResult\":\"checked\"}";
            } else {
                reply = "{\"pushCategories\":{\"version\":1,\"categories\":[{\"id\":\"news\",\"buttons\":"
                        + "[{\"id\":\"open\",\"activationMode\":\"foreground\",\"text\":\"Open\"}]}]}}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(refuse ? 500 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
