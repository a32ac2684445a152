// Stand-in for the kiosk's backend (not to be had here): a small JDK-only HTTP server that computes each answer
// from its data folder and the request. Run: java stubs/backend/Backend.java [data folder] [port]
//   GET /app/status     the app status: 403, 426 with the update URL, or 200 with the app configuration
//   GET /resources.zip  the data folder's resources/ as a zip, built on request
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
  private final Path data;

  Backend(Path data) {
    this.data = data;
  }

  public static void main(String[] args) throws IOException {
    Path data = Paths.get(args.length > 0 ? args[0] : "stubs/backend/data");
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
    Backend backend = new Backend(data);
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", exchange -> {
      try {
        backend.handle(exchange);
      } catch (Exception e) {
        e.printStackTrace();
        send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      } finally {
        exchange.close();
      }
    });
    server.start();
    System.out.println("backend stand-in on http://localhost:" + port + "/ with data from " + data.toAbsolutePath());
  }

  void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
    System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
    if (path.equals("/app/status")) {
      appStatus(exchange, query);
    } else if (path.equals("/resources.zip")) {
      send(exchange, 200, "application/zip", zip(data.resolve("resources")));
    } else {
      send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
    }
  }

  private void appStatus(HttpExchange exchange, Map<String, String> query) throws IOException {
    Properties app = properties();
    if (Boolean.parseBoolean(app.getProperty("blocked", "false"))) {
      send(exchange, 403, "text/plain", new byte[0]);
      return;
    }
    long version = Long.parseLong(query.getOrDefault("app_version", "0"));
    if (version < Long.parseLong(app.getProperty("min_version", "0"))) {
      send(exchange, 426, "text/plain", app.getProperty("update_url", "").getBytes(StandardCharsets.UTF_8));
      return;
    }
    String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    String json = "{\"baseUrl\":\"" + base + "\",\"resourcesLastModified\":" + lastModified(data.resolve("resources"))
        + ",\"requestConfig\":{\"url\":\"resources.zip\"}}";
    send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
  }

  private Properties properties() throws IOException {
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(data.resolve("app.properties").toFile())) {
      properties.load(in);
    }
    return properties;
  }

  /** The newest modification time of the folder's files, in milliseconds; 0 for an empty folder. */
  static long lastModified(Path folder) throws IOException {
    long newest = 0;
    for (Path file : files(folder)) {
      newest = Math.max(newest, Files.getLastModifiedTime(file).toMillis());
    }
    return newest;
  }

  static byte[] zip(Path folder) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (Path file : files(folder)) {
        zip.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
        Files.copy(file, zip);
        zip.closeEntry();
      }
    }
    return bytes.toByteArray();
  }

  private static List<Path> files(Path folder) throws IOException {
    if (!Files.isDirectory(folder)) {
      return List.of();
    }
    try (Stream<Path> walk = Files.walk(folder)) {
      return walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
  }

  static Map<String, String> parameters(String rawQuery) {
    Map<String, String> parameters = new HashMap<>();
    if (rawQuery == null) {
      return parameters;
    }
    for (String pair : rawQuery.split("&")) {
      int eq = pair.indexOf('=');
      String name = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return parameters;
  }

  static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
  }
}
