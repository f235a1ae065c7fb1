/* Stand-in for the trade platform's server (which can't be had): orders between a buying and a selling
 * company, their goods lines, and what has been accepted of them. Seed keys: orders, orderGoods, orderStates. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Trade.*;

final class OrderApi {
    private OrderApi() {
    }

    static void register(StubServer s) {
        s.route("/order/queryOrderState", req -> req.store().list("orderStates"));
        s.route("/order/queryOrderForBuyer", req -> list(req, true));
        s.route("/order/queryOrderForSeller", req -> list(req, false));
        s.route("/order/queryOrderByOrderID", OrderApi::get);
        s.route("/order/queryOrderGoodsByOrderID", OrderApi::goodsList);
    }

    private static Object list(Req req, boolean buyer) throws Refusal {
        JsonObject user = member(req, buyer ? BUYER_ROLES : SELLER_ROLES);
        Long manager = buyer ? managerFilter(user, req.longParam("purchaseManagerCode"), 10, 11)
                : managerFilter(user, req.longParam("saleManagerCode"), 20, 21);
        Integer state = req.intParam("orderStateCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : rows(req.store(), "orders", o -> l(o, buyer ? "buyerCompanyId" : "sellerCompanyId") == l(user, "companyId")
                && matches(manager, l(o, buyer ? "purchaseManagerId" : "saleManagerId")) && (state == null || i(o, "state") == state))) {
            rows.add(view(req.store(), order));
        }
        return req.page(rows);
    }

    private static Object get(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject order = need(req.store(), "orders", req.longParam("orderID"), "订单");
        int way = req.intParam("buyer") == null ? WAY_NONE : req.intParam("buyer");
        if (!party(user, order, way)) {
            throw new Refusal(403, "无权查看该订单");
        }
        return view(req.store(), order);
    }

    private static Object goodsList(Req req) throws Refusal {
        JsonObject order = need(req.store(), "orders", req.longParam("orderID"), "订单");
        if (!party(req.user(), order, WAY_NONE)) {
            throw new Refusal(403, "无权查看该订单");
        }
        List<JsonObject> rows = rows(req.store(), "orderGoods", g -> l(g, "orderId") == l(order, "id"));
        rows.sort(Comparator.comparingLong(g -> l(g, "id")));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject g : rows) {
            JsonObject line = g.deepCopy();
            line.remove("orderId");
            lines.add(line);
        }
        return req.page(lines);
    }

    /** Whether the user's company is the order's buyer (way 1), seller (way 2) or either (way 0). */
    static boolean party(JsonObject user, JsonObject order, int way) {
        long company = l(user, "companyId");
        boolean buyer = company != 0 && company == l(order, "buyerCompanyId");
        boolean seller = company != 0 && company == l(order, "sellerCompanyId");
        return way == WAY_BUYER ? buyer : way == WAY_SELLER ? seller : buyer || seller;
    }

    /** The order with its amount (unit price times amount of its lines) and what the buyer has accepted of it. */
    private static JsonObject view(Store store, JsonObject order) {
        double amount = 0, finished = 0;
        for (JsonObject line : rows(store, "orderGoods", g -> l(g, "orderId") == l(order, "id"))) {
            amount += d(line, "unitPrice") * d(line, "goodsCount");
            for (JsonObject step : rows(store, "stepGoods", sg -> l(sg, "orderGoodsId") == l(line, "id"))) {
                finished += d(line, "unitPrice") * d(step, "acceptanceGoodsCount");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", l(order, "id"));
        o.addProperty("PKID", l(order, "id"));
        o.addProperty("groupName", month(s(order, "createTime")));
        o.addProperty("saleCompanyName", companyName(store, l(order, "sellerCompanyId")));
        o.add("orderStatus", status(store, "orderStates", i(order, "state")));
        o.addProperty("propName", s(order, "propName"));
        o.addProperty("expressAddress", s(order, "expressAddress"));
        o.addProperty("createTime", s(order, "createTime"));
        o.addProperty("orderAmount", Math.round(amount * 100) / 100.0);
        o.addProperty("orderFinishAmount", Math.round(finished * 100) / 100.0);
        return o;
    }
}
