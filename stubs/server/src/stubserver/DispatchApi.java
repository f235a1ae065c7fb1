/* Stand-in for the trade platform's server (which can't be had): delivery (dispatch) orders of an order,
 * their step goods, the buyer's receipt and acceptance. Seed keys: dispatches, stepGoods, dispatchStates. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Trade.*;

final class DispatchApi {
    static final int CREATE = 1, DELIVER = 5, FINISH = 6;

    private DispatchApi() {
    }

    static void register(StubServer s) {
        s.route("/dispatch/queryDispatchState", req -> req.store().list("dispatchStates"));
        s.route("/dispatch/queryDispatchForBuyer", req -> list(req, true));
        s.route("/dispatch/queryDispatchForSeller", req -> list(req, false));
        s.route("/dispatch/queryDispatchByDispatchOrderID", req -> view(req.store(), visible(req, req.longParam("dispatchOrderID"))));
        s.route("/dispatch/confirmDispatchByDispatchOrderID", DispatchApi::confirm);
        s.route("/dispatch/queryStepGoodsByDispatchOrderID", DispatchApi::stepGoodsList);
        s.route("/dispatch/updateStepGoodsAcceptance", DispatchApi::accept);
    }

    /** Buyers see a delivery once the seller has made it out (state 1 is the seller's draft). */
    private static Object list(Req req, boolean buyer) throws Refusal {
        JsonObject user = member(req, buyer ? BUYER_DELIVERY_ROLES : SELLER_ROLES);
        Store store = req.store();
        Long manager = buyer ? managerFilter(user, req.longParam("purchaseManagerCode"), 10, 11)
                : managerFilter(user, req.longParam("saleManagerCode"), 20, 21);
        Long orderId = req.longParam("orderID");
        Integer state = req.intParam("dispatchStateCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject dispatch : rows(store, "dispatches", d -> matches(orderId, l(d, "orderId"))
                && (state == null || i(d, "state") == state) && !(buyer && i(d, "state") == CREATE))) {
            JsonObject order = order(store, dispatch);
            if (OrderApi.party(user, order, buyer ? WAY_BUYER : WAY_SELLER)
                    && matches(manager, l(order, buyer ? "purchaseManagerId" : "saleManagerId"))) {
                rows.add(view(store, dispatch));
            }
        }
        return req.page(rows);
    }

    static JsonObject order(Store store, JsonObject dispatch) {
        return store.byId("orders", l(dispatch, "orderId"));
    }

    /** The dispatch of that id if the caller's company buys or sells its order. */
    static JsonObject visible(Req req, Long dispatchId) throws Refusal {
        JsonObject user = req.user();
        JsonObject dispatch = need(req.store(), "dispatches", dispatchId, "出库单");
        if (!OrderApi.party(user, order(req.store(), dispatch), WAY_NONE)) {
            throw new Refusal(403, "无权查看该出库单");
        }
        return dispatch;
    }

    /** The dispatch of that id if the caller may act for its buying company. */
    static JsonObject buyersOwn(Req req, Long dispatchId) throws Refusal {
        JsonObject user = member(req, BUYER_DELIVERY_ROLES);
        JsonObject dispatch = need(req.store(), "dispatches", dispatchId, "出库单");
        if (!OrderApi.party(user, order(req.store(), dispatch), WAY_BUYER)) {
            throw new Refusal(403, "只有采购方可以操作该出库单");
        }
        return dispatch;
    }

    private static Object confirm(Req req) throws Refusal {
        JsonObject dispatch = buyersOwn(req, req.longParam("dispatchOrderID"));
        if (i(dispatch, "state") != DELIVER) {
            throw new Refusal(409, "只有已发货的出库单可以确认收货");
        }
        dispatch.addProperty("state", FINISH);
        return Answer.of(view(req.store(), dispatch), "已确认收货");
    }

    private static Object stepGoodsList(Req req) throws Refusal {
        JsonObject dispatch = visible(req, req.longParam("dispatchOrderID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject step : rows(req.store(), "stepGoods", sg -> l(sg, "dispatchId") == l(dispatch, "id"))) {
            rows.add(stepView(req.store(), step));
        }
        rows.sort(Comparator.comparingLong(sg -> l(sg, "id")));
        return req.page(rows);
    }

    private static Object accept(Req req) throws Refusal {
        JsonObject dispatch = buyersOwn(req, req.longParam("dispatchOrderID"));
        if (i(dispatch, "state") != DELIVER) {
            throw new Refusal(409, "只有已发货的出库单可以验收");
        }
        JsonObject step = need(req.store(), "stepGoods", req.longParam("stepGoodsID"), "出库货物");
        if (l(step, "dispatchId") != l(dispatch, "id")) {
            throw new Refusal(404, "出库货物不存在");
        }
        Double count = req.doubleParam("acceptanceGoodsCount");
        if (count == null || count < 0 || count > d(step, "goodsCount")) {
            throw new Refusal(422, "验收数量应在 0 到 " + d(step, "goodsCount") + " 之间");
        }
        step.addProperty("acceptanceGoodsCount", count);
        return Answer.of(stepView(req.store(), step), "验收数量已保存");
    }

    static JsonObject view(Store store, JsonObject dispatch) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(dispatch, "id"));
        o.addProperty("name", s(dispatch, "name"));
        o.add("deliveryOrderStatus", status(store, "dispatchStates", i(dispatch, "state")));
        o.addProperty("wareHouseTime", s(dispatch, "wareHouseTime"));
        o.addProperty("arriveTime", s(dispatch, "arriveTime"));
        o.addProperty("groupName", month(s(dispatch, "wareHouseTime")));
        o.addProperty("arriveAddress", s(dispatch, "arriveAddress"));
        return o;
    }

    static JsonObject stepView(Store store, JsonObject step) {
        JsonObject line = store.byId("orderGoods", l(step, "orderGoodsId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", l(step, "id"));
        o.addProperty("goodsName", line == null ? "" : s(line, "goodsName"));
        o.addProperty("typeModel", line == null ? "" : s(line, "typeModel"));
        o.addProperty("acceptanceGoodsCount", d(step, "acceptanceGoodsCount"));
        o.addProperty("goodsCount", d(step, "goodsCount"));
        o.addProperty("orderGoodsId", l(step, "orderGoodsId"));
        o.addProperty("dispatchBillId", l(step, "dispatchId"));
        return o;
    }
}
