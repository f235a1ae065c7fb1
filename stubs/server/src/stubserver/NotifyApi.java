/* Stand-in for the trade platform's server (which can't be had): the user's notifications (/notify),
 * listed by state (0 unread, 1 read) and kind, read one by one, and marked read. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NotifyApi {
    static void register(StubServer s) {
        s.route("/notify/queryNotify", NotifyApi::list);
        s.route("/notify/updateNotifyState", NotifyApi::updateState);
        s.route("/notify/queryNotifyByNotifyID", req -> view(req, own(req)));
    }

    private static Object list(Req req) throws Refusal {
        JsonObject user = req.user();
        Integer state = req.intParam("state");
        Integer kind = req.intParam("kind");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("notifications")) {
            JsonObject note = e.getAsJsonObject();
            if (note.get("userId").equals(user.get("id"))
                    && (state == null || note.get("state").getAsInt() == state)
                    && (kind == null || note.get("notifyKind").getAsInt() == kind)) {
                rows.add(note);
            }
        }
        rows.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString())
                .thenComparing(n -> n.get("id").getAsLong()).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject note : rows) {
            views.add(view(req, note));
        }
        return req.page(views);
    }

    private static Object updateState(Req req) throws Refusal {
        JsonObject note = own(req);
        Integer state = req.intParam("state");
        if (state == null || (state != 0 && state != 1)) {
            throw new Refusal(422, "通知状态不正确");
        }
        note.addProperty("state", state);
        return view(req, note);
    }

    private static JsonObject own(Req req) throws Refusal {
        JsonObject user = req.user();
        Long id = req.longParam("notifyID");
        JsonObject note = id == null ? null : req.store().byId("notifications", id);
        if (note == null || !note.get("userId").equals(user.get("id"))) {
            throw new Refusal(404, "通知不存在");
        }
        return note;
    }

    /** A notification as the app reads it: grouped by day, with its kind's image. */
    private static JsonObject view(Req req, JsonObject note) {
        JsonObject view = note.deepCopy();
        view.remove("userId");
        view.add("PKID", note.get("id"));
        view.addProperty("groupName", note.get("createTime").getAsString().substring(0, 10));
        for (JsonElement e : req.store().list("notificationKinds")) {
            if (e.getAsJsonObject().get("notifyKind").equals(note.get("notifyKind"))) {
                view.addProperty("notifyKindImage", req.link(e.getAsJsonObject().get("image").getAsString()));
            }
        }
        return view;
    }
}
