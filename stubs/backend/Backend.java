// Stand-in for the kiosk's backend (not to be had here): a small JDK-only HTTP server that computes each answer
// from its data folder and the request. Run: java stubs/backend/Backend.java [data folder] [port]
//   GET /app/status     the app status: 403, 426 with the update URL, or 200 with the app configuration
//   GET /resources.zip  the data folder's resources/ as a zip, built on request
//   GET /kiosk/issues   the kiosk catalogue: one entry per folder of issues/ (issue.properties)
//   GET /kiosk/issues/<id>/content.zip  that issue's content/ folder as a zip, built on request; 404 without one
//   sign-in (users from users.properties; tokens it issued, kept while it runs):
//   POST /v3/entitlement/login (username, password)  tokens and roles, or an error body {errorCode, errorMessage}
//   GET /v3/entitlement/verifyLogin?accessToken=     renews a valid token (body and Authorization: Token header)
//   POST /entitlement/oauth/refresh?refreshToken=    new tokens for a valid refresh token
//   POST /v2/entitlement/logout (accessToken)        revokes the token
//   GET|POST /entitlement/oauth/login                the browser login page; it hands the login to the app as
//                                                    purple://entitlement/login?token=..&roles=..&refresh_token=..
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
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Backend {
  private final Path data;
  /** access token or refresh token -> user name */
  private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();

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
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI()
        + (authorization == null ? "" : " [Authorization: " + authorization + "]"));
    if (exchange.getRequestMethod().equals("POST")) {
      query.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
    }
    if (path.startsWith("/v3/entitlement/") || path.startsWith("/v2/entitlement/") || path.startsWith("/entitlement/")) {
      signIn(exchange, path, query);
    } else if (path.equals("/app/status")) {
      appStatus(exchange, query);
    } else if (path.equals("/kiosk/issues")) {
      send(exchange, 200, "application/json", catalogue().getBytes(StandardCharsets.UTF_8));
    } else if (path.startsWith("/kiosk/issues/") && path.endsWith("/content.zip")) {
      Path content = data.resolve("issues").resolve(path.split("/")[3]).resolve("content").normalize();
      if (content.startsWith(data.resolve("issues")) && Files.isDirectory(content)) {
        send(exchange, 200, "application/zip", zip(content));
      } else {
        send(exchange, 404, "text/plain", new byte[0]);
      }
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
        + ",\"requestConfig\":{\"url\":\"resources.zip\"}" + entitlement(app) + "}";
    send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
  }

  private void signIn(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
    Properties users = properties("users.properties");
    switch (path) {
      case "/v3/entitlement/login":
        String user = query.getOrDefault("username", "");
        String refused = refusal(users, user, query.get("password"));
        if (refused != null) {
          sendError(exchange, refused.startsWith("3") ? 403 : 401, refused);
        } else {
          sendJson(exchange, 200, tokens(users, user), null);
        }
        break;
      case "/v3/entitlement/verifyLogin":
        String verified = accessTokens.remove(query.getOrDefault("accessToken", ""));
        if (verified == null) {
          sendError(exchange, 401, "4 Invalid access token");
        } else {
          String renewed = issue(accessTokens, verified);
          sendJson(exchange, 200, "{\"accessToken\":" + json(renewed) + ",\"loginName\":" + json(verified)
              + ",\"roles\":" + roles(users, verified) + "}", renewed);
        }
        break;
      case "/entitlement/oauth/refresh":
        String refreshed = refreshTokens.remove(query.getOrDefault("refreshToken", ""));
        if (refreshed == null) {
          sendError(exchange, 401, "4 Invalid refresh token");
        } else {
          sendJson(exchange, 200, tokens(users, refreshed), null);
        }
        break;
      case "/v2/entitlement/logout":
        accessTokens.remove(query.getOrDefault("accessToken", ""));
        send(exchange, 200, "text/plain", new byte[0]);
        break;
      case "/entitlement/oauth/login":
        browserLogin(exchange, users, query);
        break;
      default:
        send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Why the user may not log in ("code message"), or null when the password fits. */
  private static String refusal(Properties users, String user, String password) {
    String known = users.getProperty("user." + user + ".password");
    if (known == null || !known.equals(password)) {
      return "2 Wrong username or password";
    }
    if (Boolean.parseBoolean(users.getProperty("user." + user + ".deactivated", "false"))) {
      return "3 User deactivated";
    }
    return null;
  }

  private String tokens(Properties users, String user) {
    return "{\"accessToken\":" + json(issue(accessTokens, user)) + ",\"refreshToken\":" + json(issue(refreshTokens, user))
        + ",\"loginName\":" + json(user) + ",\"roles\":" + roles(users, user) + "}";
  }

  private static String issue(Map<String, String> tokens, String user) {
    String token = UUID.randomUUID().toString();
    tokens.put(token, user);
    return token;
  }

  private static String roles(Properties users, String user) {
    String roles = users.getProperty("user." + user + ".roles", "");
    return Stream.of(roles.split(",")).filter(r -> !r.isBlank()).map(Backend::json)
        .collect(Collectors.joining(",", "[", "]"));
  }

  /** The login page, and its form's answer: a redirect that hands the login to the app. */
  private void browserLogin(HttpExchange exchange, Properties users, Map<String, String> query) throws IOException {
    String success = query.getOrDefault("successURL", "");
    if (!exchange.getRequestMethod().equals("POST")) {
      String page = "<html><body><form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\">"
          + "<input type=\"hidden\" name=\"successURL\" value=\"" + success.replace("\"", "&quot;") + "\">"
          + "<button>Log in</button></form></body></html>";
      send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
      return;
    }
    String user = query.getOrDefault("username", "");
    if (refusal(users, user, query.get("password")) != null) {
      send(exchange, 401, "text/html", "<html><body>Wrong username or password</body></html>".getBytes(StandardCharsets.UTF_8));
      return;
    }
    String location = "purple://entitlement/login?token=" + encode(issue(accessTokens, user))
        + "&refresh_token=" + encode(issue(refreshTokens, user)) + "&login_name=" + encode(user)
        + "&roles=" + encode(users.getProperty("user." + user + ".roles", ""))
        + (success.isEmpty() ? "" : "&success_url=" + encode(success));
    exchange.getResponseHeaders().set("Location", location);
    send(exchange, 302, "text/plain", new byte[0]);
  }

  private static void sendError(HttpExchange exchange, int status, String codeAndMessage) throws IOException {
    int space = codeAndMessage.indexOf(' ');
    sendJson(exchange, status, "{\"errorCode\":" + codeAndMessage.substring(0, space) + ",\"errorMessage\":"
        + json(codeAndMessage.substring(space + 1)) + "}", null);
  }

  private static void sendJson(HttpExchange exchange, int status, String json, String renewedToken) throws IOException {
    if (renewedToken != null) {
      exchange.getResponseHeaders().set("Authorization", "Token " + renewedToken);
    }
    send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
  }

  static String json(String text) {
    return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static String encode(String text) {
    return java.net.URLEncoder.encode(text, StandardCharsets.UTF_8);
  }

  private String catalogue() throws IOException {
    List<String> issues = new java.util.ArrayList<>();
    Path folder = data.resolve("issues");
    if (Files.isDirectory(folder)) {
      try (Stream<Path> list = Files.list(folder)) {
        for (Path issue : list.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
          String id = issue.getFileName().toString();
          Properties p = properties("issues/" + id + "/issue.properties");
          issues.add("{\"id\":" + json(id) + ",\"contentId\":" + json(id) + ",\"contentName\":" + json(p.getProperty("name", id))
              + ",\"version\":" + p.getProperty("version", "1") + ",\"contentAlias\":" + json(p.getProperty("alias", id))
              + ",\"isPreview\":" + p.getProperty("preview", "false")
              + ",\"isForceContentSharingEnabled\":" + p.getProperty("share_all_pages", "false")
              + ",\"isContentShareIconDisabled\":false,\"publication\":{\"name\":" + json(p.getProperty("publication", "")) + "}}");
        }
      }
    }
    return String.join(",", issues).transform(list -> "[" + list + "]");
  }

  /** The kiosk's sign-in settings that app.properties sets (entitlement.*), as the configuration's "entitlement". */
  private static String entitlement(Properties app) {
    String settings = Stream.of("enabled", "loginRequired", "startLoginEnabled", "loginMode")
        .filter(name -> app.getProperty("entitlement." + name) != null)
        .map(name -> json(name) + ":" + (name.equals("loginMode") ? json(app.getProperty("entitlement." + name))
            : String.valueOf(Boolean.parseBoolean(app.getProperty("entitlement." + name)))))
        .collect(Collectors.joining(","));
    return settings.isEmpty() ? "" : ",\"entitlement\":{" + settings + "}";
  }

  private Properties properties() throws IOException {
    return properties("app.properties");
  }

  private Properties properties(String file) throws IOException {
    Properties properties = new Properties();
    try (InputStream in = new FileInputStream(data.resolve(file).toFile())) {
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
