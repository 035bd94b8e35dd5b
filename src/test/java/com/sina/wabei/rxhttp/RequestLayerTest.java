/*
 * Exercises the app's request layer against the test server. It covers a keyed list request, an
 * error reply, a reply cut short by a raw socket, the no-network path and a Retrofit call.
 * ConfigManager maps keys such as app_channel to server paths, and the server's per-key counters
 * show whether a request went out. Results arrive through callbacks, so each test waits on an
 * AtomicReference with Await.
 */
package com.sina.wabei.rxhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sina.wabei.App;
import com.sina.wabei.Await;
import com.sina.wabei.TestWabeiApplication;
import com.sina.wabei.model.ChannelItem;
import com.sina.wabei.model.BaseResponseModel;
import com.sina.wabei.model.DomainHint;
import com.sina.wabei.preference.model.PreferenceItem;
import com.sina.wabei.preference.preference.ConfigManager;
import com.sina.wabei.preference.preference.ConfigName;
import com.sina.wabei.preference.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    @Test
    public void aKeyedRequestReachesTheServerAndItsReplyTheCallback() {
        // A key resolves through ConfigManager to its server path, kept in the item's summary.
        PreferenceItem item = ConfigManager.get().getNetInfo("article_list");
        assertEquals("/api/article_list", item.summary);
        AtomicReference<ArrayList<ChannelItem>> channels = new AtomicReference<>();
        // The count is taken first because requests for this key may already have run before this
        // test.
        int before = TestWabeiApplication.server().requestCount("app_channel");
        RxHttp.requestList("app_channel", ChannelItem.class, (list, more) -> channels.set(list), null);
        Await.until(() -> channels.get() != null);
        assertFalse(channels.get().isEmpty());
        assertEquals(before + 1, TestWabeiApplication.server().requestCount("app_channel"));
    }

    @Test
    public void anErrorReplyReachesTheResultCallbackWithItsCode() {
        AtomicReference<ApiException> error = new AtomicReference<>();
        // a wrong password: the server answers success false with an error_code
        RxHttp.requestWithParams("user_login", data -> { }, (noReply, e) -> error.set(e), "13800000001", "wrong-password");
        Await.until(() -> error.get() != null);
        // A status above 1 tells a server error code apart from the 0 of a cut reply and the -1 of
        // no network below.
        assertTrue(error.get().statusCode > 1);
        assertNotNull(error.get().errorType);
    }

    @Test
    public void aReplyCutShortFailsInsteadOfPassingOnWhatArrived() throws Exception {
        // Port 0 lets the system pick a free port on loopback, and the backlog of 1 allows the
        // single connection expected.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket connection = listener.accept()) {
                    // a whole first line of the 100 bytes announced, then the connection ends
                    connection.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n"
                            + "{\"success\":true,\"items\":[{\"id\":1,\"name\":\"a\"}]}\n{\"more").getBytes("UTF-8"));
                    // Ending output short of the announced 100 bytes makes the client's body read
                    // end early.
                    connection.shutdownOutput();
                    // Drains the client's bytes until it closes, so the connection stays open
                    // while the client is still reading.
                    while (connection.getInputStream().read(new byte[4096]) != -1) { }
                } catch (Exception ignored) { }
            }).start();
            // DEBUG_URL sends this request to the local socket instead of the test server.
            Preference.setString(ConfigName.DEBUG_URL, "http://127.0.0.1:" + listener.getLocalPort());
            AtomicReference<ArrayList<ChannelItem>> channels = new AtomicReference<>();
            AtomicReference<ApiException> error = new AtomicReference<>();
            RxHttp.requestList("app_channel", ChannelItem.class, (list, more) -> channels.set(list), (n, e) -> error.set(e));
            Await.until(() -> error.get() != null || channels.get() != null);
            // The complete first line is not handed on: the list callback never runs, and the
            // error carries status 0.
            assertNull(channels.get());
            assertEquals(0, error.get().statusCode);
        }
    }

    @Test
    public void noNetworkGivesTheNoNetworkPath() {
        ConnectivityManager manager = (ConnectivityManager) App.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no wifi and no mobile network info, the layer sees no network at all.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        int before = TestWabeiApplication.server().requestCount("app_channel");
        AtomicReference<ApiException> error = new AtomicReference<>();
        RxHttp.requestList("app_channel", ChannelItem.class, (list, more) -> { }, (n, e) -> error.set(e));
        Await.until(() -> error.get() != null);
        assertEquals(-1, error.get().statusCode);
        assertEquals("NO_NETWORK", error.get().errorType);
        // An unchanged count shows the no-network check happens before any request is sent.
        assertEquals(before, TestWabeiApplication.server().requestCount("app_channel"));
    }

    @Test
    public void aRetrofitCallRoundTrips() {
        AtomicReference<BaseResponseModel<DomainHint>> reply = new AtomicReference<>();
        RetrofitClient.create(1, false).getApi().getDomainHint()
                .subscribe(reply::set, Throwable::printStackTrace);
        Await.until(() -> reply.get() != null);
        assertNotNull(reply.get().getItems());
        // A positive timestamp shows the body was parsed into DomainHint, not just received.
        assertTrue(reply.get().getItems().timestamp > 0);
    }
}
