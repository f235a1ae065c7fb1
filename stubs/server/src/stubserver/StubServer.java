/* Stand-in for the trade platform's server (which can't be had): a small HTTP server on 127.0.0.1 answering
 * the app's paths under /v2 from an in-memory store loaded from seed.json, and serving kept files under /file/.
 * Run on its own: java -cp <classes>:<gson.jar> stubserver.StubServer [port] (from the project folder, or
 * with -Dstubserver.seed=<path to seed.json>). */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public final class StubServer {
    /** Every module of the stand-in; each registers its paths. */
    private static final List<Consumer<StubServer>> MODULES = List.of(
            AccountApi::register, GoodsApi::register, NewsApi::register, NotifyApi::register,
            PurchaseOrderApi::register,
            OrderApi::register,
            DispatchApi::register,
            QuestionApi::register);

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Path files;
    private final Map<String, Api> routes = new HashMap<>();

    private StubServer(HttpServer http, Store store, Path files) {
        this.http = http;
        this.store = store;
        this.files = files;
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, Store.load(seedPath()), Files.createTempDirectory("stubserver-files"));
            for (Consumer<StubServer> module : MODULES) {
                module.accept(server);
            }
            http.createContext("/", server::serve);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server: " + server.root());
    }

    public String root() {
        return host() + "/v2";
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    /** The folder of kept files, served under /file/. */
    Path files() {
        return files;
    }

    /** Copies a file into the kept files and gives its absolute URL. */
    String keepFile(File saved) {
        String name = saved.getName();
        String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String kept = UUID.randomUUID().toString().replace("-", "") + suffix;
        try {
            Files.copy(saved.toPath(), files.resolve(kept), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot keep " + saved, e);
        }
        return fileLink(kept);
    }

    String fileLink(String keptName) {
        return host() + "/file/" + keptName;
    }

    private String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private static Path seedPath() {
        String given = System.getProperty("stubserver.seed");
        if (given != null) {
            return Paths.get(given);
        }
        Path inProject = Paths.get("stubs", "server", "seed.json");
        return Files.exists(inProject) ? inProject : Paths.get("seed.json");
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/file/")) {
                Path file = files.resolve(path.substring("/file/".length())).normalize();
                if (file.startsWith(files) && Files.isRegularFile(file)) {
                    send(exchange, 200, contentType(file), Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Api api = path.startsWith("/v2") ? routes.get(path.substring(3)) : null;
            if (api == null) {
                sendJson(exchange, 404, refusal(404, "接口不存在: " + path));
                return;
            }
            JsonObject answer;
            try {
                Object result = api.handle(new Req(this, exchange));
                if (result instanceof Answer && ((Answer) result).body != null) {
                    send(exchange, 200, ((Answer) result).contentType, ((Answer) result).body);
                    return;
                }
                answer = envelope(result);
            } catch (Refusal r) {
                answer = refusal(r.code, r.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = refusal(500, "服务器错误: " + e);
            }
            sendJson(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private static JsonObject envelope(Object result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", true);
        int code = 200;
        String message = "操作成功";
        if (result instanceof Answer) {
            code = ((Answer) result).code;
            message = ((Answer) result).message == null || ((Answer) result).message.isEmpty() ? message : ((Answer) result).message;
            result = ((Answer) result).data;
        }
        answer.addProperty("errorCode", code);
        answer.addProperty("message", message);
        if (result instanceof Req.Paged) {
            for (Map.Entry<String, Object> e : ((Req.Paged) result).entrySet()) {
                answer.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            }
        } else {
            answer.add("data", result == null ? new JsonObject() : toJson(result));
        }
        return answer;
    }

    private static JsonElement toJson(Object result) {
        return result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result);
    }

    private static JsonObject refusal(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", false);
        answer.addProperty("errorCode", code);
        answer.addProperty("message", message);
        answer.add("data", null);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(Path file) throws IOException {
        String type = Files.probeContentType(file);
        return type != null ? type : "application/octet-stream";
    }
}
