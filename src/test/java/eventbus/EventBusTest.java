/*
 * Checks that bus events reach observers on the main thread only once the main looper is idled.
 * Covers login events sent through AccountUtil, a value posted before anyone observes (not
 * replayed), and global notices that arrive with their JSON params parsed.
 */
package eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.synerio.android.app.account.LoginEvent;
import com.synerio.android.comm.data.Account;
import com.synerio.android.comm.data.Notice;
import com.tencent.tcomponent.livebus.core.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountUtil;
import notice.NoticeParams;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void aLoginEventReachesObserversOfLoginEvent() {
        List<LoginEvent> received = new ArrayList<>();
        Observer<LoginEvent> observer = received::add;
        EventBus.get("login_event", LoginEvent.class).observeForever(observer);

        // The Account's first two arguments come back as uid "42" and userId 7, and its sixth as
        // login type 2.
        AccountUtil.INSTANCE.setAccount(new Account(42L, 7L, "key", "token", "", 2, "app"));
        AccountUtil.INSTANCE.handleLoginEvent(new LoginEvent("login", 0));
        // Delivery is queued on the main looper, so nothing arrives until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("login", received.get(0).getEventType());
        assertEquals("42", AccountUtil.INSTANCE.getUid());
        assertEquals(7L, AccountUtil.INSTANCE.getUserId());
        assertEquals(2, AccountUtil.INSTANCE.getLoginType());
        assertTrue(AccountUtil.INSTANCE.isLoggedIn());
        // observeForever keeps the observer registered, so it is removed here to stop it receiving
        // later login events.
        EventBus.get("login_event", LoginEvent.class).removeObserver(observer);
    }

    @Test
    public void postsFromOtherThreadsArriveOnTheMainThreadAndStickyValuesAreSkipped() throws Exception {
        Observable<String> channel = EventBus.with("bus_test", String.class);
        channel.post("before");
        List<String> received = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        channel.observeForever(value -> {
            received.add(value);
            threads.add(Thread.currentThread());
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the value posted before observing is not replayed", received.isEmpty());

        Thread worker = new Thread(() -> channel.post("from worker"));
        worker.start();
        worker.join();
        // The worker's post is queued for the main thread, so the list stays empty until the
        // looper runs.
        assertTrue(received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("from worker"), received);
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void globalNoticesCarryTheirParsedParams() {
        List<NoticeParams> received = new ArrayList<>();
        Notice.getGlobalNotificationBus().observeForever(received::add);
        Notice.post("refresh", "{\"id\":3}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("refresh", received.get(0).getNoticeEvent());
        // The JSON number 3 shows as 3.0 in the parsed params, and the whole string serves as the
        // failure message.
        assertTrue(received.get(0).toString(), received.get(0).toString().contains("parsedParams={id=3.0}"));
    }
}
