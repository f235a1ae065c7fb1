/* Stand-in for the trade platform's server (which can't be had): the in-memory store, a fresh copy
 * of seed.json's top-level collections per server, plus the sessions handed out at login. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public final class Store {
    private final JsonObject root;
    /** token -> user id */
    final Map<String, Long> tokens = new HashMap<>();

    Store(JsonObject root) {
        this.root = root;
    }

    static Store load(Path seed) {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed, e);
        }
    }

    /** The top-level object of that name (e.g. "version"); created empty when absent. */
    public JsonObject object(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The top-level collection of that name; created empty when absent. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    public JsonObject byId(String name, long id) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    public long nextId(String name) {
        long max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id")) {
                max = Math.max(max, o.get("id").getAsLong());
            }
        }
        return max + 1;
    }

    /** Adds obj to the collection, giving it the next id when it has none; returns obj. */
    public JsonObject add(String name, JsonObject obj) {
        if (!obj.has("id") || obj.get("id").getAsLong() == 0) {
            obj.addProperty("id", nextId(name));
        }
        list(name).add(obj);
        return obj;
    }

    public JsonObject userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("users", id);
    }
}
