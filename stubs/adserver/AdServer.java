package adserver;

import com.obdetix.goply.letag.ad.toolbiz.CryDes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SDK's own server, on this machine. It serves the ad configuration of a JSON
 * file (encoded with the SDK's CryDes), the self-promotion list and its images, and the package
 * names to check; every other path is a log endpoint that answers {"status":1}. Each request is
 * kept (see {@link #received}) and printed as "server <- path body".
 *
 * Run: java adserver.AdServer [port] [folder with ad_config.json, sprinkle.json, packages.json, img files]
 */
public class AdServer {

    public static final int PORT = 18723;
    public static final String DATA = "stubs/adserver";
    public static final File CONFIG = new File(DATA, "ad_config.json");

    private static final List<String[]> requests = new ArrayList<>();
    private final HttpServer server;
    private final File data;
    private final File config;

    public AdServer(int port, File data, File config) throws IOException {
        this.data = data;
        this.config = config;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static AdServer start() throws IOException {
        return start(CONFIG);
    }

    /** Serves this configuration, and the rest of stubs/adserver, on the port the SDK's host asset names. */
    public static AdServer start(File config) throws IOException {
        AdServer adServer = new AdServer(PORT, new File(DATA), config);
        adServer.server.start();
        return adServer;
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received on a path, in order. */
    public static List<String> received(String path) {
        List<String> bodies = new ArrayList<>();
        synchronized (requests) {
            for (String[] request : requests) {
                if (request[0].equals(path)) {
                    bodies.add(request[1]);
                }
            }
        }
        return bodies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (requests) {
            requests.add(new String[]{path, body});
        }
        System.out.println("server <- " + path + " " + body);
        byte[] reply;
        String type = "application/json";
        String host = exchange.getRequestHeaders().getFirst("Host");
        try {
            if (path.equals("/api/Gp/index")) {
                reply = CryDes.encValues(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (path.equals("/api/Advert/gmgADIssue2")) {
                reply = read("sprinkle.json").replace("{host}", host).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/Log/check_install_package")) {
                reply = read("packages.json").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/img/")) {
                reply = Files.readAllBytes(new File(data, path.substring(5)).toPath());
                type = "image/png";
            } else {
                reply = "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File data = new File(args.length > 1 ? args[1] : DATA);
        new AdServer(port, data, new File(data, "ad_config.json")).server.start();
        System.out.println("ad server stand-in on 127.0.0.1:" + port);
    }
}
