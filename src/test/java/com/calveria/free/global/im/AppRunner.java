package com.calveria.free.global.im;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.CustomViewDemo.AppOpenManager;
import com.tencent.mmkv.MMKV;

import app.call.AppContext;
import app.call.CallManager;
import app.net.AppUtils;
import app.support.CooldownTimer;
import consent.AdConfig;
import consent.AdSwitch;

import org.pjsip.pjsua2.Endpoint;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: starts the manifest's launcher activity, lets
 * the app's timers and background work run, starts each activity the app asks for (and hands
 * results back), and finds, clicks and draws what is on screen.
 */
public final class AppRunner {
    /**
     * Front activity at the head: push adds there and peek reads it.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final File screenDir;
    private int screenCount;
    /**
     * Intents with no component, or naming a class the app lacks, collected in order for the test
     * to check.
     */
    public final List<Intent> external = new ArrayList<>();
    /** When set, waitFor lets as much real time pass as app time, so threads that sleep keep pace. */
    public boolean realTime;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /** screenDir may be null: then no pictures are saved. */
    public AppRunner(File screenDir) {
        this.screenDir = screenDir;
        if (screenDir != null) {
            screenDir.mkdirs();
        }
    }

    /** The permissions the contacts tab asks for. */
    public static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS};

    /**
     * As after a first run whose privacy prompt and guide were passed, so the app starts past them;
     * with referrerAsked the install referrer was asked too, so the dialer signs up at once.
     */
    public static void setupDone(boolean referrerAsked) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int version = AppUtils.getVersionCode(context);
        // The current version code under the app's keys marks this version as already run.
        context.getSharedPreferences("share", 0).edit().putInt("isOpenFirstRunint", version).commit();
        MMKV.defaultMMKV().putInt("isFirstRun", version);
        if (referrerAsked) {
            MMKV.defaultMMKV().putBoolean("isFirstRunYQ", false);
        }
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper, giving background threads 10 ms between runs, until the condition
     * holds or the given seconds have passed; returns whether it holds. App time does not pass.
     */
    public static boolean idleUntil(int seconds, BooleanSupplier condition) {
        // Measured on the wall clock, since idle does not move the app clock.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs only the tasks due now.
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
        return condition.getAsBoolean();
    }

    /**
     * Creates the manifest's content providers, as Android does when the process starts (the
     * sandbox leaves them out), then starts the activity that the MAIN/LAUNCHER intent names.
     */
    @SuppressWarnings("unchecked")
    public AppRunner launch() {
        // Static state is reset before any provider or activity of this run is created.
        newProcess();
        android.content.Context context = RuntimeEnvironment.getApplication();
        try {
            // GET_PROVIDERS is needed for the providers field to be filled.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code -1: when it finishes, no result is handed back.
        open(intent, -1);
        settle();
        return this;
    }

    /** Starts the given activity as the first screen, as another screen of the app would open it. */
    public AppRunner start(Class<? extends Activity> type) {
        newProcess();
        open(new Intent(RuntimeEnvironment.getApplication(), type), -1);
        return settle();
    }

    /** The sandbox keeps static fields from test to test; a new process starts them afresh. */
    @SuppressWarnings("unchecked")
    private static void newProcess() {
        AppOpenManager.isShowingAd = false;
        AppOpenManager.adDismissed = false;
        AppOpenManager.showWhenLoaded = false;
        // A fresh AdSwitch, and AdConfig is pointed at that same instance.
        AdSwitch.INSTANCE = new AdSwitch(RuntimeEnvironment.getApplication());
        AdConfig.INSTANCE.consentHelper = AdSwitch.INSTANCE;
        // The SIP stack of the process before ends with it.
        if (CallManager.appContext != null) {
            CallManager.appContext.destroy();
            // The endpoint is replaced only when an old context was destroyed.
            AppContext.endpoint = new Endpoint();
        }
        CallManager.appContext = null;
        CallManager.account = null;
        CallManager.currentCall = null;
        // Back to the values these statics start with, so counts and flags do not carry over
        // between tests.
        MainActivity.canRetryAd = Boolean.TRUE;
        MainActivity.luckyRetryCount = 0;
        MainActivity.rewardRetryCount = 0;
        MainActivity.isSpinAdShowing = false;
        MainActivity.isWheelAdShowing = false;
        CooldownTimer.finishListener = null;
        try {
            // The process lifecycle keeps only the observers of this test's application.
            ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
            // The new registry starts empty and gets only this application's AppOpenManager;
            // observers of earlier tests' applications are dropped. Zero counters and the pause
            // and stop flags set to true match a process with no started activity, so the first
            // activity start sends ON_START again.
            LifecycleRegistry registry = new LifecycleRegistry(owner);
            for (Map.Entry<?, ?> observer : (Iterable<Map.Entry<?, ?>>) get(owner.getLifecycle(), "mObserverMap")) {
                if (observer.getKey() instanceof AppOpenManager
                        && ((AppOpenManager) observer.getKey()).application == RuntimeEnvironment.getApplication()) {
                    registry.addObserver((AppOpenManager) observer.getKey());
                }
            }
            set(owner, "mRegistry", registry);
            set(owner, "mStartedCounter", 0);
            set(owner, "mResumedCounter", 0);
            set(owner, "mPauseSent", true);
            set(owner, "mStopSent", true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses.
     */
    private static Object get(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    /**
     * Lets the given span of app time pass, in small steps, running background work between. As
     * Android does, each new minute of app time is broadcast as ACTION_TIME_TICK. The span is
     * measured on the clock: an animation that runs at once (such as the wheel tab's 3-second
     * loop) moves the clock on by its whole length within a step. With realTime, each step also
     * waits until as much real time has passed.
     */
    public AppRunner waitFor(double seconds) {
        long start = SystemClock.elapsedRealtime();
        long end = start + Math.round(seconds * 1000);
        long realStart = System.currentTimeMillis();
        while (SystemClock.elapsedRealtime() < end) {
            // Minute index before the step: at 59,950 ms it is 0, after the step at 60,050 ms it
            // is 1, so one tick is sent.
            long minute = SystemClock.elapsedRealtime() / 60000;
            // 100 ms steps, so timers fire close to their due time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (SystemClock.elapsedRealtime() / 60000 != minute) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
                // Runs the receivers of the tick in the same step.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // How far app time is ahead of real time: app 5000 ms against real 1200 ms pauses 3800
            // ms at once. At least 3 ms either way, so background threads get to run.
            long ahead = (SystemClock.elapsedRealtime() - start) - (System.currentTimeMillis() - realStart);
            pause(realTime ? Math.max(3, ahead) : 3);
            // Activities started or finished during the step are handled before the next one.
            follow();
        }
        return this;
    }

    /** Runs what is due now, giving background threads a moment to answer. */
    public AppRunner settle() {
        // 20 rounds of 5 ms: at least 100 ms of real time; the app clock does not move.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(5);
            follow();
        }
        return this;
    }

    /** Hands handler a price reply of points a minute (message 103), as the app's GET task does. */
    public AppRunner priceReply(Handler handler, int points) {
        Message reply = handler.obtainMessage(103);
        // data holds JSON as a string: 30 points give {"code":20000,"data":"{\"points\":30}"}.
        reply.getData().putString("value", "{\"code\":20000,\"data\":\"{\\\"points\\\":" + points + "}\"}");
        reply.sendToTarget();
        return settle();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The top activity's window and the popups and dialogs on screen over it: popups hang on its
     * window, dialogs on the activity itself; those of the activities under it are hidden.
     */
    public List<View> windows() {
        List<View> windows = new ArrayList<>();
        View decor = top().getWindow().getDecorView();
        Object activityToken = top().getWindow().getAttributes().token;
        for (View window : allWindows()) {
            Object token = ((WindowManager.LayoutParams) window.getLayoutParams()).token;
            // Kept: the activity's own window; popups, whose token is its window token; and
            // dialogs, which carry the activity token on a root of their own and are not a base
            // application window.
            if (window == decor || token == decor.getWindowToken() || (token == activityToken && window.getRootView() != decor
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION)) {
                windows.add(window);
            }
        }
        return windows;
    }

    @SuppressWarnings("unchecked")
    private static List<View> allWindows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Method views = global.getDeclaredMethod("getWindowViews");
            // A copy, so windows opened or closed later do not change this list.
            return new ArrayList<>((List<View>) views.invoke(instance));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with this id name on the top-most window that has one, or null. */
    public View find(String idName) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> windows = windows();
        // Later windows lie on top, so the search runs from the last.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            // isShown also skips views inside a hidden parent.
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    public AppRunner click(String idName) {
        shown(idName).performClick();
        return settle();
    }

    /** Long-presses the view with that id name (popups first). */
    public AppRunner hold(String idName) {
        shown(idName).performLongClick();
        return settle();
    }

    private View shown(String idName) {
        View view = find(idName);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on screen");
        }
        return view;
    }

    /** Answers the top activity's last permission request as a user who allows it. */
    public AppRunner allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        grant(request.requestedPermissions);
        // An array of zeros: 0 is PERMISSION_GRANTED, so every permission reads as allowed.
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        return settle();
    }

    /** Clicks the link in the text view idName whose text contains the given words. */
    public AppRunner clickLink(String idName, String words) {
        TextView view = (TextView) find(idName);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            String covered = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            if (covered.contains(words)) {
                span.onClick(view);
                return settle();
            }
        }
        throw new AssertionError("no link '" + words + "' in " + idName);
    }

    /** Swipes the main screen's drawer open and taps the entry with this id name. */
    public AppRunner drawer(String itemIdName) {
        MainActivity main = (MainActivity) top();
        // Settled after opening so the drawer is laid out before the menu action runs.
        main.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        int id = main.getResources().getIdentifier(itemIdName, "id", main.getPackageName());
        // Runs the item's listener as a tap would.
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        return settle();
    }

    /** The back key: a popup on top takes it first, else the top activity. */
    public AppRunner back() {
        List<View> windows = windows();
        // The last window is the top-most.
        View window = windows.get(windows.size() - 1);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        if (window != top().getWindow().getDecorView()) {
            window.dispatchKeyEvent(down);
            window.dispatchKeyEvent(up);
        } else {
            top().dispatchKeyEvent(down);
            top().dispatchKeyEvent(up);
        }
        return settle();
    }

    /** The home key, then the app's icon again: the app goes to the background and comes back. */
    public AppRunner leaveAndReturn() {
        ActivityController<? extends Activity> controller = stack.peek().controller;
        // Home: the top activity pauses and stops, and two seconds of app time pass with timers
        // running.
        controller.pause().stop();
        waitFor(2);
        // The order Android uses when the app comes back from the home screen.
        controller.restart().resume().visible();
        return settle();
    }

    /** The top activity starts the app's activity ActivityDemo.NAME for a result (request 1). */
    public AppRunner start(String activityName) {
        // Request code 1, so the activity's result is handed back when it finishes.
        top().startActivityForResult(new Intent().setClassName(top(), getClass().getPackage().getName() + ".ActivityDemo." + activityName), 1);
        return settle();
    }

    /** Starts the activities the app asked for and closes the finished ones. */
    private void follow() {
        ShadowActivity.IntentForResult started;
        while (top() != null && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            // Drops the same start from the application's queue of started activities.
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            open(started.intent, started.requestCode);
        }
        // A copy, since entries are removed while walking.
        for (Entry entry : new ArrayList<>(stack)) {
            if (!entry.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = entry == stack.peek();
            stack.remove(entry);
            ShadowActivity shadow = shadowOf(entry.controller.get());
            // Closed the way Android does: pause, stop, destroy.
            entry.controller.pause().stop().destroy();
            // With no activity left the app has closed, and nothing else is checked.
            if (stack.isEmpty()) {
                System.out.println("app closed");
                return;
            }
            // Only when the top one closes is the one below resumed and shown; one finishing below
            // others is just removed.
            if (wasTop) {
                ActivityController<? extends Activity> below = stack.peek().controller;
                // Only activities opened for a result (request code 0 or more) hand one back.
                if (entry.requestCode >= 0) {
                    shadowOf(below.get()).receiveResult(entry.controller.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
                }
                below.restart().resume();
                front();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Activity current = top();
        // An implicit intent has no component and counts as leaving the app.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        Class<? extends Activity> type;
        try {
            type = name == null ? null : (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            System.out.println("opens outside the app: " + intent);
            external.add(intent);
            return;
        }
        if (current != null) {
            // The previous top is paused and stopped before the new one is created.
            stack.peek().controller.pause().stop();
        }
        // setup takes the new activity through create, start, resume and visible.
        stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        front();
    }

    private void front() {
        Activity activity = top();
        String name = activity.getClass().getSimpleName();
        System.out.println("front: " + name);
        screenshot(name);
    }

    /** Draws the top activity and the popups over it into a PNG under the screen folder. */
    public void screenshot(String label) {
        if (screenDir == null || top() == null) {
            return;
        }
        // Runs pending layout and drawing first.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = top().getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero width or height.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // A window dimmed below full alpha is shown under half-transparent black.
        if (top().getWindow().getAttributes().alpha < 1f) {
            canvas.drawColor(Color.argb(128, 0, 0, 0));
        }
        for (View window : windows()) {
            if (window == decor || !window.isShown() || window.getWidth() == 0) {
                continue;
            }
            int gravity = ((WindowManager.LayoutParams) window.getLayoutParams()).gravity;
            // Placed by vertical gravity: bottom, top, or else centred (a 600-high window on a
            // 1920 screen starts at 660). Horizontally always centred.
            float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                    ? height - window.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (height - window.getHeight()) / 2f;
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, top);
            window.draw(canvas);
            canvas.restore();
        }
        // Numbered in order with two digits, for example "03-MainActivity.png".
        File file = new File(screenDir, String.format("%02d-%s.png", ++screenCount, label));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + file.getPath());
    }
}
