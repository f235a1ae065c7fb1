/* Stand-in for the trade platform's server (which can't be had): questions (the app's track orders) the
 * buyer raises on a delivery, the messages both sides exchange on them, and closing them. Seed keys:
 * questions, questionContents, questionStates. */
package stubserver;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static stubserver.Trade.*;

final class QuestionApi {
    static final int WAITING = 1, IN_PROGRESS = 2, CLOSED = 3;
    /** questionDisposeType / belongs: who wrote a message. */
    static final int FOR_SELLER = 1, FOR_BUYER = 2;

    private QuestionApi() {
    }

    static void register(StubServer s) {
        s.route("/question/queryQuestionState", req -> req.store().list("questionStates"));
        s.route("/question/queryQuestionForBuyer", req -> list(req, true));
        s.route("/question/queryLinkedDispatchQuestionForBuyer", req -> list(req, true));
        s.route("/question/queryQuestionForSeller", req -> list(req, false));
        s.route("/question/queryLinkedDispatchQuestionForSeller", req -> list(req, false));
        s.route("/question/createQuestionByDispatchOrderID", QuestionApi::create);
        s.route("/question/closeQuestionByQuestionID", QuestionApi::close);
        s.route("/question/queryQuestionContentListByQuestionID", QuestionApi::contentList);
        s.route("/question/createQuestionContent", QuestionApi::addContent);
        s.route("/question/queryStepGoodsByQuestionID", QuestionApi::linkedStepGoods);
    }

    private static Object list(Req req, boolean buyer) throws Refusal {
        JsonObject user = member(req, buyer ? BUYER_DELIVERY_ROLES : SELLER_ROLES);
        Store store = req.store();
        Long manager = buyer ? managerFilter(user, req.longParam("purchaseManagerCode"), 10, 11)
                : managerFilter(user, req.longParam("saleManagerCode"), 20, 21);
        Long dispatchId = req.longParam("dispatchOrderID");
        Integer state = req.intParam("questionStateCode");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : rows(store, "questions", q -> matches(dispatchId, l(q, "dispatchId"))
                && (state == null || i(q, "state") == state))) {
            JsonObject order = DispatchApi.order(store, store.byId("dispatches", l(question, "dispatchId")));
            if (OrderApi.party(user, order, buyer ? WAY_BUYER : WAY_SELLER)
                    && matches(manager, l(order, buyer ? "purchaseManagerId" : "saleManagerId"))) {
                rows.add(view(store, question));
            }
        }
        return req.page(rows);
    }

    /** The buyer raises a question on a delivery, optionally on one of its goods and with a photo. */
    private static Object create(Req req) throws Refusal {
        JsonObject dispatch = DispatchApi.buyersOwn(req, req.longParam("dispatchOrderID"));
        JsonObject user = req.user();
        String title = req.param("trackOrderTitle");
        String content = req.param("trackOrderContent") == null ? "" : req.param("trackOrderContent").trim();
        if (title == null || title.trim().isEmpty()) {
            throw new Refusal(422, "请填写问题标题");
        }
        Long stepGoodsId = req.longParam("stepGoodsID");
        if (stepGoodsId != null && stepGoodsId != 0) {
            JsonObject step = need(req.store(), "stepGoods", stepGoodsId, "出库货物");
            if (l(step, "dispatchId") != l(dispatch, "id")) {
                throw new Refusal(404, "出库货物不存在");
            }
        }
        File image = req.file("trackOrderImage");
        JsonObject question = new JsonObject();
        question.addProperty("dispatchId", l(dispatch, "id"));
        question.addProperty("goodsId", stepGoodsId == null ? 0 : stepGoodsId);
        question.addProperty("title", title.trim());
        question.addProperty("content", content);
        question.addProperty("image", image == null ? "" : req.fileUrl(image));
        question.addProperty("userId", l(user, "id"));
        question.addProperty("createTime", now());
        question.addProperty("state", WAITING);
        req.store().add("questions", question);
        JsonObject first = new JsonObject();
        first.addProperty("questionId", l(question, "id"));
        first.addProperty("belongs", FOR_BUYER);
        first.addProperty("textContent", content);
        first.addProperty("imgContent", s(question, "image"));
        first.addProperty("title", title.trim());
        first.addProperty("userId", l(user, "id"));
        first.addProperty("date", s(question, "createTime"));
        req.store().add("questionContents", first);
        return Answer.of(view(req.store(), question), "问题已提交");
    }

    private static Object close(Req req) throws Refusal {
        JsonObject question = need(req.store(), "questions", req.longParam("questionID"), "问题");
        DispatchApi.buyersOwn(req, l(question, "dispatchId"));
        if (i(question, "state") == CLOSED) {
            throw new Refusal(409, "问题已关闭");
        }
        question.addProperty("state", CLOSED);
        return Answer.of(view(req.store(), question), "问题已关闭");
    }

    private static JsonObject visible(Req req) throws Refusal {
        JsonObject question = need(req.store(), "questions", req.longParam("questionID"), "问题");
        DispatchApi.visible(req, l(question, "dispatchId"));
        return question;
    }

    /** Messages newest first, paged backwards from startID (0 = the newest). */
    private static Object contentList(Req req) throws Refusal {
        JsonObject question = visible(req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : rows(req.store(), "questionContents", c -> l(c, "questionId") == l(question, "id"))) {
            rows.add(contentView(c));
        }
        return req.invertedPage(rows, "id");
    }

    /** A message (text or photo) from the side it says; the seller's first answer puts the question in progress. */
    private static Object addContent(Req req) throws Refusal {
        JsonObject question = visible(req);
        JsonObject user = req.user();
        Integer side = req.intParam("questionDisposeType");
        JsonObject order = DispatchApi.order(req.store(), req.store().byId("dispatches", l(question, "dispatchId")));
        if (side == null || !OrderApi.party(user, order, side == FOR_BUYER ? WAY_BUYER : side == FOR_SELLER ? WAY_SELLER : -1)) {
            throw new Refusal(403, "无权回复该问题");
        }
        if (i(question, "state") == CLOSED) {
            throw new Refusal(409, "问题已关闭");
        }
        String text = req.param("questionContent") == null ? "" : req.param("questionContent").trim();
        File image = req.file("questionContentImage");
        if (text.isEmpty() && image == null) {
            throw new Refusal(422, "发送内容不能为空");
        }
        JsonObject content = new JsonObject();
        content.addProperty("questionId", l(question, "id"));
        content.addProperty("belongs", side);
        content.addProperty("textContent", text);
        content.addProperty("imgContent", image == null ? "" : req.fileUrl(image));
        content.addProperty("title", "");
        content.addProperty("userId", l(user, "id"));
        content.addProperty("date", now());
        req.store().add("questionContents", content);
        if (side == FOR_SELLER && i(question, "state") == WAITING) {
            question.addProperty("state", IN_PROGRESS);
        }
        return contentView(content);
    }

    private static Object linkedStepGoods(Req req) throws Refusal {
        JsonObject question = visible(req);
        JsonObject step = req.store().byId("stepGoods", l(question, "goodsId"));
        if (step == null) {
            JsonObject none = new JsonObject();
            none.addProperty("id", 0);
            return none;
        }
        return DispatchApi.stepView(req.store(), step);
    }

    private static JsonObject view(Store store, JsonObject question) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(question, "id"));
        o.addProperty("title", s(question, "title"));
        o.addProperty("createTime", s(question, "createTime"));
        o.addProperty("groupName", month(s(question, "createTime")));
        o.addProperty("content", s(question, "content"));
        o.addProperty("createName", userName(store, l(question, "userId")));
        o.add("trackOrderStatus", status(store, "questionStates", i(question, "state")));
        o.addProperty("goodsId", l(question, "goodsId"));
        return o;
    }

    private static JsonObject contentView(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l(c, "id"));
        o.addProperty("imgContent", s(c, "imgContent"));
        o.addProperty("textContent", s(c, "textContent"));
        o.addProperty("date", s(c, "date"));
        o.addProperty("belongs", i(c, "belongs"));
        o.addProperty("title", s(c, "title"));
        return o;
    }
}
