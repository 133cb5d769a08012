package com.calveria.free.global.im.ActivityDemo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.CustomViewDemo.RatingBarDH;
import com.calveria.free.global.im.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.call.CallManager;
import app.call.DialerFragment;
import app.call.LuckWheelFragment;
import app.callback.CallCallback;
import app.dialer.ui.FragmentTabsAdapter;
import app.listeners.AppInitListener;
import app.listeners.DrawerPointsUpdater;
import app.listeners.MainAdRetryListener;
import app.listeners.MainCallerClickListener;
import app.listeners.MainCloseClickListener;
import app.listeners.MainDismissHandler;
import app.listeners.MainLogClickListener;
import app.listeners.MainNativeAdLoadListener;
import app.listeners.MainNavListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainPopupDismissListener;
import app.listeners.AppUpdateInfoListener;
import app.listeners.MainTabCheckListener;
import app.listeners.NotificationCancelTask;
import app.listeners.NullResultCallback;
import app.listeners.RatingFeedbackListener;
import app.net.AppUtils;
import app.net.RequestManager;
import app.support.NotificationHelperLegacy;
import base.BaseActivity;
import consent.DialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import state.MainStateListener;
import util.Helpers;

/**
 * Main screen: a pager of three tabs (dialer, contacts, points) under a radio tab bar, and a
 * navigation drawer.
 */
public class MainActivity extends BaseActivity implements CallCallback {
    /** Request code of the in-app update flow. */
    public static final int UPDATE_REQUEST = 100;
    public AppUpdateManager appUpdateManager;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    public RadioGroup tabGroup;

    // The dialer tab (page 0). adsEnabled lets it show the "one" ad after its welcome popup, and
    // the exit popup's native ad reload after a failure; it is on once the ad configuration came.
    public static boolean adsEnabled;
    public CallManager callManager;

    // The points wheel (page 2) and the ads around it.
    /** Free-spin mode: a claim also shows the wheel ad. Nothing turns it on. */
    public static boolean leisurePC;
    /** Server-prepared spins: the wheel turns when the spin ad closes. Nothing turns it on. */
    public static boolean isMD5;
    /** Failed reward and lucky ad loads are retried; off while the slot game is open. */
    public static Boolean canRetryAd = Boolean.TRUE;
    public static int luckyRetryCount;
    public static int rewardRetryCount;
    /** Cleared by MainGoCallback and MainWheelCallback when their ad closes; nothing reads them. */
    public static boolean isSpinAdShowing;
    public static boolean isWheelAdShowing;
    public MMKV prefs;
    public String category;
    /** Scene and tag of the wheel or spin ad on screen; MainWheelCallback and MainGoCallback read them. */
    public String adScene = "";
    public String adTag = "";
    public InterstitialAd spinAd;
    public InterstitialAd wheelAd;
    public List<String> spinAdIds;
    public List<String> wheelAdIds;
    public LuckWheelFragment luckWheelFragment;

    // The call-end ad (med_callend) and the call it follows; MainAdCloseCallback reads them.
    public InterstitialAd callEndAd;
    public List<String> callEndAdIds;
    public long callStartTime;
    public Long callEndTime;
    public long callTime;
    public int callPoints;
    public String callName;

    // The drawer's points, the exit popup with its native ad, the caller prompt.
    public TextView pointsText;
    public PopupWindow popupWindow;
    public PopupWindow exitPopup;
    /**
     * Set back to false each time Back opens the exit popup.
     */
    public Boolean closing = false;
    public ViewGroup adContainer;
    public View placeholderView;
    public NativeAd nativeAd;
    /** The native ad units of the exit popup (med_native), the first one loaded. */
    public List<String> nativeAdIds = new ArrayList<>();
    public int retryCount;
    /** An ad shown with the caller prompt's tab switch; none is set up in this version. */
    public Dialog adManager;
    public static Boolean lastFlag;
    public NotificationHelperLegacy notificationHelper;

    /** The answer to the ad configuration request ("GG"): 107 carries it, -201 is a failure. */
    public final Handler adConfigHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only message 107 is handled; a failure (-201) or any other message leaves the stored
            // configuration and the loaded ads as they were.
            if (msg.what == 107) {
                String value = msg.getData().getString("value");
                // Stored before it is applied, so the next start sets ads up from this answer even
                // when parsing it fails.
                prefs.putString("GGValue", value);
                applyGGValue(value);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // prefs comes first: the handler, onResume and the prompts all read it.
        prefs = MMKV.defaultMMKV();
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        viewPager = findViewById(R.id.view_pager);
        tabGroup = findViewById(R.id.tab_group);

        // Page 0 is the dialer (tab_caller), 1 the contacts (tab_contacts), 2 the points wheel
        // (tab_wheel).
        callManager = new CallManager();
        callManager.stateListener = new MainStateListener(this);
        luckWheelFragment = new LuckWheelFragment();
        // With three pages, a limit of 2 keeps every page alive from any tab, so the dialer and
        // the wheel keep their state while hidden.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentTabsAdapter(getSupportFragmentManager(), Arrays.<Fragment>asList(callManager, new DialerFragment(), luckWheelFragment)));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
        MainNavListener navListener = new MainNavListener(this);
        navigationView.setNavigationItemSelectedListener(navListener);
        // Checked after the tab listener is attached, so MainTabCheckListener is called for the
        // starting tab too.
        tabGroup.check(R.id.tab_caller);

        View header = navigationView.getHeaderView(0);
        pointsText = header.findViewById(R.id.drawer_points);
        header.findViewById(R.id.drawer_log).setOnClickListener(new MainLogClickListener(this));
        notificationHelper = new NotificationHelperLegacy(this);

        // The exit popup is built once here and reused by every Back press.
        View exitView = View.inflate(this, R.layout.popup_exit, null);
        adContainer = exitView.findViewById(R.id.exit_ad_container);
        placeholderView = exitView.findViewById(R.id.exit_ad_placeholder);
        exitView.findViewById(R.id.exit_close).setOnClickListener(new MainCloseClickListener(this));
        exitView.findViewById(R.id.exit_stay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPopup.dismiss();
            }
        });
        exitPopup = new PopupWindow(exitView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Helpers.setPopupBackground(0, exitPopup);
        // Focusable, so key presses go to the popup while it shows instead of to onKeyDown.
        exitPopup.setFocusable(true);
        // This listener, not MainPopupDismissListener, runs when the exit popup closes, by the
        // stay button or otherwise.
        exitPopup.setOnDismissListener(new MainDismissHandler(this));

        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The update check runs on every creation of this screen; AppUpdateInfoListener gets the
        // answer.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateInfoListener(this));

        // Ads are set up with the stored ad configuration; the current one is asked for once the
        // dialer has signed up (onUserLoaded).
        new AppInitListener(navListener).onGatheringComplete(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The log entry is there while debugging is on (SettingActivity's debug row).
        navigationView.getHeaderView(0).findViewById(R.id.drawer_log).setVisibility(prefs.getBoolean("DEBUG", false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The notification task runs before super.onDestroy, while the activity is still whole.
        new NotificationCancelTask(this).run();
        super.onDestroy();
    }

    /** Back shows the exit popup, with the native ad when one is loaded. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closing = false;
            // The window is dimmed before the popup shows; MainDismissHandler is the exit popup's
            // dismiss listener.
            dimWindow();
            exitPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // popupWindow names the popup on screen, so the exit popup takes that place as well.
            popupWindow = exitPopup;
            // Returning true consumes Back, so the activity is not finished by the default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Loads the exit popup's native ad from this ad unit. */
    public static void loadNativeAd(MainActivity activity, String adUnit) {
        // Each call builds a new loader: MainNativeAdLoadListener receives the ad and
        // MainAdRetryListener hears a failed load.
        new AdLoader.Builder(activity, adUnit)
                .forNativeAd(new MainNativeAdLoadListener(activity))
                .withAdListener(new MainAdRetryListener(activity))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** The set-caller prompt: its button binds a number, or goes to the dialer once one is bound. */
    public void showWindowPrompt() {
        View view = View.inflate(this, R.layout.popup_caller_prompt, null);
        // The stored phone (empty if none) and timesTime (0 if none) are read when the prompt
        // opens, not when its button is clicked.
        view.findViewById(R.id.prompt_set_caller).setOnClickListener(new MainCallerClickListener(this, prefs.getString("phone", ""), prefs.getLong("timesTime", 0)));
        showPopup(view);
    }

    /** Shows the view as a popup over the dimmed screen; the popup is popupWindow until dismissed. */
    private void showPopup(View view) {
        // Each call makes a new window and points popupWindow at it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Helpers.setPopupBackground(0, popupWindow);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new MainPopupDismissListener(this));
        dimWindow();
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** Dims the screen under a popup; the popup's dismiss listener brightens it again. */
    private void dimWindow() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.5 makes the whole activity window half transparent behind the popup until a dismiss
        // listener restores it.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    // ---- the dialer tab's account ----

    /**
     * The dialer's signup answer came (CallManager.handleLoginResponse, before it is read). Its
     * token is now the bearer token of later requests: the ad configuration is asked for with it.
     */
    public static void onUserLoaded(MainActivity activity) {
        // The handler runs on the main looper, so the answer arrives on the main thread.
        RequestManager request = new RequestManager(activity.adConfigHandler);
        request.requestType = "GG";
        // The country is the stored upPhonecountry, empty until one is stored.
        request.get(String.format("https://server.example/api/ad/config?pk=%s&ver=%s&country=%s&lang=%s&versionCode=%s",
                activity.getPackageName(), AppUtils.getVersionName(activity), activity.prefs.getString("upPhonecountry", ""),
                AppUtils.getLanguage(activity), AppUtils.getVersionCode(activity)));
    }

    /** The account was stored: the drawer shows its points. */
    @Override
    public void refreshUserInfo() {
        refreshPoints();
    }

    /** Once a day, when inviting pays points: recommends inviting, and its button shares the invite link. */
    @Override
    public void showRecommend() {
        // invite_points is 0 in the text when it was never stored.
        DialogHelper.createConsentDialog(this, getString(R.string.inviting), getString(R.string.recommend_text, prefs.getInt("invite_points", 0)),
                getString(R.string.share), "", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        callManager.shareInvite();
                        return Unit.INSTANCE;
                    }
                }, true, new NullResultCallback()).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /** Shows the call-end ad for this scene; MainAdCloseCallback runs when it closes or when none is loaded. */
    @Override
    public void showAd(String scene, String tag) {
        // Scene and tag are kept before the ad shows, since MainAdCloseCallback reads them when it
        // closes.
        adScene = scene;
        adTag = tag;
        if (callEndAd != null) {
            callEndAd.show(this);
        } else {
            // With no ad loaded the close callback runs at once, so the post-call screen opens
            // without an ad.
            new MainAdCloseCallback(new CallEndAdLoadCallback(this)).onAdDismissedFullScreenContent();
        }
    }

    // ---- calls from the dialer ----

    /**
     * A call ended (CallManager's result from CallActivity): the call-end ad shows, and when it
     * closes (or when none is loaded) MainAdCloseCallback opens the post-call screen.
     */
    @Override
    public void addCallLog(String name, Long timeCall, int points, long now, long hangUp) {
        callName = name;
        // timeCall is unboxed into the long callTime, so a null duration throws
        // NullPointerException here.
        callTime = timeCall;
        callPoints = points;
        // now is kept as callEndTime and hangUp as callStartTime; MainAdCloseCallback reads them
        // under these names.
        callEndTime = now;
        callStartTime = hangUp;
        showAd("", "");
    }

    @Override
    public void onCallStarted() {
    }

    /** The tabs' top-left button: the drawer opens with the current points, or closes. */
    @Override
    public void onDrawerButtonClicked() {
        new DrawerPointsUpdater(this).run();
    }

    // ---- calls from the contacts tab ----

    /** A call from the contacts tab ended; it is logged as the dialer's calls are. */
    @Override
    public void onCallFinished(String name, Long duration, int points, long now, long hangUp) {
        addCallLog(name, duration, points, now, hangUp);
    }

    // ---- the points wheel's ads and calls ----

    /**
     * Takes the ad units of the spin and wheel ads from the ad configuration
     * ({code, data: {ads: [{adPlaceID, adSources: [{adPlaceID}]}]}}), loads the first of each, and
     * has the wheel tab load its own.
     */
    public void applyGGValue(String value) {
        // All four lists are replaced before parsing, so ids from an earlier configuration never
        // remain, and a value that fails to parse as JSON leaves them empty.
        spinAdIds = new ArrayList<>();
        wheelAdIds = new ArrayList<>();
        callEndAdIds = new ArrayList<>();
        nativeAdIds = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(value);
            // Any code other than 20000 leaves every list empty, which turns adsEnabled off below.
            if (json.getInt("code") == 20000) {
                // data is read as text and parsed a second time to reach ads.
                JSONArray ads = new JSONObject(json.getString("data")).getJSONArray("ads");
                for (int i = 0; i < ads.length(); i++) {
                    String place = ads.getJSONObject(i).getString("adPlaceID");
                    JSONArray sources = ads.getJSONObject(i).getJSONArray("adSources");
                    // Unknown ad places map to null and their sources are skipped; a known place
                    // listed twice appends to the same list.
                    List<String> ids = place.equals("med_spin") ? spinAdIds : place.equals("med_wheel") ? wheelAdIds
                            : place.equals("med_native") ? nativeAdIds : place.equals("med_callend") ? callEndAdIds : null;
                    for (int j = 0; ids != null && j < sources.length(); j++) {
                        ids.add(sources.getJSONObject(j).getString("adPlaceID"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the first id of each list is loaded here; later ids are not tried.
        if (spinAdIds.size() != 0) {
            loadSpinAd(spinAdIds.get(0));
        }
        if (wheelAdIds.size() != 0) {
            loadWheelAd(wheelAdIds.get(0));
        }
        if (callEndAdIds.size() != 0) {
            loadCallEndAd(callEndAdIds.get(0));
        }
        // On when any of the four lists got an id, whether or not a load then succeeds.
        adsEnabled = spinAdIds.size() + wheelAdIds.size() + nativeAdIds.size() + callEndAdIds.size() != 0;
        if (nativeAdIds.size() != 0) {
            loadNativeAd(this, nativeAdIds.get(0));
        }
        // The wheel tab reads the stored configuration itself, once the pager has made its view.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (luckWheelFragment != null) {
                    luckWheelFragment.refreshRewardAd("");
                }
            }
        });
    }

    public void loadCallEndAd(String adUnit) {
        InterstitialAd.load(this, adUnit, new AdRequest.Builder().build(), new CallEndAdLoadCallback(this));
    }

    public void loadSpinAd(String adUnit) {
        InterstitialAd.load(this, adUnit, new AdRequest.Builder().build(), new SpinAdLoadCallback(this));
    }

    public void loadWheelAd(String adUnit) {
        InterstitialAd.load(this, adUnit, new AdRequest.Builder().build(), new WheelAdLoadCallback(this));
    }

    /** Holds the loaded call-end ad; MainAdCloseCallback hears it close. */
    public static final class CallEndAdLoadCallback extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity;

        public CallEndAdLoadCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            // callEndAd changes only when a load finishes: set here, cleared on failure.
            mainActivity.callEndAd = ad;
            ad.setFullScreenContentCallback(new MainAdCloseCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // With no ad, showAd runs the close callback at once.
            mainActivity.callEndAd = null;
        }
    }

    /** Holds the loaded spin ad; MainGoCallback hears it close. */
    public static final class SpinAdLoadCallback extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity;

        public SpinAdLoadCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            mainActivity.spinAd = ad;
            ad.setFullScreenContentCallback(new MainGoCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // onWheelSpinning then shows nothing until another load succeeds.
            mainActivity.spinAd = null;
        }
    }

    /** Holds the loaded wheel ad; MainWheelCallback hears it close. */
    public static final class WheelAdLoadCallback extends InterstitialAdLoadCallback {
        public final MainActivity mainActivity;

        public WheelAdLoadCallback(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onAdLoaded(InterstitialAd ad) {
            mainActivity.wheelAd = ad;
            ad.setFullScreenContentCallback(new MainWheelCallback(this));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // showWheelAd then shows nothing until another load succeeds.
            mainActivity.wheelAd = null;
        }
    }

    @Override
    public void onWheelClicked() {
        // The next spin and claim find their ads loaded.
        if (spinAd == null && spinAdIds != null && spinAdIds.size() != 0) {
            loadSpinAd(spinAdIds.get(0));
        }
        if (wheelAd == null && wheelAdIds != null && wheelAdIds.size() != 0) {
            loadWheelAd(wheelAdIds.get(0));
        }
    }

    @Override
    public void onWheelSpinning() {
        // The spin ad always carries an empty scene; adTag keeps its last value.
        adScene = "";
        // With no spin ad loaded nothing is shown here.
        if (spinAd != null) {
            spinAd.show(this);
        }
    }

    @Override
    public void showWheelAd(String scene, String tag) {
        adScene = scene;
        adTag = tag;
        if (wheelAd != null) {
            wheelAd.show(this);
        }
    }

    /** After five lucky videos of the day (20 down to 15). */
    public void showLuckPrompt() {
        showPrompt(getString(R.string.luck_prompt));
    }

    /** After every tenth spin of the day (spins left ending in 5). */
    public void showWheelPrompt() {
        // sy_wheel is 100 in the text when it was never stored.
        showPrompt(getString(R.string.wheel_prompt, prefs.getInt("sy_wheel", 100)));
    }

    private void showPrompt(String text) {
        DialogHelper.createDialog(this, getString(R.string.tab_wheel), text, getString(R.string.confirm_ok), new NullResultCallback())
                .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void goBack() {
        tabGroup.check(R.id.tab_caller);
    }

    /** The drawer shows the stored points. */
    @Override
    public void refreshPoints() {
        // points is stored as text and shown as it is.
        pointsText.setText(prefs.getString("points", ""));
    }

    /**
     * Asks for a rating (nRateNumber counts the times): up to 4 stars write to the feedback mail,
     * 5 open the store page (RatingFeedbackListener).
     */
    @Override
    public void showRateDialog() {
        // Counted when the dialog opens, whether or not a rating follows.
        prefs.putInt("nRateNumber", prefs.getInt("nRateNumber", 0) + 1);
        View view = View.inflate(this, R.layout.popup_rate, null);
        RatingBarDH ratingBar = view.findViewById(R.id.rate_bar);
        ratingBar.setClickable(true);
        // Whole stars only.
        ratingBar.setStepSize(RatingBarDH.StepSize.Full);
        ratingBar.setOnRatingChangeListener(new RatingFeedbackListener(this));
        showPopup(view);
    }

    /** Back from the slot game: the drawer shows the points it left. */
    @Override
    public void onSlotGameClosed() {
        refreshPoints();
    }

    /** A wheel prize was multiplied: the drawer shows the new points. */
    @Override
    public void onWheelRewarded() {
        refreshPoints();
    }
}
