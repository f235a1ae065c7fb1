/* Stand-in for the trade platform's server (which can't be had): flash news (/news) and each news item's
 * page (/page/news?id=N, plain HTML). */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class NewsApi {
    static void register(StubServer s) {
        s.route("/news/queryFlashNews", NewsApi::flashNews);
        s.route("/page/news", NewsApi::newsPage);
    }

    private static Object flashNews(Req req) {
        Integer count = req.intParam("count");
        List<JsonObject> news = new ArrayList<>();
        for (JsonElement e : req.store().list("flashNews")) {
            news.add(e.getAsJsonObject());
        }
        news.sort(Comparator.comparing((JsonObject n) -> n.get("createTime").getAsString()).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : news.subList(0, Math.min(news.size(), count == null ? 6 : count))) {
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("title", item.get("title"));
            row.addProperty("pic", req.link(item.get("pic").getAsString()));
            row.addProperty("url", req.root() + "/page/news?id=" + item.get("id").getAsLong());
            rows.add(row);
        }
        return rows;
    }

    private static Object newsPage(Req req) {
        Long id = req.longParam("id");
        JsonObject item = id == null ? null : req.store().byId("flashNews", id);
        if (item == null) {
            return Answer.html("<html><head><meta charset=\"utf-8\"></head><body><p>该资讯不存在</p></body></html>");
        }
        return Answer.html("<html><head><meta charset=\"utf-8\"><title>" + item.get("title").getAsString() + "</title></head><body>"
                + "<h2>" + item.get("title").getAsString() + "</h2><p>" + item.get("createTime").getAsString() + "</p>"
                + "<img src=\"" + req.link(item.get("pic").getAsString()) + "\"/><p>" + item.get("body").getAsString() + "</p></body></html>");
    }
}
