// Stand-in for the outside hosts that the app calls over plain http: a small local HTTP server,
// not the real servers. By itself it is a plain stand-in for the game's content server
// (tool.egret-labs.org, where LaunchActivity fetches the update), serving files from a folder.
// The app's URLs stay as written: useAsProxy() points the JVM's http proxy at this server, which
// then receives full URLs ("GET http://tool.egret-labs.org/Weiduan/game/update/filelist.json?v=1")
// and hands each request to the handler registered for its host; other hosts are added with addHost.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandinServer {
    public static final String GAME_HOST = "tool.egret-labs.org";

    private final HttpServer server;
    private final Map<String, HttpHandler> hosts = new ConcurrentHashMap<>();

    /** Starts on a free loopback port; gameRoot is the game host's document root. */
    public StandinServer(File gameRoot) throws IOException {
        addHost(GAME_HOST, exchange -> serveFile(exchange, gameRoot));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::route);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void addHost(String host, HttpHandler handler) {
        hosts.put(host, handler);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Sends the JVM's plain-http requests here; the default http.nonProxyHosts (loopback only)
     * applies. https goes here too and gets no tunnel, so no request leaves the machine.
     */
    public void useAsProxy() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", server.getAddress().getHostString());
            System.setProperty(scheme + ".proxyPort", String.valueOf(port()));
        }
        System.clearProperty("http.nonProxyHosts");
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) {
            host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
        }
        HttpHandler handler = hosts.get(host);
        if (handler == null) {
            reply(exchange, 404, new byte[0]);
        } else {
            handler.handle(exchange);
        }
    }

    private static void serveFile(HttpExchange exchange, File root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            reply(exchange, 404, new byte[0]);
        } else {
            reply(exchange, 200, Files.readAllBytes(file.toPath()));
        }
    }

    public static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
