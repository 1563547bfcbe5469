/*
 * Plays one app start under Robolectric, with current holding the activity on top that every step
 * reads. open resolves an intent to an activity class, takes it through setup, runs the main
 * looper, prints the screen and then calls follow. follow opens the next started activity, so open
 * and follow alternate until nothing more starts within about 2 s. Each step idles the main looper
 * before printing, so posted work has run. Channel calls and listening go through dart(), which
 * needs MainActivity with a Flutter engine on top; otherwise they do nothing.
 */
package com.synerio.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synerio.android.helper.caller.UtilsJsApiTest;
import com.synerio.android.ui.activity.JumpActivity;
import com.synerio.android.ui.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app on its host here, Robolectric (the application from the
 * manifest, then the launcher activity), prints the activity on screen and its texts (a dialog's too),
 * and does what the system properties ask, in this order, as a user or the Dart side would:
 * press=agree|decline (the licence dialog's buttons), link=kknk://...|http(s)://... (through JumpActivity),
 * channel=NAME method=NAME [args=JSON] (a method call on the running engine's messenger; the reply is printed),
 * listen=NAME [listenArgs=JSON] [listenMs=2000] (listens on an event channel and prints what arrives),
 * page="URL URL..." (the web page on screen opens each URL, as a tap on a link does), back=N (presses back N times).
 * Not a test: it runs only when named, e.g. mvn -q test-compile surefire:test@default-test -Dtest=StartApp -Dpress=agree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilsJsApiTest.DeviceActivityManager.class) // this process's memory, as a device reports it
public class StartApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until an activity opens, and reset to null when a press kills the process; the link,
     * back and Flutter steps check it.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        say("application: " + app.getClass().getName());
        // The device's memory is this machine's.
        com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) java.lang.management.ManagementFactory.getOperatingSystemMXBean();
        // Totals come from the host JVM's operating-system bean and go to the activity manager's
        // shadow before the launcher opens, so the app reads them from its start.
        android.app.ActivityManager.MemoryInfo mem = new android.app.ActivityManager.MemoryInfo();
        mem.totalMem = os.getTotalMemorySize();
        mem.availMem = os.getFreeMemorySize();
        shadowOf(app.getSystemService(android.app.ActivityManager.class)).setMemoryInfo(mem);
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        String press = System.getProperty("press");
        if (press != null) {
            press(press);
        }
        String link = System.getProperty("link");
        // Skipped when no activity is on screen, for instance after the licence press killed the
        // process.
        if (link != null && current != null) {
            say("> link " + link);
            if (link.startsWith("kknk://")) {
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } else {
                say("doJumpAction: " + JumpActivity.Companion.doJumpAction(current, link, 0, null, null, -1, -1));
                follow();
            }
        }
        String channel = System.getProperty("channel");
        if (channel != null) {
            call(channel, System.getProperty("method"), json(System.getProperty("args")));
        }
        String page = System.getProperty("page");
        // Each space-separated URL is opened in turn on the same page view.
        for (String url : page == null ? new String[0] : page.split(" ")) {
            page(url);
        }
        // back defaults to 0, and the loop ends early once no activity remains. current itself is
        // not replaced, so an activity that back finishes shows as finishing.
        for (int i = Integer.parseInt(System.getProperty("back", "0")); i > 0 && current != null; i--) {
            say("> back");
            current.onBackPressed();
            idle();
            show();
        }
        String listen = System.getProperty("listen");
        if (listen != null) {
            listen(listen, json(System.getProperty("listenArgs")), Long.parseLong(System.getProperty("listenMs", "2000")));
        }
    }

    private void open(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            say("no activity for " + intent);
            return;
        }
        // Pins the resolved class so the built activity receives an explicit intent.
        intent.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume until visible before it
        // becomes current.
        current = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        show();
        follow();
    }

    /** Opens what the screen on top started, in turn, waiting a little for what starts off the main thread. */
    private void follow() throws Exception {
        // Polls up to 40 times, 50 ms apart. Only the first started intent is opened here, but its
        // own open calls follow again, so a launcher that starts A, which starts B, ends with B as
        // current.
        for (int waited = 0; waited < 2000; waited += 50) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                say("started: " + (next.getComponent() != null ? next.getComponent().getClassName() : next));
                open(next);
                return;
            }
            idle();
            Thread.sleep(50);
        }
    }

    private void show() {
        say("activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        say("  texts: " + texts(current.getWindow().getDecorView(), new ArrayList<>()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            say("dialog: " + dialog.getClass().getName());
            say("  texts: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
    }

    private void press(String which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            say("no dialog to press " + which + " on");
            return;
        }
        // agree maps to R.id.q and decline to R.id.s; any other word gives id 0 and ends as no
        // button.
        int id = "agree".equals(which) ? R.id.q : "decline".equals(which) ? R.id.s : 0;
        View button = id == 0 ? null : dialog.findViewById(id);
        if (button == null) {
            say("no button " + which);
            return;
        }
        say("> press " + which + " (" + ((TextView) button).getText() + ")");
        // A click that throws is printed, not rethrown, so the run goes on to report the state.
        try {
            button.performClick();
        } catch (RuntimeException e) {
            say("  " + e);
        }
        idle();
        // If the click killed the process, current is cleared so that later steps skip their work.
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            say("process killed: the app exited");
            current = null;
            return;
        }
        say("dialog showing: " + dialog.isShowing());
        say("start-up steps run: " + tracker.StepTracker.Companion.getInstance().getFinishedSteps());
        if (current.isFinishing()) {
            say("activity finishing: " + current.getClass().getName());
        }
        follow();
    }

    /**
     * The page on screen opens a URL, played through the system view's shadow: the app's client may take it
     * (its answer to the page is the last script run), else the view loads it and it joins the page's history.
     */
    private void page(String url) throws Exception {
        // Searches the decor view of the activity on top; no activity means no page.
        android.webkit.WebView view = current == null ? null : pageView(current.getWindow().getDecorView());
        if (view == null) {
            say("no web page on screen");
            return;
        }
        say("> page opens " + url);
        // A true answer from the app's client means it handled the URL itself: nothing loads, and
        // follow picks up any activity it started.
        if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
            idle();
            say("taken by the app; last script run in the page: " + shadowOf(view).getLastEvaluatedJavascript());
            follow();
            return;
        }
        // The shadow's history is filled by hand: an empty one is first seeded with the page
        // already loaded, so opening B over A leaves the history as A then B.
        if (view.copyBackForwardList().getSize() == 0) {
            shadowOf(view).pushEntryToHistory(shadowOf(view).getLastLoadedUrl());
        }
        view.loadUrl(url);
        shadowOf(view).pushEntryToHistory(url);
        idle();
        say("loaded: " + url);
    }

    /** The system web view under a view, as the X5 stand-in holds it; null if none. */
    public static android.webkit.WebView pageView(View view) {
        // Depth-first in child order: the view itself is checked first, then each child subtree,
        // and the first WebView found wins.
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = pageView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void call(String channel, String method, Object args) throws InterruptedException {
        DartExecutor dart = dart();
        if (dart == null) {
            return;
        }
        say("> call " + channel + " " + method + " " + args);
        // HostReply is filled when the engine answers; the loop idles and sleeps 20 ms until it
        // is, for at most 250 rounds, about 5 s.
        DartExecutor.HostReply reply = dart.invokeMethod(channel, method, args);
        for (int waited = 0; !reply.isReceived() && waited < 5000; waited += 20) {
            idle();
            Thread.sleep(20);
        }
        // Once a reply is received there are three outcomes: not implemented, a value, or an error
        // that get throws as a FlutterException carrying code, message and details.
        if (!reply.isReceived()) {
            say("reply: none within 5 s");
        } else if (reply.isNotImplemented()) {
            say("reply: not implemented");
        } else {
            try {
                say("reply: " + text(reply.get()));
            } catch (FlutterException e) {
                say("reply: error " + e.code + " " + e.getMessage() + " " + text(e.details));
            }
        }
    }

    private void listen(String channel, Object args, long ms) throws InterruptedException {
        DartExecutor dart = dart();
        if (dart == null) {
            return;
        }
        say("> listen " + channel + " " + args + " for " + ms + " ms");
        // The returned list grows as events arrive; shown counts how many are already printed, so
        // each pass prints only the new ones.
        List<Object> events = dart.listen(channel, args);
        int shown = 0;
        // Runs ms / 20 + 1 passes, 101 for the default 2000; an error event is printed by its code
        // and message.
        for (long waited = 0; waited <= ms; waited += 20) {
            idle();
            for (; shown < events.size(); shown++) {
                Object event = events.get(shown);
                say("event: " + (event instanceof FlutterException
                        ? "error " + ((FlutterException) event).code + " " + ((FlutterException) event).getMessage()
                        : text(event)));
            }
            Thread.sleep(20);
        }
        say(shown + " event(s)");
    }

    private DartExecutor dart() {
        // Calls and listening need MainActivity on top with an engine; otherwise the reason is
        // printed and the caller returns without doing anything.
        if (!(current instanceof MainActivity) || ((MainActivity) current).getFlutterEngineInstance() == null) {
            say("no Flutter engine: " + (current == null ? "no activity" : current.getClass().getName()) + " is on screen");
            return null;
        }
        return ((MainActivity) current).getFlutterEngineInstance().getDartExecutor();
    }

    private static List<String> texts(View view, List<String> out) {
        // A view that is not VISIBLE, whether GONE or INVISIBLE, is skipped with its whole
        // subtree. Empty texts are skipped too, and the order is depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by clicks and lifecycle calls
        // has run before anything is printed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** JSON text to the values the standard codec carries: Map, List, String, Integer/Long, Double, Boolean, null. */
    private static Object json(String text) throws Exception {
        // A missing property gives null arguments; otherwise one JSON value is read, so 5 becomes
        // an Integer and true a Boolean.
        return text == null ? null : plain(new JSONTokener(text).nextValue());
    }

    private static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            // LinkedHashMap keeps the keys in the order the JSONObject iterates them.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        // JSON null becomes Java null; numbers, strings and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }

    private static String text(Object value) {
        // wrap turns maps, collections and arrays into JSON; strings are quoted, and anything wrap
        // cannot take falls back to String.valueOf.
        Object wrapped = JSONObject.wrap(value);
        String text = wrapped == null || wrapped == JSONObject.NULL ? String.valueOf(value) : wrapped instanceof String
                ? JSONObject.quote((String) wrapped) : wrapped.toString();
        // Drops the backslash that JSON output may put before a slash, so URLs print plainly.
        return text.replace("\\/", "/");
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
