/* Stand-in for the trade platform's server (which can't be had): small helpers the purchase order, order,
 * dispatch and question modules share — the caller's side and roles, status objects, rows and filters. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

final class Trade {
    /** wayAs (request key "buyer"): EnumWayAs NONE 0, BUYER 1, SELLER 2. */
    static final int WAY_NONE = 0, WAY_BUYER = 1, WAY_SELLER = 2;
    static final int[] BUYER_ROLES = {10, 11}, SELLER_ROLES = {20, 21}, BUYER_DELIVERY_ROLES = {10, 11, 19};

    private Trade() {
    }

    static long l(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int i(JsonObject o, String field) {
        return (int) l(o, field);
    }

    static double d(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean hasRole(JsonObject user, int... codes) {
        JsonArray roles = user.has("userRoleList") && user.get("userRoleList").isJsonArray() ? user.getAsJsonArray("userRoleList") : new JsonArray();
        for (JsonElement role : roles) {
            int code = role.isJsonObject() ? i(role.getAsJsonObject(), "code") : role.getAsInt();
            for (int c : codes) {
                if (c == code) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The caller, who must belong to a company and hold one of the roles. */
    static JsonObject member(Req req, int... roles) throws Refusal {
        JsonObject user = req.user();
        if (l(user, "companyId") == 0) {
            throw new Refusal(403, "请先注册企业");
        }
        if (!hasRole(user, roles)) {
            throw new Refusal(403, "您没有该操作的权限");
        }
        return user;
    }

    /** A manager filter: a manager who is not director (11 without 10, 21 without 20) only sees his own rows. */
    static Long managerFilter(JsonObject user, Long asked, int director, int manager) {
        return hasRole(user, manager) && !hasRole(user, director) ? Long.valueOf(l(user, "id")) : asked;
    }

    /** A row by id, or a refusal naming what is missing. */
    static JsonObject need(Store store, String list, Long id, String what) throws Refusal {
        JsonObject row = id == null ? null : store.byId(list, id);
        if (row == null) {
            throw new Refusal(404, what + "不存在");
        }
        return row;
    }

    /** The rows of a collection that pass the test, newest (highest id) first. */
    static List<JsonObject> rows(Store store, String list, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            if (test.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
        return rows;
    }

    /** {statusCode, statusDisplay} of a code from a state list of the seed (an unknown code shows the code). */
    static JsonObject status(Store store, String list, int code) {
        for (JsonElement e : store.list(list)) {
            if (i(e.getAsJsonObject(), "statusCode") == code) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("statusCode", code);
        unknown.addProperty("statusDisplay", String.valueOf(code));
        return unknown;
    }

    /** {code, display} of a code from a kind list of the seed. */
    static JsonObject kind(Store store, String list, int code) {
        for (JsonElement e : store.list(list)) {
            if (i(e.getAsJsonObject(), "code") == code) {
                return e.getAsJsonObject().deepCopy();
            }
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("code", code);
        unknown.addProperty("display", String.valueOf(code));
        return unknown;
    }

    static String companyName(Store store, long companyId) {
        JsonObject company = store.byId("companies", companyId);
        return company == null ? "" : s(company, "companyName");
    }

    /** A user's name as shown: the true name, else the login name. */
    static String userName(Store store, long userId) {
        JsonObject user = store.byId("users", userId);
        return user == null ? "" : s(user, "userTrueName").isEmpty() ? s(user, "userName") : s(user, "userTrueName");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The group of a row by its time: "2024年05月". */
    static String month(String time) {
        return time.length() >= 7 ? time.substring(0, 4) + "年" + time.substring(5, 7) + "月" : time;
    }

    static boolean matches(Long wanted, long value) {
        return wanted == null || wanted == value;
    }
}
