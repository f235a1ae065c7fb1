/* Stand-in for the trade platform's server (which can't be had): purchase orders (buyer, seller, running and
 * public tender lists, materials, documents, creation, the start bidding page), the sellers' quotes on them
 * and the seller's own goods a quote links to. Seed keys: purchaseOrders, purchaseOrderMaterials,
 * specifications, quotes, materialQuotes, companyGoods and the code lists purchaseOrderStates, quoteStates,
 * purchaseOrderTypes, expressKinds. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Trade.*;

final class PurchaseOrderApi {
    static final int EDIT = 1, RUNNING = 2;
    static final int QUOTE_QUIT = -1, QUOTE_NONE = 0, QUOTE_DONE = 1, QUOTE_LOST = 3, QUOTE_WON = 4;
    static final int TYPE_PUBLIC = 1, TYPE_PRIVATE = 2;

    private PurchaseOrderApi() {
    }

    static void register(StubServer s) {
        s.route("/purchaseOrder/queryPurchaseOrderState", req -> req.store().list("purchaseOrderStates"));
        s.route("/purchaseOrder/queryPurchaseOrderForBuyer", PurchaseOrderApi::buyerList);
        s.route("/purchaseOrder/queryPurchaseOrderForSeller", PurchaseOrderApi::sellerList);
        s.route("/purchaseOrder/queryPurchaseOrderByID", PurchaseOrderApi::get);
        s.route("/purchaseOrder/queryRunningPurchaseOrder", PurchaseOrderApi::runningList);
        s.route("/purchaseOrder/queryBridgePurchaseOrder", PurchaseOrderApi::bridgeList);
        s.route("/purchaseOrder/queryMaterialMatch", PurchaseOrderApi::matchList);
        s.route("/purchaseOrder/queryMaterialByPurchaseOrderID", PurchaseOrderApi::materialList);
        s.route("/purchaseOrder/createPurchaseOrder", PurchaseOrderApi::create);
        s.route("/purchaseOrder/startBiding", PurchaseOrderApi::startBidingPage);
        s.route("/purchaseOrder/bridgePage", PurchaseOrderApi::bridgePage);
        s.route("/specification/query", PurchaseOrderApi::specificationList);
        s.route("/quoteInfo/query", PurchaseOrderApi::quoteList);
        s.route("/quoteInfo/sellerQuery", PurchaseOrderApi::sellerQuote);
        s.route("/quoteInfo/quit", PurchaseOrderApi::quit);
        s.route("/quoteInfo/updateFreight", PurchaseOrderApi::updateFreight);
        s.route("/quoteInfo/create", PurchaseOrderApi::addQuote);
        s.route("/quoteInfo/update", PurchaseOrderApi::updateQuote);
        s.route("/quoteInfo/queryMaterialQuote", PurchaseOrderApi::materialQuoteList);
        s.route("/companyGoods/queryGoods", PurchaseOrderApi::companyGoodsList);
        s.route("/companyGoods/createGoodsByMaterialID", PurchaseOrderApi::createCompanyGoods);
    }

    // ---- purchase orders

    private static Object buyerList(Req req) throws Refusal {
        JsonObject user = member(req, BUYER_ROLES);
        Long manager = managerFilter(user, req.longParam("purchaseManagerCode"), 10, 11);
        Integer state = req.intParam("purchaseStateCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : rows(req.store(), "purchaseOrders", po -> l(po, "companyId") == l(user, "companyId")
                && matches(manager, l(po, "managerId")) && (state == null || i(po, "state") == state))) {
            rows.add(view(req, po, user, WAY_BUYER));
        }
        return req.page(rows);
    }

    private static Object sellerList(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        Long manager = managerFilter(user, req.longParam("saleManagerCode"), 20, 21);
        Integer state = req.intParam("purchaseStateCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : rows(req.store(), "purchaseOrders", po -> (state == null || i(po, "state") == state))) {
            JsonObject quote = companyQuote(req.store(), po, l(user, "companyId"));
            if (quote != null && matches(manager, l(quote, "saleManagerId"))) {
                rows.add(view(req, po, user, WAY_SELLER));
            }
        }
        return req.page(rows);
    }

    private static Object get(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject po = need(req.store(), "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        int way = req.intParam("buyer") == null ? WAY_NONE : req.intParam("buyer");
        if (way == WAY_BUYER ? !owns(user, po) : !visible(user, po)) {
            throw new Refusal(403, "无权查看该采购单");
        }
        return view(req, po, user, way);
    }

    private static Object runningList(Req req) throws Refusal {
        JsonObject user = req.user();
        Integer rangeType = req.intParam("billMatchType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : rows(req.store(), "purchaseOrders", po -> i(po, "state") != EDIT)) {
            int type = runningType(req.store(), user, po);
            if (type < 0 || (rangeType != null && rangeType != type)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", l(po, "id"));
            row.addProperty("name", s(po, "name"));
            row.addProperty("companyName", companyName(req.store(), l(po, "companyId")));
            row.add("purchaseBillStatus", status(req.store(), "purchaseOrderStates", i(po, "state")));
            row.addProperty("groupName", s(row.getAsJsonObject("purchaseBillStatus"), "statusDisplay"));
            row.add("purchaseOrderType", kind(req.store(), "purchaseOrderTypes", i(po, "type")));
            row.addProperty("openTime", s(po, "openTime"));
            row.addProperty("trunkMaterials", materialNames(req.store(), po));
            row.addProperty("type", type);
            rows.add(row);
        }
        // running ones first (grouped by state), newest first within a state
        rows.sort(Comparator.comparingInt((JsonObject r) -> i(r.getAsJsonObject("purchaseBillStatus"), "statusCode")));
        return req.page(rows);
    }

    /** The viewer's part in a purchase order: 1 own (buyer), 2 quoted, 3 can quote, 0 finished; -1 none. */
    private static int runningType(Store store, JsonObject user, JsonObject po) {
        boolean running = i(po, "state") == RUNNING;
        if (owns(user, po)) {
            return !hasRole(user, BUYER_ROLES) ? -1 : running ? 1 : 0;
        }
        if (companyQuote(store, po, l(user, "companyId")) != null) {
            return running ? 2 : 0;
        }
        return running && l(user, "companyId") != 0 && hasRole(user, SELLER_ROLES) ? 3 : -1;
    }

    private static Object bridgeList(Req req) {
        Store store = req.store();
        long goodsClass = req.longParam("goodsClassID") == null ? 0 : req.longParam("goodsClassID");
        long area = req.longParam("areaID") == null ? 0 : req.longParam("areaID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject po : rows(store, "purchaseOrders", po -> i(po, "state") != EDIT
                && (area == 0 || under(store, "areas", l(po, "areaCode"), area))
                && (goodsClass == 0 || under(store, "goodsClasses", l(po, "goodsClassId"), goodsClass)))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", l(po, "id"));
            row.addProperty("groupName", month(s(po, "openTime")));
            row.addProperty("matchUrl", req.root() + "/purchaseOrder/bridgePage?purchaseOrderID=" + l(po, "id"));
            row.addProperty("matchMaterialName", materialNames(store, po));
            row.addProperty("announcementTime", s(po, "openTime"));
            row.addProperty("matchingTitle", s(po, "name"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "announcementTime")).reversed());
        return req.page(rows);
    }

    /** Whether a goods class (or an area) is the wanted one or below it; the rows name their parentId. */
    private static boolean under(Store store, String list, long id, long wanted) {
        for (int depth = 0; id != 0 && depth < 10; depth++) {
            if (id == wanted) {
                return true;
            }
            JsonObject row = store.byId(list, id);
            id = row == null ? 0 : l(row, "parentId");
        }
        return false;
    }

    private static Object materialList(Req req) throws Refusal {
        JsonObject po = visibleOrder(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : materials(req.store(), po)) {
            JsonObject row = m.deepCopy();
            row.remove("purchaseOrderId");
            row.add("deliveryType", kind(req.store(), "expressKinds", i(m, "deliveryType")));
            rows.add(row);
        }
        return req.page(rows);
    }

    /** Materials of a purchase order in their listed order. */
    static List<JsonObject> materials(Store store, JsonObject po) {
        List<JsonObject> rows = rows(store, "purchaseOrderMaterials", m -> l(m, "purchaseOrderId") == l(po, "id"));
        rows.sort(Comparator.comparingLong(m -> l(m, "id")));
        return rows;
    }

    private static String materialNames(Store store, JsonObject po) {
        List<String> names = new ArrayList<>();
        for (JsonObject m : materials(store, po)) {
            names.add(s(m, "materialOrGoodsName"));
        }
        return String.join("、", names);
    }

    private static Object create(Req req) throws Refusal {
        JsonObject user = member(req, BUYER_ROLES);
        String name = req.param("purchaseOrderName");
        JsonArray images = jsonArray(req.param("purchaseOrderMaterialImage"));
        JsonArray audios = jsonArray(req.param("purchaseOrderAudioRemark"));
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal(422, "请填写采购单名称");
        }
        if (images.size() == 0) {
            throw new Refusal(422, "请至少上传一张物资图片");
        }
        JsonObject po = new JsonObject();
        po.addProperty("name", name.trim());
        po.addProperty("companyId", l(user, "companyId"));
        po.addProperty("managerId", l(user, "id"));
        po.addProperty("state", EDIT);
        po.addProperty("type", TYPE_PUBLIC);
        po.addProperty("remark", "");
        po.addProperty("createTime", now());
        po.addProperty("openTime", "");
        po.addProperty("supportQuoteCount", -1);
        po.addProperty("range", "");
        po.addProperty("expressKind", 2);
        po.addProperty("goodsClassId", 0);
        po.addProperty("areaCode", 0);
        po.addProperty("fiedSupplierCount", 0);
        req.store().add("purchaseOrders", po);
        // the photos and voice remarks are the order's documents until its materials are written
        JsonArray uploads = new JsonArray();
        uploads.addAll(images);
        uploads.addAll(audios);
        for (JsonElement e : uploads) {
            JsonObject upload = e.getAsJsonObject();
            String path = s(upload, "path");
            String fileName = s(upload, "name").isEmpty() ? path.substring(path.lastIndexOf('/') + 1) : s(upload, "name");
            JsonObject doc = new JsonObject();
            doc.addProperty("purchaseOrderId", l(po, "id"));
            doc.addProperty("documentsOldName", fileName);
            doc.addProperty("uploadTime", now());
            doc.addProperty("uploadType", fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase() : "");
            doc.addProperty("url", path.startsWith("/") ? req.root().replaceFirst("/v2$", "") + path : path);
            req.store().add("specifications", doc);
        }
        return Answer.of(null, "采购单已提交");
    }

    private static JsonArray jsonArray(String text) throws Refusal {
        if (text == null || text.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Refusal(422, "参数格式错误");
        }
    }

    /** The purchase order as the viewer sees it (wayAs: buyer, seller or neither). */
    private static JsonObject view(Req req, JsonObject po, JsonObject user, int way) {
        Store store = req.store();
        JsonObject o = new JsonObject();
        o.addProperty("id", l(po, "id"));
        o.addProperty("name", s(po, "name"));
        o.add("purchaseBillStatus", status(store, "purchaseOrderStates", i(po, "state")));
        o.add("purchaseOrderType", kind(store, "purchaseOrderTypes", i(po, "type")));
        o.addProperty("groupName", month(s(po, "createTime")));
        o.addProperty("remark", s(po, "remark"));
        o.addProperty("openTime", s(po, "openTime"));
        o.addProperty("userName", userName(store, l(po, "managerId")));
        o.addProperty("operateType", operateType(store, user, po, way));
        o.addProperty("companyName", companyName(store, l(po, "companyId")));
        o.addProperty("supportQuoteCount", i(po, "supportQuoteCount"));
        o.add("purchaseOrderExpressKind", kind(store, "expressKinds", i(po, "expressKind")));
        o.addProperty("startBidingUrl", i(po, "state") == EDIT ? req.root() + "/purchaseOrder/startBiding?purchaseOrderID=" + l(po, "id") : "");
        o.addProperty("range", s(po, "range"));
        o.addProperty("fiedSupplierCount", i(po, "fiedSupplierCount"));
        int quoted = 0;
        for (JsonObject q : quotes(store, po)) {
            quoted += priced(q) ? 1 : 0;
        }
        o.addProperty("quotaionCount", quoted);
        return o;
    }

    /** 0 none, 1 read, 2 write: the buyer reads the quotes; a seller with a quote reads it, writes with a sale role;
     *  seen as neither (the matching screen), a seller who may still join writes. */
    private static int operateType(Store store, JsonObject user, JsonObject po, int way) {
        if (way == WAY_BUYER) {
            return owns(user, po) && hasRole(user, BUYER_ROLES) ? 1 : 0;
        }
        if (companyQuote(store, po, l(user, "companyId")) == null) {
            return way == WAY_NONE && cannotQuote(store, user, po) == null ? 2 : 0;
        }
        return hasRole(user, SELLER_ROLES) ? 2 : 1;
    }

    static boolean owns(JsonObject user, JsonObject po) {
        return l(user, "companyId") != 0 && l(user, "companyId") == l(po, "companyId");
    }

    /** The buying company sees its orders; everyone else sees them once bidding has started. */
    private static boolean visible(JsonObject user, JsonObject po) {
        return owns(user, po) || i(po, "state") != EDIT;
    }

    private static JsonObject visibleOrder(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject po = need(req.store(), "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        if (!visible(user, po)) {
            throw new Refusal(403, "无权查看该采购单");
        }
        return po;
    }

    // ---- web pages: start bidding (buyer, order in edit) and the public tender announcement

    private static Object startBidingPage(Req req) throws Refusal {
        Store store = req.store();
        JsonObject po = need(store, "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        JsonObject user = store.userOfToken(req.param("token"));
        StringBuilder body = new StringBuilder(orderSummary(store, po));
        if (user != null && !owns(user, po)) {
            body.append("<p>无权操作该采购单</p>");
        } else if (i(po, "state") != EDIT) {
            body.append("<p>已开始竞价</p>");
        } else {
            String problem = req.param("start") == null ? null : startBiding(req, po);
            if (req.param("start") != null && problem == null) {
                return page(s(po, "name"), orderSummary(store, po) + "<p>已开始竞价</p>");
            }
            if (problem != null) {
                body.append("<p class='error'>").append(esc(problem)).append("</p>");
            }
            body.append("<form method='get' action='startBiding'>")
                    .append("<input type='hidden' name='purchaseOrderID' value='").append(l(po, "id")).append("'/>")
                    .append("<input type='hidden' name='token' value='").append(esc(req.param("token") == null ? "" : req.param("token"))).append("'/>")
                    .append("<input type='hidden' name='start' value='1'/>")
                    .append("<p>竞价方式 <select name='type'><option value='1'>公开</option><option value='2'>暗标</option></select></p>")
                    .append("<p>报价次数 (-1 不限) <input name='supportQuoteCount' value='3'/></p>")
                    .append("<p>开标时间 <input name='openTime' value='").append(esc(now())).append("'/></p>")
                    .append("<p>物资 (每行: 名称,规格,数量,单位)<br/><textarea name='materials' rows='5'></textarea></p>")
                    .append("<p><button type='submit'>开始竞价</button></p></form>");
        }
        return page(s(po, "name"), body.toString());
    }

    /** Applies the start bidding form; gives what is wrong with it, or null once the order runs. */
    private static String startBiding(Req req, JsonObject po) {
        Integer type = req.intParam("type");
        Integer count = req.intParam("supportQuoteCount");
        String openTime = req.param("openTime");
        if (type == null || (type != TYPE_PUBLIC && type != TYPE_PRIVATE)) {
            return "请选择竞价方式";
        }
        if (count == null || count == 0 || count < -1) {
            return "报价次数应为 -1 或正数";
        }
        if (openTime == null || openTime.trim().isEmpty()) {
            return "请填写开标时间";
        }
        List<JsonObject> added = new ArrayList<>();
        String text = req.param("materials") == null ? "" : req.param("materials");
        for (String line : text.split("\\r?\\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split("[,，]");
            if (parts.length != 4) {
                return "物资格式: 名称,规格,数量,单位";
            }
            JsonObject m = new JsonObject();
            m.addProperty("purchaseOrderId", l(po, "id"));
            m.addProperty("materialOrGoodsName", parts[0].trim());
            m.addProperty("companyName", "");
            m.addProperty("model", parts[1].trim());
            try {
                m.addProperty("count", Double.parseDouble(parts[2].trim()));
            } catch (NumberFormatException e) {
                return "物资数量应为数字";
            }
            m.addProperty("unit", parts[3].trim());
            m.addProperty("remark", "");
            m.addProperty("arriveTime", "");
            m.addProperty("receiveType", "");
            m.addProperty("receiveAddress", "");
            m.addProperty("deliveryType", i(po, "expressKind"));
            added.add(m);
        }
        if (added.isEmpty() && materials(req.store(), po).isEmpty()) {
            return "请至少填写一项物资";
        }
        for (JsonObject m : added) {
            req.store().add("purchaseOrderMaterials", m);
        }
        po.addProperty("type", type);
        po.addProperty("supportQuoteCount", count);
        po.addProperty("openTime", openTime.trim());
        po.addProperty("state", RUNNING);
        return null;
    }

    private static Object bridgePage(Req req) throws Refusal {
        JsonObject po = need(req.store(), "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        if (i(po, "state") == EDIT) {
            throw new Refusal(404, "采购单不存在");
        }
        return page(s(po, "name"), orderSummary(req.store(), po));
    }

    private static String orderSummary(Store store, JsonObject po) {
        StringBuilder html = new StringBuilder();
        html.append("<h3>").append(esc(s(po, "name"))).append("</h3>")
                .append("<p>采购方: ").append(esc(companyName(store, l(po, "companyId")))).append("</p>")
                .append("<p>状态: ").append(esc(s(status(store, "purchaseOrderStates", i(po, "state")), "statusDisplay"))).append("</p>")
                .append("<p>开标时间: ").append(esc(s(po, "openTime"))).append("</p><ul>");
        for (JsonObject m : materials(store, po)) {
            html.append("<li>").append(esc(s(m, "materialOrGoodsName") + " " + s(m, "model") + " " + d(m, "count") + s(m, "unit"))).append("</li>");
        }
        return html.append("</ul>").toString();
    }

    private static Answer page(String title, String body) {
        return Answer.html("<!DOCTYPE html><html><head><meta charset='utf-8'/><title>" + esc(title) + "</title></head><body>" + body + "</body></html>");
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    // ---- documents

    private static Object specificationList(Req req) throws Refusal {
        JsonObject po = visibleOrder(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doc : rows(req.store(), "specifications", d -> l(d, "purchaseOrderId") == l(po, "id"))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", l(doc, "id"));
            row.addProperty("documentsFilePath", documentUrl(req, doc));
            row.addProperty("documentsOldName", s(doc, "documentsOldName"));
            row.addProperty("uploadTime", s(doc, "uploadTime"));
            row.addProperty("uploadType", s(doc, "uploadType"));
            rows.add(row);
        }
        return req.page(rows);
    }

    /** A seed document's text becomes a kept file on first use; uploaded ones already have their URL. */
    private static String documentUrl(Req req, JsonObject doc) {
        if (s(doc, "url").isEmpty()) {
            try {
                File file = File.createTempFile("document-", "." + s(doc, "uploadType"));
                file.deleteOnExit();
                Files.write(file.toPath(), s(doc, "text").getBytes(StandardCharsets.UTF_8));
                doc.addProperty("url", req.fileUrl(file));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return s(doc, "url");
    }

    // ---- quotes

    static List<JsonObject> quotes(Store store, JsonObject po) {
        return rows(store, "quotes", q -> l(q, "purchaseOrderId") == l(po, "id"));
    }

    static JsonObject companyQuote(Store store, JsonObject po, long companyId) {
        for (JsonObject q : quotes(store, po)) {
            if (companyId != 0 && l(q, "companyId") == companyId) {
                return q;
            }
        }
        return null;
    }

    private static boolean priced(JsonObject quote) {
        int state = i(quote, "state");
        return state == QUOTE_DONE || state == QUOTE_LOST || state == QUOTE_WON;
    }

    private static List<JsonObject> lines(Store store, JsonObject quote) {
        List<JsonObject> rows = rows(store, "materialQuotes", mq -> l(mq, "quoteId") == l(quote, "id"));
        rows.sort(Comparator.comparingLong(mq -> l(mq, "materialId")));
        return rows;
    }

    /** Goods amount of a quote: unit price times the material's amount, summed. */
    private static double amount(Store store, JsonObject quote) {
        double sum = 0;
        for (JsonObject line : lines(store, quote)) {
            JsonObject m = store.byId("purchaseOrderMaterials", l(line, "materialId"));
            sum += d(line, "unitPrice") * (m == null ? 0 : d(m, "count"));
        }
        return sum;
    }

    private static double totalPrice(Store store, JsonObject quote) {
        return amount(store, quote) + d(quote, "transportationMoney");
    }

    private static JsonObject quoteView(Store store, JsonObject quote) {
        JsonObject po = store.byId("purchaseOrders", l(quote, "purchaseOrderId"));
        List<JsonObject> ranked = new ArrayList<>();
        int bidders = 0;
        for (JsonObject q : quotes(store, po)) {
            if (priced(q)) {
                ranked.add(q);
            }
            bidders += i(q, "state") == QUOTE_QUIT ? 0 : 1;
        }
        ranked.sort(Comparator.comparingDouble((JsonObject q) -> totalPrice(store, q)).thenComparingLong(q -> l(q, "id")));
        JsonObject o = new JsonObject();
        o.addProperty("id", l(quote, "id"));
        o.addProperty("companyId", l(quote, "companyId"));
        o.addProperty("companyName", companyName(store, l(quote, "companyId")));
        o.addProperty("quotationInfo", s(quote, "quotationInfo"));
        o.add("quoteStatus", status(store, "quoteStates", i(quote, "state")));
        o.addProperty("totalAmount", amount(store, quote));
        o.addProperty("rank", priced(quote) ? Integer.valueOf(ranked.indexOf(quote) + 1) : null);
        o.addProperty("leftQuoteCount", i(quote, "leftQuoteCount"));
        o.addProperty("bidCompanyCount", bidders);
        o.addProperty("totalPrice", totalPrice(store, quote));
        o.addProperty("transportationMoney", d(quote, "transportationMoney"));
        return o;
    }

    /** The buyer's list of quotes on his order, best first; hidden while a private order runs. */
    private static Object quoteList(Req req) throws Refusal {
        JsonObject user = member(req, BUYER_ROLES);
        Store store = req.store();
        JsonObject po = need(store, "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        if (!owns(user, po)) {
            throw new Refusal(403, "无权查看该采购单的报价");
        }
        List<JsonObject> rows = new ArrayList<>();
        if (!(i(po, "type") == TYPE_PRIVATE && i(po, "state") == RUNNING)) {
            for (JsonObject q : quotes(store, po)) {
                rows.add(quoteView(store, q));
            }
            rows.sort(Comparator.comparingInt((JsonObject q) -> q.get("rank").isJsonNull() ? Integer.MAX_VALUE : q.get("rank").getAsInt()));
        }
        return req.page(rows);
    }

    private static Object sellerQuote(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        JsonObject po = need(req.store(), "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        JsonObject quote = companyQuote(req.store(), po, l(user, "companyId"));
        if (quote == null) {
            throw new Refusal(404, "贵公司尚未参与该采购单的报价");
        }
        return quoteView(req.store(), quote);
    }

    /** The caller's own quote of the request (quoteInfoID, and purchaseOrderID when given), open for changes. */
    private static JsonObject ownQuote(Req req, JsonObject user, Long quoteId, Long poId) throws Refusal {
        JsonObject quote = need(req.store(), "quotes", quoteId, "报价");
        if (l(quote, "companyId") != l(user, "companyId") || (poId != null && poId != l(quote, "purchaseOrderId"))) {
            throw new Refusal(403, "无权修改该报价");
        }
        JsonObject po = req.store().byId("purchaseOrders", l(quote, "purchaseOrderId"));
        if (i(po, "state") != RUNNING) {
            throw new Refusal(409, "采购单不在竞价中");
        }
        if (i(quote, "state") != QUOTE_NONE && i(quote, "state") != QUOTE_DONE) {
            throw new Refusal(409, "当前报价状态不能修改");
        }
        return quote;
    }

    private static Object quit(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        String reason = req.param("msg");
        if (reason == null || reason.trim().isEmpty()) {
            throw new Refusal(422, "请输入退出竞价的理由");
        }
        JsonObject quote = ownQuote(req, user, req.longParam("quoteInfoID"), req.longParam("purchaseOrderID"));
        quote.addProperty("state", QUOTE_QUIT);
        quote.addProperty("quotationInfo", reason.trim());
        return Answer.of(quoteView(req.store(), quote), "已退出竞价");
    }

    private static Object updateFreight(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        Double money = req.doubleParam("transportationMoney");
        if (money == null || money < 0) {
            throw new Refusal(422, "请填写正确的配送费");
        }
        JsonObject quote = ownQuote(req, user, req.longParam("quoteInfoID"), req.longParam("purchaseOrderID"));
        quote.addProperty("transportationMoney", money);
        return Answer.of(quoteView(req.store(), quote), "配送费已修改");
    }

    /** Why the caller may not quote on the order, or null when he may. */
    private static String cannotQuote(Store store, JsonObject user, JsonObject po) {
        if (i(po, "state") != RUNNING) {
            return "采购单不在竞价中，不能报价";
        }
        if (l(user, "companyId") == 0 || !hasRole(user, SELLER_ROLES)) {
            return "您没有报价权限";
        }
        if (owns(user, po)) {
            return "不能对本公司的采购单报价";
        }
        if (companyQuote(store, po, l(user, "companyId")) != null) {
            return "贵公司已参与本采购单报价";
        }
        return null;
    }

    /** One row per material for the seller to link his goods to; goods of the same name come linked. */
    private static Object matchList(Req req) throws Refusal {
        JsonObject user = req.user();
        Store store = req.store();
        JsonObject po = visibleOrder(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : materials(store, po)) {
            JsonObject goods = null;
            for (JsonObject g : rows(store, "companyGoods", g -> l(g, "companyId") == l(user, "companyId")
                    && s(g, "name").equals(s(m, "materialOrGoodsName")))) {
                goods = g;
            }
            JsonObject line = new JsonObject();
            line.addProperty("id", 0);
            line.addProperty("materialId", l(m, "id"));
            line.addProperty("linkedGoodsID", goods == null ? 0 : l(goods, "id"));
            line.addProperty("unitPrice", 0.0);
            line.addProperty("unitTransportationMoney", 0.0);
            line.addProperty("otherRemark", "");
            rows.add(lineView(store, line));
        }
        String reason = cannotQuote(store, user, po);
        Map<String, Object> page = req.page(rows);
        return reason == null ? page : Answer.warn(page, 201, reason);
    }

    private static Object addQuote(Req req) throws Refusal {
        JsonObject user = req.user();
        Store store = req.store();
        JsonObject po = need(store, "purchaseOrders", req.longParam("purchaseOrderID"), "采购单");
        String reason = cannotQuote(store, user, po);
        if (reason != null) {
            throw new Refusal(403, reason);
        }
        Map<Long, Long> linked = new HashMap<>();
        for (JsonElement e : jsonArray(req.param("objectMapperList"))) {
            JsonObject mapper = e.getAsJsonObject();
            linked.put(l(mapper, "firstObjectID"), l(mapper, "secondObjectID"));
        }
        List<JsonObject> materials = materials(store, po);
        for (JsonObject m : materials) {
            Long goodsId = linked.get(l(m, "id"));
            if (goodsId == null || goodsId == 0) {
                throw new Refusal(422, "仍有物资未匹配商品，不能参与报价");
            }
            ownGoods(store, user, goodsId);
        }
        JsonObject quote = new JsonObject();
        quote.addProperty("purchaseOrderId", l(po, "id"));
        quote.addProperty("companyId", l(user, "companyId"));
        quote.addProperty("saleManagerId", l(user, "id"));
        quote.addProperty("state", QUOTE_NONE);
        quote.addProperty("leftQuoteCount", i(po, "supportQuoteCount"));
        quote.addProperty("transportationMoney", 0.0);
        quote.addProperty("quotationInfo", "");
        quote.addProperty("createTime", now());
        store.add("quotes", quote);
        for (JsonObject m : materials) {
            JsonObject line = new JsonObject();
            line.addProperty("quoteId", l(quote, "id"));
            line.addProperty("materialId", l(m, "id"));
            line.addProperty("linkedGoodsID", linked.get(l(m, "id")));
            line.addProperty("unitPrice", 0.0);
            line.addProperty("unitTransportationMoney", 0.0);
            line.addProperty("otherRemark", "");
            store.add("materialQuotes", line);
        }
        return Answer.of(quoteView(store, quote), "已参与报价，请填写各物资单价");
    }

    private static JsonObject ownGoods(Store store, JsonObject user, long goodsId) throws Refusal {
        JsonObject goods = store.byId("companyGoods", goodsId);
        if (goods == null || l(goods, "companyId") != l(user, "companyId")) {
            throw new Refusal(422, "所选商品不属于贵公司");
        }
        return goods;
    }

    private static Object updateQuote(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        Store store = req.store();
        JsonObject update;
        try {
            update = JsonParser.parseString(String.valueOf(req.param("purchaseOrderQuoteForUpdate"))).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Refusal(422, "参数格式错误");
        }
        JsonObject quote = ownQuote(req, user, l(update, "id"), null);
        JsonObject po = store.byId("purchaseOrders", l(quote, "purchaseOrderId"));
        boolean limited = i(po, "supportQuoteCount") != -1;
        if (limited && i(quote, "leftQuoteCount") <= 0) {
            throw new Refusal(409, "您的剩余报价次数为0，不能调整报价");
        }
        JsonArray details = update.has("goodsDetail") && update.get("goodsDetail").isJsonArray() ? update.getAsJsonArray("goodsDetail") : new JsonArray();
        if (details.size() == 0) {
            throw new Refusal(422, "请至少调整一个物资的报价");
        }
        List<JsonObject> lines = lines(store, quote);
        Map<Long, JsonObject> changes = new HashMap<>();
        for (JsonElement e : details) {
            JsonObject change = e.getAsJsonObject();
            JsonObject line = store.byId("materialQuotes", l(change, "id"));
            if (line == null || l(line, "quoteId") != l(quote, "id")) {
                throw new Refusal(422, "物资报价不属于该报价");
            }
            if (!change.has("unitPrice") || change.get("unitPrice").isJsonNull() || d(change, "unitPrice") <= 0) {
                throw new Refusal(422, "单价必须大于0");
            }
            if (d(change, "unitTransportationMoney") < 0) {
                throw new Refusal(422, "单位运费不能小于0");
            }
            if (l(change, "linkedGoodsID") != 0) {
                ownGoods(store, user, l(change, "linkedGoodsID"));
            }
            changes.put(l(line, "id"), change);
        }
        if (i(quote, "state") == QUOTE_NONE && changes.size() < lines.size()) {
            throw new Refusal(422, "您尚有物资未报价，请补全所有物资报价!");
        }
        double freight = 0;
        for (JsonObject line : lines) {
            JsonObject change = changes.get(l(line, "id"));
            if (change != null) {
                line.addProperty("unitPrice", d(change, "unitPrice"));
                line.addProperty("unitTransportationMoney", d(change, "unitTransportationMoney"));
                line.addProperty("otherRemark", s(change, "otherRemark"));
                if (l(change, "linkedGoodsID") != 0) {
                    line.addProperty("linkedGoodsID", l(change, "linkedGoodsID"));
                }
            }
            JsonObject m = store.byId("purchaseOrderMaterials", l(line, "materialId"));
            freight += d(line, "unitTransportationMoney") * d(m, "count");
        }
        quote.addProperty("transportationMoney", freight);
        quote.addProperty("state", QUOTE_DONE);
        if (limited) {
            quote.addProperty("leftQuoteCount", Math.max(0, i(quote, "leftQuoteCount") - 1));
        }
        return Answer.of(quoteView(store, quote), "报价已提交");
    }

    private static Object materialQuoteList(Req req) throws Refusal {
        JsonObject user = req.user();
        Store store = req.store();
        JsonObject quote = need(store, "quotes", req.longParam("quoteInfoID"), "报价");
        JsonObject po = store.byId("purchaseOrders", l(quote, "purchaseOrderId"));
        Long poId = req.longParam("purchaseOrderID");
        boolean seller = l(quote, "companyId") == l(user, "companyId");
        boolean buyer = owns(user, po) && !(i(po, "type") == TYPE_PRIVATE && i(po, "state") == RUNNING);
        if ((poId != null && poId != l(po, "id")) || !(seller || buyer)) {
            throw new Refusal(403, "无权查看该报价");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject line : lines(store, quote)) {
            rows.add(lineView(store, line));
        }
        return req.page(rows);
    }

    /** A material quote line with its material and linked goods filled in. */
    private static JsonObject lineView(Store store, JsonObject line) {
        JsonObject m = store.byId("purchaseOrderMaterials", l(line, "materialId"));
        JsonObject goods = store.byId("companyGoods", l(line, "linkedGoodsID"));
        JsonObject o = new JsonObject();
        o.addProperty("id", l(line, "id"));
        o.addProperty("goodsName", s(m, "materialOrGoodsName"));
        o.addProperty("materialId", l(m, "id"));
        o.addProperty("typeModel", s(m, "model"));
        o.addProperty("goodsCount", d(m, "count"));
        o.addProperty("unit", s(m, "unit"));
        o.addProperty("unitPrice", d(line, "unitPrice"));
        o.addProperty("totalPrice", (d(line, "unitPrice") + d(line, "unitTransportationMoney")) * d(m, "count"));
        o.addProperty("receiveType", s(m, "receiveType"));
        o.addProperty("arriveTime", s(m, "arriveTime"));
        o.addProperty("receiveAddress", s(m, "receiveAddress"));
        o.addProperty("remark", s(m, "remark"));
        o.addProperty("otherRemark", s(line, "otherRemark"));
        o.add("deliveryType", kind(store, "expressKinds", i(m, "deliveryType")));
        o.addProperty("linkedGoodsID", goods == null ? 0 : l(goods, "id"));
        o.addProperty("linkedGoodsName", goods == null ? "" : s(goods, "name"));
        o.addProperty("unitTransportationMoney", d(line, "unitTransportationMoney"));
        o.addProperty("linkedGoodsRefUnitPrice", goods == null ? 0.0 : d(goods, "refUnitPrice"));
        return o;
    }

    // ---- the seller's own goods

    private static Object companyGoodsList(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        String key = req.param("keyValue") == null ? "" : req.param("keyValue").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : rows(req.store(), "companyGoods", g -> l(g, "companyId") == l(user, "companyId")
                && (s(g, "name").contains(key) || s(g, "model").contains(key) || s(g, "brandName").contains(key)))) {
            rows.add(goodsView(req.store(), g));
        }
        return req.page(rows);
    }

    /** Makes the material into one of the caller's goods (or gives the one already made from it). */
    private static Object createCompanyGoods(Req req) throws Refusal {
        JsonObject user = member(req, SELLER_ROLES);
        Store store = req.store();
        JsonObject m = need(store, "purchaseOrderMaterials", req.longParam("purchaseOrderMaterialID"), "物资");
        JsonObject po = store.byId("purchaseOrders", l(m, "purchaseOrderId"));
        if (!visible(user, po)) {
            throw new Refusal(403, "无权查看该物资");
        }
        for (JsonObject g : rows(store, "companyGoods", g -> l(g, "companyId") == l(user, "companyId"))) {
            if (s(g, "name").equals(s(m, "materialOrGoodsName")) && s(g, "model").equals(s(m, "model"))) {
                return Answer.of(goodsView(store, g), "贵公司已有该商品");
            }
        }
        JsonObject company = store.byId("companies", l(user, "companyId"));
        JsonObject goods = new JsonObject();
        goods.addProperty("companyId", l(user, "companyId"));
        goods.addProperty("name", s(m, "materialOrGoodsName"));
        goods.addProperty("model", s(m, "model"));
        goods.addProperty("unit", s(m, "unit"));
        goods.addProperty("imageNumber", "");
        goods.addProperty("materialQuality", "");
        goods.addProperty("brandName", s(m, "companyName"));
        goods.addProperty("deliveryAddress", company == null ? "" : AccountApi.areaDisplay(store, s(company, "addrArea")));
        goods.addProperty("classFlag", l(po, "goodsClassId"));
        goods.addProperty("refUnitPrice", 0.0);
        store.add("companyGoods", goods);
        return Answer.of(goodsView(store, goods), "商品已生成");
    }

    private static JsonObject goodsView(Store store, JsonObject g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(g, "id"));
        o.addProperty("name", s(g, "name"));
        o.addProperty("model", s(g, "model"));
        o.addProperty("unit", s(g, "unit"));
        o.addProperty("imageNumber", s(g, "imageNumber"));
        o.addProperty("materialQuality", s(g, "materialQuality"));
        o.addProperty("companyName", companyName(store, l(g, "companyId")));
        o.addProperty("brandName", s(g, "brandName"));
        o.addProperty("deliveryAddress", s(g, "deliveryAddress"));
        o.addProperty("classFlag", i(g, "classFlag"));
        return o;
    }
}
