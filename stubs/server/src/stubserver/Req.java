/* Stand-in for the trade platform's server (which can't be had): one request, its parameters
 * (query, url-encoded form or multipart text), its uploaded files, and paging helpers. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    private final StubServer server;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, File> files = new HashMap<>();

    Req(StubServer server, HttpExchange exchange) throws IOException {
        this.server = server;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public Integer intParam(String name) {
        String v = param(name);
        return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
    }

    public Long longParam(String name) {
        String v = param(name);
        return v == null || v.isEmpty() ? null : Long.valueOf(v.trim());
    }

    public Double doubleParam(String name) {
        String v = param(name);
        return v == null || v.isEmpty() ? null : Double.valueOf(v.trim());
    }

    public File file(String name) {
        return files.get(name);
    }

    /** The user of the request's token. */
    public JsonObject user() throws Refusal {
        JsonObject user = server.store().userOfToken(param("token"));
        if (user == null) {
            throw new Refusal(401, "请先登录");
        }
        return user;
    }

    public Store store() {
        return server.store();
    }

    /** The API root, e.g. http://127.0.0.1:PORT/v2 . */
    public String root() {
        return server.root();
    }

    /** Keeps an uploaded (or generated) file and gives its absolute /file/... URL. */
    public String fileUrl(File saved) {
        return server.keepFile(saved);
    }

    /** The absolute URL of a kept file given by its name (seed data); a full URL is given back as it is. */
    public String link(String keptName) {
        if (keptName == null || keptName.isEmpty() || keptName.startsWith("http")) {
            return keptName;
        }
        return server.fileLink(keptName);
    }

    /** One page of rows by pageNo (from 1, default 1) and pageSize (default 6). */
    public Map<String, Object> page(List<?> rows) {
        int pageNo = Math.max(1, orDefault(intParam("pageNo"), 1));
        int pageSize = Math.max(1, orDefault(intParam("pageSize"), 6));
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        Map<String, Object> page = new Paged();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("totalRows", rows.size());
        page.put("pageCount", (rows.size() + pageSize - 1) / pageSize);
        page.put("data", new ArrayList<>(rows.subList(from, to)));
        return page;
    }

    /** One inverted page: rows come newest first; startID 0 = the newest; nextID = the id to ask next, 0 = nothing older. */
    public Map<String, Object> invertedPage(List<?> newestFirstRows, String idField) {
        long startID = orDefault(longParam("startID"), 0L);
        Integer size = intParam("pageSize");
        int pageSize = Math.max(1, size != null ? size : orDefault(intParam("count"), 6));
        int from = 0;
        if (startID != 0) {
            from = newestFirstRows.size();
            for (int i = 0; i < newestFirstRows.size(); i++) {
                if (idOf(newestFirstRows.get(i), idField) <= startID) {
                    from = i;
                    break;
                }
            }
        }
        int to = Math.min(newestFirstRows.size(), from + pageSize);
        Map<String, Object> page = new Paged();
        page.put("startID", startID);
        page.put("pageSize", pageSize);
        page.put("nextID", to < newestFirstRows.size() ? idOf(newestFirstRows.get(to), idField) : 0L);
        page.put("data", new ArrayList<>(newestFirstRows.subList(from, to)));
        return page;
    }

    /** A page envelope: its fields go to the top level of the answer. */
    static final class Paged extends LinkedHashMap<String, Object> {
    }

    private static long idOf(Object row, String idField) {
        if (row instanceof JsonObject) {
            JsonElement id = ((JsonObject) row).get(idField);
            return id == null || id.isJsonNull() ? 0 : id.getAsLong();
        }
        throw new IllegalArgumentException("not a JSON row: " + row);
    }

    private static <T> T orDefault(T value, T otherwise) {
        return value == null ? otherwise : value;
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String type) throws IOException {
        String boundary = null;
        for (String part : type.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                boundary = part.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    String suffix = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                    File temp = File.createTempFile("upload-", suffix);
                    temp.deleteOnExit();
                    Files.write(temp.toPath(), java.util.Arrays.copyOfRange(body, contentStart, contentEnd));
                    files.put(name, temp);
                } else {
                    params.put(name, new String(body, contentStart, contentEnd - contentStart, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(key + "=")) {
                    return piece.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
