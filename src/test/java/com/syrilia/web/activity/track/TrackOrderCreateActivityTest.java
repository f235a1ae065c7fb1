/*
 * Checks the question-creation screen from two starting points: a shipped delivery's detail, where
 * no goods line is linked, and one goods line of that delivery, whose details show above the form.
 * Both tests log in as the buyer through shippedDelivery and read the saved question back from the
 * server store by id 9. They compare goodsId and dispatchId to see what each starting point sent.
 * The first test also checks the empty-field toasts, attaches a photo, and finds the new question
 * in the delivery's question list.
 */
package com.syrilia.web.activity.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syrilia.web.R;
import com.syrilia.web.activity.delivery.DeliveryOrderDetailActivity;
import com.syrilia.web.activity.delivery.DeliveryOrderStepGoodsListActivity;
import com.syrilia.web.activity.delivery.DeliveryScreens;

import org.junit.Test;

import java.util.Arrays;

/** J33 (and J34 from a delivery): the buyer raises a question on a delivery or on one of its goods lines. */
public class TrackOrderCreateActivityTest extends DeliveryScreens {

    @Test
    public void buyerRaisesAQuestionWithAPhotoOnADelivery() {
        DeliveryOrderDetailActivity detail = shippedDelivery();
        detail.findViewById(R.id.btnCreateTrack).performClick();
        TrackOrderCreateActivity create = next(detail);
        // Opened from the delivery itself, the linked goods area stays hidden.
        assertFalse(shown(create, R.id.linkedGoodsArea));

        // Two submits, the first with nothing filled and the second with only a title, should give
        // the title error and then the content error, and lastToasts(2) reads them in that order.
        create.findViewById(R.id.btnCreateTrack).performClick();
        ((EditText) create.findViewById(R.id.trackOrderTitle)).setText("到货数量不足");
        create.findViewById(R.id.btnCreateTrack).performClick();
        assertEquals(Arrays.asList("问题标题不能为空", "问题内容不能为空"), lastToasts(2));
        ((EditText) create.findViewById(R.id.trackOrderContent)).setText("第3批螺纹钢少到2吨");
        // pickPhoto supplies a picture through the image button, so the saved question's image
        // holds a /file/ path.
        pickPhoto(create, R.id.btnTrackOrderImage);
        create.findViewById(R.id.btnCreateTrack).performClick();
        // Finishing is taken as the sign that the submit completed, so the store reads below come
        // after it.
        waitUntil(create::isFinishing);

        JsonObject question = server.store().byId("questions", 9L);
        assertEquals("第3批螺纹钢少到2吨", question.get("content").getAsString());
        // goodsId 0 here, against 10 in the goods-line test, is what tells a whole-delivery
        // question apart in the store.
        assertEquals(0, question.get("goodsId").getAsLong());
        assertTrue(question.get("image").getAsString().contains("/file/"));

        detail.findViewById(R.id.btnDeliveryTrackList).performClick();
        TrackOrderListActivity tracks = next(detail);
        waitUntil(() -> rows(list(tracks)).size() == 4); // this month's and March 2024's
        // Rows 0 and 2 are month titles, so the new question sits at 1 and the older March
        // question at 3.
        assertTrue(rows(list(tracks)).get(1).startsWith("到货数量不足 | 待处理 | 第3批螺纹钢少到2吨 | 创建人：王采购"));
        assertTrue(rows(list(tracks)).get(3).startsWith("送货单缺失"));
    }

    @Test
    public void buyerRaisesAQuestionOnOneGoodsLine() {
        DeliveryOrderDetailActivity detail = shippedDelivery();
        detail.findViewById(R.id.btnDeliveryOrderGoods).performClick();
        DeliveryOrderStepGoodsListActivity goods = next(detail);
        waitUntil(() -> rows(list(goods)).size() == 1);
        // tapRow returns the tapped row's view, so the create button pressed is the one inside
        // that goods line.
        tapRow(list(goods), 0).findViewById(R.id.btnDeliveryCreateTrack).performClick();
        TrackOrderCreateActivity create = next(goods);
        // The linked area shows the line's name, its specification, and two quantities, 15.0 and
        // 0.0.
        assertEquals(Arrays.asList("HRB400 螺纹钢", "规格:Φ20", "15.0/0.0"),
                texts(create.findViewById(R.id.linkedGoodsArea)));
        ((EditText) create.findViewById(R.id.trackOrderTitle)).setText("到货数量不足");
        ((EditText) create.findViewById(R.id.trackOrderContent)).setText("第3批螺纹钢少到2吨");
        create.findViewById(R.id.btnCreateTrack).performClick();
        waitUntil(create::isFinishing);
        // goodsId 10 and dispatchId 9 tie the question to that goods line and to its delivery.
        assertEquals(10, server.store().byId("questions", 9L).get("goodsId").getAsLong());
        assertEquals(9, server.store().byId("questions", 9L).get("dispatchId").getAsLong());
    }

    /**
     * Opens the named delivery from the buyer's Me tab and waits for its state text, so callers
     * get a detail screen whose data has loaded.
     */
    private DeliveryOrderDetailActivity shippedDelivery() {
        DeliveryOrderDetailActivity detail = openRow(fromMeTab("13800000010", "pass10", R.id.buyerNavEnterDeliveryOrder), "车库钢筋第三批出库单");
        waitUntil(() -> text(detail, R.id.deliveryOrderState).equals("已发货"));
        return detail;
    }
}
