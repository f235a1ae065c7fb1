/* Stand-in for the trade platform's server (which can't be had): public goods (/goods): classes, lists,
 * similar goods, selling goods (into the company's own goods, "companyGoods") and collecting them. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class GoodsApi {
    static void register(StubServer s) {
        s.route("/goods/queryGoodsClass", GoodsApi::classes);
        s.route("/goods/queryGoods", GoodsApi::goods);
        s.route("/goods/querySimilarGoods", GoodsApi::similarGoods);
        s.route("/goods/sellGoods", GoodsApi::sell);
        s.route("/goods/collectGoods", GoodsApi::collect);
    }

    private static Object classes(Req req) {
        Long parent = req.longParam("goodsClassParentID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("goodsClasses")) {
            JsonObject goodsClass = e.getAsJsonObject();
            if (goodsClass.get("parentId").getAsLong() == (parent == null ? 0 : parent)) {
                rows.add(goodsClass);
            }
        }
        return rows;
    }

    private static Object goods(Req req) {
        Long classId = req.longParam("goodsClassID");
        String key = req.param("keyValue") == null ? "" : req.param("keyValue").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("goods")) {
            JsonObject goods = e.getAsJsonObject();
            if ((classId == null || classId == 0 || inClass(req.store(), goods.get("goodsClassId").getAsLong(), classId))
                    && (key.isEmpty() || matches(goods, key))) {
                rows.add(goods);
            }
        }
        return req.page(rows);
    }

    private static Object similarGoods(Req req) throws Refusal {
        JsonObject goods = goodsOf(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("goods")) {
            JsonObject other = e.getAsJsonObject();
            if (other != goods && (other.get("goodsClassId").equals(goods.get("goodsClassId"))
                    || other.get("name").equals(goods.get("name")))) {
                rows.add(other);
            }
        }
        return req.page(rows);
    }

    private static Object sell(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject company = req.store().byId("companies", user.get("companyId").getAsLong());
        if (company == null) {
            throw new Refusal(403, "请先注册单位");
        }
        if (!AccountApi.hasRole(user, 20) && !AccountApi.hasRole(user, 21)) {
            throw new Refusal(403, "您没有销售商品的权限");
        }
        JsonObject goods = goodsOf(req);
        for (JsonElement e : req.store().list("companyGoods")) {
            JsonObject own = e.getAsJsonObject();
            if (company.get("id").equals(own.get("companyId")) && goods.get("id").equals(own.get("sourceGoodsId"))) {
                throw new Refusal(422, "该商品已在我的商品中");
            }
        }
        JsonObject own = goods.deepCopy();
        own.remove("id");
        own.add("sourceGoodsId", goods.get("id"));
        own.add("companyId", company.get("id"));
        own.add("companyName", company.get("companyName"));
        own.addProperty("deliveryAddress", AccountApi.areaDisplay(req.store(), company.get("addrArea").getAsString()));
        return Answer.of(req.store().add("companyGoods", own), "已加入我的商品");
    }

    private static Object collect(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject goods = goodsOf(req);
        for (JsonElement e : req.store().list("collections")) {
            JsonObject collection = e.getAsJsonObject();
            if (collection.get("userId").equals(user.get("id")) && collection.get("goodsId").equals(goods.get("id"))) {
                throw new Refusal(422, "您已收藏过该商品");
            }
        }
        JsonObject collection = new JsonObject();
        collection.add("userId", user.get("id"));
        collection.add("goodsId", goods.get("id"));
        Integer classFlag = req.intParam("classFlag");
        collection.addProperty("classFlag", classFlag != null ? classFlag : goods.get("classFlag").getAsInt());
        req.store().add("collections", collection);
        return Answer.of(goods, "收藏成功");
    }

    private static JsonObject goodsOf(Req req) throws Refusal {
        Long id = req.longParam("goodsID");
        JsonObject goods = id == null ? null : req.store().byId("goods", id);
        if (goods == null) {
            throw new Refusal(404, "商品不存在");
        }
        return goods;
    }

    /** Whether a class is the asked class or one of its sub-classes. */
    private static boolean inClass(Store store, long classId, long asked) {
        JsonObject goodsClass = store.byId("goodsClasses", classId);
        while (goodsClass != null) {
            if (goodsClass.get("id").getAsLong() == asked) {
                return true;
            }
            goodsClass = store.byId("goodsClasses", goodsClass.get("parentId").getAsLong());
        }
        return false;
    }

    private static boolean matches(JsonObject goods, String key) {
        for (String field : new String[]{"name", "model", "brandName", "materialQuality"}) {
            if (goods.has(field) && goods.get(field).getAsString().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
