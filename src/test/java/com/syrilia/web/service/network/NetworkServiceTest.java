/*
 * Calls the network services directly, with no screen, and records each callback's AjaxResult and
 * data in two parallel lists. await notes how many answers exist, waits for one more, and returns
 * it cast to the type the caller expects, so each call has to be awaited before the next one is
 * made. The steps depend on their order: the handshake key feeds the login, and the logged-in user
 * is set as the instance before the calls after it. The last step points the API root at a port
 * with no listener to see how an unreachable server is reported.
 */
package com.syrilia.web.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.syrilia.web.ScreenDriver;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.Goods;
import com.syrilia.web.entities.NotificationOrder;
import com.syrilia.web.entities.TrackOrderContent;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.Area;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.service.entity.AjaxInvertedPageData;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxInvertedPageDataHandler;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The network layer against the stand-in: each answer shape (object, list, page, inverted page), a refusal, no server. */
public class NetworkServiceTest extends ScreenDriver {

    /**
     * results and answers grow together, one entry each per callback, so the same index in both
     * lists belongs to the same call.
     */
    private final List<AjaxResult> results = new ArrayList<>();
    private final List<Object> answers = new ArrayList<>();

    /**
     * Generic so that one helper serves any object type; each call site fixes the type with
     * this.<T>.
     */
    private <T> AjaxObjectDataHandler<T> objectHandler() {
        return new AjaxObjectDataHandler<T>() {
            @Override
            public void callback(AjaxResult result, T data) {
                answer(result, data);
            }
        };
    }

    private void answer(AjaxResult result, Object data) {
        results.add(result);
        answers.add(data);
    }

    @SuppressWarnings("unchecked")
    private <T> T await() {
        // Taking the size before waiting makes the returned answer the first one added after this
        // point; if the caller names the wrong type, the cast fails only where the value is
        // assigned.
        int count = results.size();
        waitUntil(() -> answers.size() > count);
        return (T) answers.get(count);
    }

    private AjaxResult lastResult() {
        // Reads whichever result arrived last, so it is only meaningful right after await; with no
        // results yet it throws.
        return results.get(results.size() - 1);
    }

    @Test
    public void readsEachAnswerShapeARefusalAndAnUnreachableServer() throws Exception {
        AccountNetworkService account = new AccountNetworkService();
        AjaxListDataHandler<Area> areas = new AjaxListDataHandler<Area>() {
            @Override
            public void callback(AjaxResult result, List<Area> data) {
                answer(result, data);
            }
        };

        // A refused call: no one is logged in.
        new NotificationOrderNetworkService().getNotifyList(0, null, 1, 6, new AjaxPageDataHandler<NotificationOrder>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<NotificationOrder> data) {
                answer(result, data);
            }
        });
        // With no user set, the notification call still connects, but result is false and the
        // message is the login prompt.
        await();
        assertTrue(lastResult().connected);
        assertFalse(lastResult().result);
        assertEquals("请先登录", lastResult().message);

        // Objects: the handshake key, then the user it logs in.
        account.shakeHand(this.<SingleObject>objectHandler());
        // The handshake answer's value is the key that the login call takes next.
        String key = this.<SingleObject>await().value;
        account.loginUser("13800000010", "pass10", key, this.<UserInfo>objectHandler());
        UserInfo user = await();
        assertTrue(lastResult().result);
        assertEquals("13800000010", user.userName);
        UserInfo.setInstance(user);

        // A list: the provinces.
        account.getChildAreaList(0, areas);
        // Parent id 0 asks for the top-level areas, the provinces.
        List<Area> provinces = await();
        List<String> names = new ArrayList<>();
        for (Area area : provinces) {
            names.add(area.areaName);
        }
        assertTrue(names.toString(), names.contains("江苏") && names.contains("北京"));

        // A page: page 2 of all 15 goods, 6 a page.
        new GoodsNetworkService().getGoodsList(0, null, 2, 6, new AjaxPageDataHandler<Goods>() {
            @Override
            public void callback(AjaxResult result, AjaxPageData<Goods> data) {
                answer(result, data);
            }
        });
        // With 15 goods and 6 a page, pageCount is 15/6 rounded up, 3, and page 2 is a full page
        // of 6 (items 7 to 12), leaving 3 for page 3.
        AjaxPageData<Goods> page = await();
        assertEquals(2, page.pageIndex);
        assertEquals(15, page.dataSize);
        assertEquals(3, page.pageCount);
        assertEquals(6, page.data.size());

        // An inverted page: the newest 6 of track order 4's 9 messages, then the 3 older ones.
        AjaxInvertedPageDataHandler<TrackOrderContent> contents = new AjaxInvertedPageDataHandler<TrackOrderContent>() {
            @Override
            public void callback(AjaxResult result, AjaxInvertedPageData<TrackOrderContent> data) {
                answer(result, data);
            }
        };
        TrackOrderContentNetworkService trackOrderContent = new TrackOrderContentNetworkService();
        // An id of 0 asks for the newest messages; the 6 returned come with a non-zero nextID
        // marking where the older ones continue.
        trackOrderContent.getTrackOrderContentList(4, 0, 6, contents);
        AjaxInvertedPageData<TrackOrderContent> newest = await();
        assertEquals(6, newest.data.size());
        assertNotEquals(0, newest.nextID);
        // Passing nextID back gets the remaining 3 of the 9 messages, and a nextID of 0 then means
        // nothing older is left.
        trackOrderContent.getTrackOrderContentList(4, newest.nextID, 6, contents);
        AjaxInvertedPageData<TrackOrderContent> older = await();
        assertEquals(3, older.data.size());
        assertEquals(0, older.nextID);

        // No server answering: not connected, and the list handler still gets an (empty) list.
        int closedPort;
        // Binding port 0 takes a free port from the system, and closing the socket at the end of
        // the try leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only the root URL changes, so the same area call now fails to connect; connected is
        // false, and the list handler gets an empty list rather than null.
        APIConfigs.API_URL_ROOT = "http://127.0.0.1:" + closedPort + "/v2";
        account.getChildAreaList(0, areas);
        List<Area> none = await();
        assertFalse(lastResult().connected);
        assertTrue(none.isEmpty());
    }
}
