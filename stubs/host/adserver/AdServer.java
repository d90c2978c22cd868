/*
 * Stand-in for the ad servers that the code names (the *.example hosts), which can't be had here:
 * a small static file server on 127.0.0.1:80 that answers GET HOST/PATH from the file
 * ROOT/HOST/PATH, and 404 otherwise. A HOST with no folder under ROOT is down: its connection
 * closes without an answer. stubs/hosts, given to the JVM as -Djdk.net.hosts.file, is
 * the setting that points those names at this machine.
 * Run by hand: java stubs/host/adserver/AdServer.java [ROOT]   (ROOT defaults to stubs/adserver-root)
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdServer {
    private final HttpServer server;
    private final Path root;

    private AdServer(Path root) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** Serves the files under root until stop() is called. */
    public static AdServer start(Path root) throws IOException {
        return new AdServer(root);
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (!Files.isDirectory(root.resolve(host))) {
            exchange.close();
            return;
        }
        Path file = root.resolve(host + exchange.getRequestURI().getPath()).normalize();
        boolean found = exchange.getRequestMethod().equals("GET") && file.startsWith(root)
                && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/adserver-root"));
        System.out.println("Serving ads on 127.0.0.1:80; stop with Ctrl-C");
    }
}
