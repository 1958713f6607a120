// Stand-in for the app's remote photo and config servers (their links stay encrypted in the app), for the
// tests and the start command. Plain Java; everything is computed at run time from the data folder:
//   GET /config                 data/config.json, with {base} replaced by this server's base URL
//   GET /boards/{index}/pins/   page {index} (from 0) of the videos in data/videos, PAGE_SIZE pins a page, sorted
//                               by name; past the last page a body that is not JSON
//   GET /pins/{id}              one pin: the URL of data/videos/{id}.mp4
//   GET /files/...              the files of the data folder (thumbnails in thumbs/, videos in videos/)
// A video's name starts with its yyyy-MM-dd date, which begins the pin's description.
// Start: java stubs/server/stubserver/StubServer.java [port] [data folder]   (listens on 127.0.0.1)
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class StubServer {
    static final int PAGE_SIZE = 3;

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, data);
        System.out.println("stand-in server: http://127.0.0.1:" + server.getAddress().getPort() + " serving " + data);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, data.toAbsolutePath().normalize());
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Path data) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        if (path.equals("/config")) {
            String config = new String(Files.readAllBytes(data.resolve("config.json")), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json", config.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 4 && parts[1].equals("boards") && parts[3].equals("pins")) {
            List<String> ids = videoIds(data);
            int index = Integer.parseInt(parts[2]);
            if (index < 0 || index * PAGE_SIZE >= ids.size()) {
                send(exchange, 404, "text/plain", "no more pins".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String pins = ids.subList(index * PAGE_SIZE, Math.min(ids.size(), (index + 1) * PAGE_SIZE)).stream()
                    .map(id -> "{\"id\":" + quote(id) + ",\"description\":" + quote(id.replace('_', ' '))
                            + ",\"images\":{\"564x\":{\"url\":" + quote(base + "/files/thumbs/" + id + ".png") + "}}}")
                    .collect(Collectors.joining(","));
            send(exchange, 200, "application/json", ("{\"data\":{\"pins\":[" + pins + "]}}").getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 3 && parts[1].equals("pins") && videoIds(data).contains(parts[2])) {
            String video = quote(base + "/files/videos/" + parts[2] + ".mp4");
            send(exchange, 200, "application/json", ("{\"data\":[{\"id\":" + quote(parts[2])
                    + ",\"videos\":{\"video_list\":{\"V_720P\":{\"url\":" + video + "}}}}]}").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/") && data.resolve(path.substring(7)).normalize().startsWith(data)
                && Files.isRegularFile(data.resolve(path.substring(7)))) {
            Path file = data.resolve(path.substring(7)).normalize();
            String type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "application/octet-stream";
            send(exchange, 200, type, Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static List<String> videoIds(Path data) throws IOException {
        try (Stream<Path> files = Files.list(data.resolve("videos"))) {
            return files.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".mp4"))
                    .map(n -> n.substring(0, n.length() - 4)).sorted().collect(Collectors.toList());
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
