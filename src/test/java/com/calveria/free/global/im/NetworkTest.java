/*
 * These tests check how RequestManager hands backend answers to a main-looper Handler as Messages,
 * where the `what` code tells the kind of answer. Each test reads answers from the shared
 * `replies` list through `await`, which takes them oldest first. The tests cover signup (101), a
 * wheel points post (202), ad config (107), and failures: -200 in general, -201 when requestType
 * is "GG". They also check that the splash stores the looked-up country, and that a call token set
 * by one answer must go out with the next request.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.net.AppUtils;
import app.net.RequestManager;
import consent.AdConfig;
import server.BackendServer;

/** The app's requests against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Each entry is a copy made with Message.obtain, because the looper recycles the delivered
     * Message after handleMessage returns, which would wipe its `what` and data.
     */
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            replies.add(Message.obtain(msg));
        }
    };

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Waits, with a limit of 5, for any reply, then removes and returns the oldest one. If nothing
     * arrives, remove(0) throws IndexOutOfBoundsException and fails the test.
     */
    private Message await() {
        AppRunner.idleUntil(5, () -> !replies.isEmpty());
        return replies.remove(0);
    }

    @Test
    public void splashWithoutSimStoresTheLookedUpCountry() {
        BackendServer.setIpCountry("DE");
        Context context = RuntimeEnvironment.getApplication();
        // Stores the current version code under "isOpenFirstRunint" in the "share" preferences
        // before launch, so the splash starts with that value already there.
        context.getSharedPreferences("share", 0).edit().putInt("isOpenFirstRunint", AppUtils.getVersionCode(context)).commit();
        new AppRunner(null).launch().waitFor(1);
        assertEquals("DE", MMKV.defaultMMKV().getString("upPhonecountry", ""));
        // The whole lookup answer is kept as text, with the loopback ip as well as the country.
        assertEquals("{\"ip\":\"127.0.0.1\",\"country\":\"DE\"}", MMKV.defaultMMKV().getString("ipText", ""));
    }

    @Test
    public void callTokenOfAnAnswerIsSentWithTheNextRequest() {
        // Both posts share this query; they differ only in `key`, 2 and then 3.
        String query = "&pk=com.calveria.free.global.im&ver=1.0&country=US&lang=en&versionCode=1";
        String uuid = "truecall.dev1";
        new RequestManager(handler).get(BackendRule.signupUrl(uuid));
        assertEquals(101, await().what);
        // The signup answer has filled callToken; an empty token would fail the next assertion.
        String token = AdConfig.INSTANCE.callToken;
        assertFalse(token.isEmpty());

        RequestManager points = new RequestManager(handler);
        points.requestType = "wheel";
        points.post("https://points-service.example/api/point/preAdd/wheel?uuid=" + uuid + "&key=2" + query, "");
        assertEquals(202, await().what);
        // A points answer leaves the token as it was, so the same token can go with later
        // requests.
        assertEquals(token, AdConfig.INSTANCE.callToken);
        // Without the token the server refuses the same request.
        AdConfig.INSTANCE.callToken = "";
        points.post("https://points-service.example/api/point/preAdd/wheel?uuid=" + uuid + "&key=3" + query, "");
        assertEquals(-200, await().what);
    }

    @Test
    public void answerGoesToTheHandlerOfItsOwnManager() {
        final List<Message> others = new ArrayList<>();
        RequestManager adConfig = new RequestManager(handler);
        adConfig.requestType = "GG";
        // This second manager never sends anything. Its handler must stay empty, which shows an
        // answer goes only to the handler of the manager that asked.
        new RequestManager(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                others.add(Message.obtain(msg));
            }
        });
        adConfig.get("https://server.example/api/ad/config?pk=com.calveria.free.global.im");
        assertEquals(107, await().what);
        assertTrue(others.isEmpty());
    }

    @Test
    public void failedRequestReachesItsHandlerAsFailureCode() {
        RequestManager manager = new RequestManager(handler);
        manager.get("https://api.example/no/such/endpoint");
        assertEquals(-200, await().what);
        // The same failing URL, once requestType is "GG", is reported as -201 instead of -200.
        manager.requestType = "GG";
        manager.get("https://api.example/no/such/endpoint");
        assertEquals(-201, await().what);
    }
}
