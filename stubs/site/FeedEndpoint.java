// Stand-in for the site's event feed endpoint on 127.0.0.1: serves the feed from a JSON file, read anew on each request; 401 without a session cookie.
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FeedEndpoint {
    public static HttpServer start(int port, Path feedFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/account/notifications/feed", exchange -> {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null || !(";" + cookie.replace(" ", "")).contains(";session=")) {
                exchange.sendResponseHeaders(401, -1);
            } else {
                byte[] body = Files.readAllBytes(feedFile);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Arguments: the port (0 picks a free one) and the JSON file. */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Feed at http://127.0.0.1:" + server.getAddress().getPort() + "/account/notifications/feed");
    }
}
