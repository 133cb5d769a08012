/*
 * Runs a points screen with a prize wheel, a rewarded-video box and a lucky-video button, keeping
 * the balance and the use counters in the default MMKV store. onClick opens activities or posts
 * requests through RequestManager, whose replies return as Messages to resultHandler and count
 * only with code 20000. A wheel play takes two round trips: one reply fills checkPoints and
 * luckyId, sendMsg("GO") spins to the matching jfArray slot, endAnimation opens the result popup,
 * and its get button sends an add request keyed by an MD5 over luckyId. The ad load callbacks flip
 * rewardAdLoaded and luckyAdLoaded, which decide which controls look active, while startCooldown
 * disables them until its timer ends.
 */
package app.call;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.CountDownTimer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.ActivityDemo.InvitationRankActivity;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.ActivityDemo.SetYourCallerActivity;
import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;
import com.calveria.free.global.im.CustomViewDemo.LuckPanLayout;
import com.calveria.free.global.im.CustomViewDemo.LuckPanLayoutAR;
import com.calveria.free.global.im.CustomViewDemo.NumberRunningTextView;
import com.calveria.free.global.im.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.dialer.ui.DayCounterAdapter;
import app.net.AppUtils;
import app.net.RequestManager;
import app.callback.CallCallback;
import app.support.CooldownTimer;
import consent.AdConfig;
import consent.AdSwitch;
import consent.HexByteFormatter;
import consent.DialogHelper;
import consent.Identity;
import encoding.HexEncoder;
import kotlin.jvm.functions.Function0;
import security.Hashing;
import util.Helpers;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the end of a spin on both wheel views, since onCreateView wires only the one
 * matching the locale's language, and serves as the click listener for every control registered
 * with this.
 */
public final class LuckWheelFragment extends androidx.fragment.app.Fragment implements LuckPanLayout.AnimationEndListener, LuckPanLayoutAR.AnimationEndListener, View.OnClickListener {
    /**
     * Repeating task that starts luckyVideoAnimatorSet and reposts itself every 3000 ms;
     * refreshLuckyVideo creates it together with luckyVideoHandler, and showLuckyDisabled removes
     * it and clears both fields.
     */
    public Runnable loopTask;
    /**
     * Check-in popup built by showPointsPopup; the 108 reply case dismisses it and sets the field
     * back to null after a successful claim.
     */
    public PopupWindow pointsWindow;
    /**
     * Result popup shown after a spin; dismissResultPopup closes it and nulls the field, so a null
     * value means no result popup is open.
     */
    public PopupWindow luckyResultWindow;
    /**
     * Popup from showLuckyPopup; its own get button closes it, and so does the 109 reply when
     * isFirst is FALSE.
     */
    public PopupWindow luckyPopupWindow;
    /**
     * Pulse animation for luckyPointsAdd, replaced on each refreshLuckyVideo call and cancelled by
     * showLuckyDisabled and by the lucky confirm dialog.
     */
    public AnimatorSet luckyVideoAnimatorSet;
    public RecyclerView checkInDaysList;
    public DayCounterAdapter dayAdapter;
    public LinearLayout exchangeLayout;
    public TextView checkInLabel;
    public TextView checkInCountText;
    public TextView checkInPointsText;
    public MMKV luckyMMKV;
    public TextView countText;
    public TextView spinHintText;
    public LinearLayout rankLayout;
    /**
     * Host activity cast in onAttach; the fragment calls it to refresh points, show ads, report
     * wheel taps, report the end of the slot game and show the rate dialog.
     */
    public CallCallback callCallback;
    /**
     * Loaded ads, null until a load callback stores one and again after a failed load; onClick
     * shows them, while rewardAdLoaded and luckyAdLoaded track whether a fresh one is waiting.
     */
    public RewardedAd rewardAd;
    public RewardedAd luckyAd;
    public View rootView;
    public LuckPanLayout rotatePanAL;
    /**
     * Prize text shown in both popups: endAnimation sets it from jfArray, and the 203 and 204
     * reply cases overwrite it with the server's points.
     */
    public String wonPoints;
    public LuckPanLayoutAR rotatePanAR;
    public TextView get;
    public ImageView spinButton;
    public TextView playMoreButton;
    public LinearLayout promoLayout;
    public TextView timerText;
    public LottieAnimationView lottieAnimationView;
    public LinearLayout sheet;
    public SoundPool soundPool;
    public ConstraintLayout luckyButton;
    public int soundId;
    public LinearLayout luckyButtonBackground;
    public Dialog loadingDialog;
    public TextView luckyPriceText;
    public LinearLayout luckLayout;
    public BottomSheetBehavior sheetBehavior;
    public LinearLayout playLayout;
    public LinearLayout containerLayout;
    public TextView getText;
    public TextView luckyCountText;
    public View sheetView;
    public TextView luckyButtonText;
    public Context context;
    public TextView titleText;
    public TextView rewardButtonText;
    public ConstraintLayout slotButton;
    /**
     * Always this once onCreateView has run; the re-arming code reads it, so before the view
     * exists a null value leaves buttons without a listener.
     */
    public LuckWheelFragment onclickListener;
    public ImageView image;
    public ImageView rewardIcon;
    public ImageView sheetArrowIcon;
    public ConstraintLayout boxButton;
    public TextView getPointsText;
    /**
     * Unit ids parsed by refreshRewardAd from the med_rewardvideo entry of the cached config; null
     * until that parse, and only index 0 is ever loaded.
     */
    public ArrayList rewardAdUnits;
    public LinearLayout bindPhone;
    /**
     * Unit ids from the med_luckyvideo entry, filled the same way as rewardAdUnits; again only
     * index 0 is loaded.
     */
    public ArrayList luckyAdUnits;
    public LinearLayout boundMessage;
    public NumberRunningTextView pointsCounter;
    public ImageView luckyPointsAdd;
    public Handler luckyVideoHandler;
    /**
     * Which flow the current result belongs to: "wheel" after a spin tap, "reward" after a box
     * tap; it picks the cooldown length, the result popup's buttons and the prefix of the add key.
     */
    public String adSource = "";
    /**
     * Fifteen labels handed to DayCounterAdapter for the five-column check-in grid in
     * showPointsPopup.
     */
    public final String[] rangeArray = {"20~200", "20~200", "20~200", "20~200", "20~200", "20~200", "20~200", "20~500", "20~200", "20~200", "20~200", "20~200", "20~200", "20~200", "20~1000"};
    /**
     * Prize value of each wheel slot by index; sendMsg spins to the index whose text equals
     * checkPoints, e.g. checkPoints 100 matches index 4, and endAnimation maps the stopped index
     * back through this same array.
     */
    public final String[] jfArray = {"10", "200", "50", "20", "100", "10", "500", "5"};
    public Boolean isResult = Boolean.FALSE;
    public boolean rewardAdLoaded = false;
    public boolean luckyAdLoaded = false;
    public boolean spinFinished = true;
    /**
     * Set TRUE by the 109 and 110 reply cases once an add request succeeded and cleared by each
     * claim click; sendMsg reads it to tell whether that reply already arrived.
     */
    public Boolean isClose = Boolean.FALSE;
    /**
     * When TRUE, a successful add reply writes the new balance into pointsCounter at once; sendMsg
     * sets it so a reply that arrives after an ad still updates the screen.
     */
    public Boolean isRefresh = Boolean.FALSE;
    /**
     * FALSE while the cooldown runs; it blocks the lucky and box clicks and stops the ad callbacks
     * and enableSpinButton from re-arming the spin button.
     */
    public Boolean enabled = Boolean.TRUE;
    /**
     * Chooses in onClick whether a sheet tap collapses the bottom sheet (TRUE) or expands it
     * (FALSE).
     */
    public Boolean sheetFlag = Boolean.FALSE;
    /**
     * "Video" after the lucky dialog is confirmed and empty for the other flows; sendMsg opens the
     * lucky popup only when it is not empty.
     */
    public String priceType = "";
    /**
     * TRUE for claims made from the result popup and FALSE for claims from the lucky popup; the
     * 109 reply uses it to know which popup to close.
     */
    public Boolean isFirst = Boolean.TRUE;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; every case reads the reply JSON from the message data under the key "value".
     */
    @SuppressLint("HandlerLeak")
    public final Handler resultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 101 only closes the loading dialog while the fragment still has a context.
                case 101:
                    msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null && LuckWheelFragment.this.loadingDialog != null) {
                        LuckWheelFragment.this.loadingDialog.dismiss();
                        return;
                    }
                    return;
                case 108:
                    String checkInAddReply = msg.getData().getString("value");
                    // context is nulled in onDetach and onDestroy, so replies that arrive after
                    // the fragment has gone skip all view work.
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(checkInAddReply);
                            // Only code 20000 counts as success; any other code leaves the
                            // balance, the stored values and the popup as they were.
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                // Plays the sound loaded in onCreateView at full volume on both
                                // channels, once, at normal rate.
                                LuckWheelFragment.this.soundPool.play(LuckWheelFragment.this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                                if (LuckWheelFragment.this.pointsWindow != null && LuckWheelFragment.this.pointsWindow.isShowing()) {
                                    LuckWheelFragment.this.pointsWindow.dismiss();
                                    LuckWheelFragment.this.pointsWindow = null;
                                }
                                LuckWheelFragment.this.callCallback.refreshPoints();
                                // getResources throws once the fragment is detached, so the label
                                // change is guarded by isAdded.
                                if (LuckWheelFragment.this.isAdded()) {
                                    LuckWheelFragment.this.checkInLabel.setText(LuckWheelFragment.this.getResources().getString(2131820561));
                                }
                                LuckWheelFragment.this.exchangeLayout.setEnabled(true);
                                LuckWheelFragment.this.luckyMMKV.putLong("isQDTime", System.currentTimeMillis());
                                String points = data.getString("points");
                                // The gain is the server balance minus the stored one, read before
                                // the store is overwritten; e.g. stored 1200 and a reply of 1350
                                // add 150 to get_jifen.
                                int gained = Integer.parseInt(points) - Integer.parseInt(LuckWheelFragment.this.luckyMMKV.getString("points", "0"));
                                LuckWheelFragment.this.luckyMMKV.putInt("get_jifen", LuckWheelFragment.this.luckyMMKV.getInt("get_jifen", 0) + gained);
                                LuckWheelFragment.this.luckyMMKV.putString("points", points);
                                LuckWheelFragment.this.pointsCounter.setContent(LuckWheelFragment.this.luckyMMKV.getString("points", "1000"));
                            }
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                case 109:
                    String wheelAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(wheelAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                LuckWheelFragment.this.soundPool.play(LuckWheelFragment.this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                                // isFirst TRUE means the claim came from the result popup, so that
                                // popup is closed; otherwise the lucky popup from showLuckyPopup
                                // is closed instead.
                                if (LuckWheelFragment.this.isFirst) {
                                    LuckWheelFragment.this.dismissResultPopup();
                                } else if (LuckWheelFragment.this.luckyPopupWindow != null && LuckWheelFragment.this.luckyPopupWindow.isShowing()) {
                                    LuckWheelFragment.this.luckyPopupWindow.dismiss();
                                    LuckWheelFragment.this.luckyPopupWindow = null;
                                }
                                // the gain is measured against the stored balance before it is overwritten
                                int gained = Integer.parseInt(data.getString("points")) - Integer.parseInt(LuckWheelFragment.this.luckyMMKV.getString("points", "0"));
                                LuckWheelFragment.this.luckyMMKV.putString("points", data.getString("points"));
                                LuckWheelFragment.this.luckyMMKV.putLong("timesTime", System.currentTimeMillis());
                                LuckWheelFragment.this.luckyMMKV.putInt("get_jifen", LuckWheelFragment.this.luckyMMKV.getInt("get_jifen", 0) + gained);
                                // isClose TRUE tells sendMsg that this reply has already arrived,
                                // so it refreshes the counter instead of showing the loading
                                // dialog.
                                LuckWheelFragment.this.isClose = Boolean.TRUE;
                                // The counter is only updated here when a claim path or sendMsg
                                // set isRefresh; otherwise sendMsg shows the new balance later.
                                if (LuckWheelFragment.this.isRefresh) {
                                    LuckWheelFragment.this.pointsCounter.setContent(LuckWheelFragment.this.luckyMMKV.getString("points", "1000"));
                                }
                            }
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                case 110:
                    String rewardAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(rewardAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                LuckWheelFragment.this.soundPool.play(LuckWheelFragment.this.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                                String points = data.getString("points");
                                // the gain is measured against the stored balance before it is overwritten
                                int gained = Integer.parseInt(points) - Integer.parseInt(LuckWheelFragment.this.luckyMMKV.getString("points", "0"));
                                LuckWheelFragment.this.luckyMMKV.putString("points", points);
                                LuckWheelFragment.this.luckyMMKV.putLong("timesTime", System.currentTimeMillis());
                                LuckWheelFragment.this.luckyMMKV.putInt("get_jifen", LuckWheelFragment.this.luckyMMKV.getInt("get_jifen", 0) + gained);
                                LuckWheelFragment.this.isClose = Boolean.TRUE;
                                if (LuckWheelFragment.this.isRefresh) {
                                    LuckWheelFragment.this.pointsCounter.setContent(LuckWheelFragment.this.luckyMMKV.getString("points", "1000"));
                                }
                                // Unlike the 109 case, this always closes the result popup,
                                // whatever isFirst holds.
                                LuckWheelFragment.this.dismissResultPopup();
                            }
                            break;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    break;
                case 201:
                    String checkInPreAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        // Clearing this flag lets checkIn() send again, whatever the reply says.
                        LuckWheelFragment.this.checkInRequesting = Boolean.FALSE;
                        try {
                            JSONObject reply = new JSONObject(checkInPreAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                data.getString("points");
                                String key = data.getString("key");
                                int count = data.getInt("count");
                                // The popup appears only while isWindows, default true, is set; an
                                // empty key makes it show the already-checked-in state, and a
                                // non-empty one is handed to its exchange button.
                                if (LuckWheelFragment.this.context != null && LuckWheelFragment.this.luckyMMKV.getBoolean("isWindows", true)) {
                                    LuckWheelFragment.this.showPointsPopup(count, key);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 202:
                    String wheelPreAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(wheelPreAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                // checkPoints picks the wheel slot in sendMsg, and luckyId is the
                                // key the later add request signs.
                                LuckWheelFragment.this.checkPoints = data.getInt("points");
                                LuckWheelFragment.this.luckyId = data.getString("key");
                                // prepare is FALSE only after a spin tap taken on the isMD5 path;
                                // then the result is only stored and the spin waits for a later
                                // sendMsg("GO").
                                if (LuckWheelFragment.this.prepare) {
                                    LuckWheelFragment.this.sendMsg("GO");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 203:
                    String rewardPreAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(rewardPreAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                // Stores the prize and key for the box flow without touching any
                                // view; the result popup's get button later sends the claim signed
                                // with this key.
                                LuckWheelFragment.this.wonPoints = data.getString("points");
                                LuckWheelFragment.this.luckyId = data.getString("key");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 204:
                    String luckyPreAddReply = msg.getData().getString("value");
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        try {
                            JSONObject reply = new JSONObject(luckyPreAddReply);
                            if (reply.getInt("code") == 20000) {
                                JSONObject data = new JSONObject(reply.getString("data"));
                                // Same as the previous case for the lucky flow; showLuckyPopup
                                // shows wonPoints, and its get button signs this luckyId.
                                LuckWheelFragment.this.wonPoints = data.getString("points");
                                LuckWheelFragment.this.luckyId = data.getString("key");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -200:
                    // Failure path: clears checkInRequesting so check-in can be tried again,
                    // closes the dialog and shows an error toast while attached.
                    LuckWheelFragment.this.checkInRequesting = Boolean.FALSE;
                    if (LuckWheelFragment.this.context != null) {
                        if (LuckWheelFragment.this.loadingDialog != null) {
                            LuckWheelFragment.this.loadingDialog.dismiss();
                        }
                        if (LuckWheelFragment.this.isAdded()) {
                            Toast.makeText(LuckWheelFragment.this.context, LuckWheelFragment.this.getResources().getString(2131820616), Toast.LENGTH_LONG).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Points value from the last 202 reply; the initial 0 matches no jfArray entry, so a "GO" on
     * the matching path before any reply spins nothing.
     */
    public int checkPoints = 0;
    /**
     * Key from the last preAdd reply; both claim buttons return without sending the add request
     * while it is empty.
     */
    public String luckyId = "";
    /**
     * TRUE when the 202 reply should start the spin itself; the isMD5 spin path clears it and
     * sendMsg("GO") sets it again.
     */
    public Boolean prepare = Boolean.TRUE;
    /**
     * Blocks a second check-in POST until a 201 or -200 reply clears it; if neither arrives,
     * checkIn stays blocked for the life of the fragment.
     */
    public Boolean checkInRequesting = Boolean.FALSE;
    /**
     * TRUE from a claim click until showResultPopup runs; sendMsg shows the loading dialog when it
     * is set and the add reply has not yet arrived.
     */
    public Boolean waitingResult = Boolean.FALSE;

    @Override
    public final void onResume() {
        super.onResume();
        MMKV mmkv = this.luckyMMKV;
        // Both are set in onCreateView, so a resume before the view exists does nothing.
        if (mmkv == null || this.pointsCounter == null) {
            return;
        }
        this.pointsCounter.setContent(mmkv.getString("points", "1000"));
        // Below 1000 stored points the tile styled by wheelDisabled turns grey, the same limit the
        // slot tap checks in onClick; the "1000" default keeps the tile active before any balance
        // is stored.
        if (Integer.parseInt(this.luckyMMKV.getString("points", "1000")) < 1000) {
            wheelDisabled();
        } else {
            wheelEnabled();
        }
        // The spin button is armed when leisurePC or isMD5 is set or a reward ad is loaded;
        // onCreateView, setUserVisibleHint and the cooldown end apply the same rule.
        if (!MainActivity.leisurePC && !MainActivity.isMD5 && !this.rewardAdLoaded) {
            this.spinButton.setOnClickListener(null);
            this.spinButton.setImageResource(2131623964);
        } else {
            this.spinButton.setOnClickListener(this);
            this.spinButton.setImageResource(2131624006);
        }
        // Restores the box listener, which a box tap removes while its dialog or retry delay is
        // pending.
        this.boxButton.setOnClickListener(this.onclickListener);
        this.boxButton.setBackgroundColor(Color.parseColor("#ffffff"));
        // The active look needs a loaded lucky ad, a context, lucky_num above 0 (default 20) and
        // no cooldown; both looks keep this as listener, so taps on a grey button still reach
        // onClick's checks.
        if (this.luckyAdLoaded && this.context != null && this.luckyMMKV.getInt("lucky_num", 20) > 0 && this.enabled) {
            showLuckyEnabled();
        } else {
            showLuckyDisabled();
        }
    }

    @Override
    public final void setUserVisibleHint(boolean v) {
        super.setUserVisibleHint(v);
        // Works only when the page becomes visible after onCreateView; the hiding call, or one
        // made before the store is set, changes nothing.
        if (getUserVisibleHint() && this.luckyMMKV != null) {
            // A running spin or cooldown keeps the button inert whatever the ad state.
            if (this.spinFinished && this.enabled) {
                if (!MainActivity.isMD5 && !MainActivity.leisurePC && !this.rewardAdLoaded) {
                    this.spinButton.setImageResource(2131623964);
                    this.spinButton.setOnClickListener(null);
                } else {
                    this.spinButton.setImageResource(2131624006);
                    this.spinHintText.setVisibility(View.VISIBLE);
                    this.timerText.setVisibility(View.GONE);
                    this.spinButton.setOnClickListener(this);
                }
            } else {
                this.spinButton.setImageResource(2131623964);
                this.spinButton.setOnClickListener(null);
            }
            // The bind-phone row shows only while no phone is stored.
            if (this.luckyMMKV.getString("phone", "").equals("")) {
                this.bindPhone.setVisibility(View.VISIBLE);
            } else {
                this.bindPhone.setVisibility(View.GONE);
            }
            // The promo row is filled from the title, desc, icon and package_name values in MMKV
            // and hidden when title is empty; a tap goes to OpenStoreClickListener with the
            // package name.
            this.promoLayout = this.rootView.findViewById(2131296617);
            ImageView viewImage = this.rootView.findViewById(2131296619);
            TextView viewTimeText = this.rootView.findViewById(2131296618);
            TextView viewTitleText = this.rootView.findViewById(2131296620);
            String title = this.luckyMMKV.getString("title", "");
            String desc = this.luckyMMKV.getString("desc", "");
            String iconUrl = this.luckyMMKV.getString("icon", "");
            String packageName = this.luckyMMKV.getString("package_name", "");
            this.promoLayout.setOnClickListener(new OpenStoreClickListener(this, packageName));
            if (!title.equals("")) {
                viewTitleText.setText(title);
                viewTimeText.setText(desc);
                // Turns off hardware bitmaps for this icon load.
                Glide.with(this.context).load(iconUrl).apply(new RequestOptions().set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE)).into(viewImage);
                this.promoLayout.setVisibility(View.VISIBLE);
            } else {
                this.promoLayout.setVisibility(View.GONE);
            }
            this.pointsCounter.setContent(this.luckyMMKV.getString("points", "1000"));
            // Restarts the lucky pulse if its conditions now hold, then restyles the slot tile by
            // the 1000-point limit.
            refreshLuckyVideo();
            if (Integer.parseInt(this.luckyMMKV.getString("points", "1000")) < 1000) {
                wheelDisabled();
            } else {
                wheelEnabled();
            }
        }
    }

    /**
     * An empty argument re-parses the cached ad config and loads the first unit of each list; any
     * other value only re-syncs the loaded flags and button looks with the ads already held and
     * reloads those that are missing.
     */
    public final void refreshRewardAd(String adFm) {
        if (adFm.equals("")) {
            MMKV mmkv = this.luckyMMKV;
            if (mmkv != null) {
                // GGValue holds the config reply as JSON: a code, then data.ads, each entry with
                // an adPlaceID and an adSources array whose items carry their own adPlaceID.
                String adConfigJson = mmkv.getString("GGValue", "");
                if (!adConfigJson.equals("")) {
                    // Both lists are replaced, so a config with no matching place leaves them
                    // empty and no load starts.
                    this.rewardAdUnits = new ArrayList<>();
                    this.luckyAdUnits = new ArrayList<>();
                    try {
                        JSONObject reply = new JSONObject(adConfigJson);
                        if (reply.getInt("code") == 20000) {
                            JSONArray ads = new JSONObject(reply.getString("data")).getJSONArray("ads");
                            for (int i = 0; i < ads.length(); i++) {
                                JSONObject ad = ads.getJSONObject(i);
                                String placeId = ad.getString("adPlaceID");
                                JSONArray sources = ad.getJSONArray("adSources");
                                // e.g. a med_rewardvideo entry with sources u1 and u2 yields
                                // rewardAdUnits [u1, u2], of which only u1 is loaded below.
                                if (placeId.equals("med_rewardvideo")) {
                                    for (int j = 0; j < sources.length(); j++) {
                                        String unitId = sources.getJSONObject(j).getString("adPlaceID");
                                        this.rewardAdUnits.add(unitId);
                                    }
                                } else if (placeId.equals("med_luckyvideo")) {
                                    for (int j = 0; j < sources.length(); j++) {
                                        String unitId = sources.getJSONObject(j).getString("adPlaceID");
                                        this.luckyAdUnits.add(unitId);
                                    }
                                }
                            }
                            if (this.rewardAdUnits.size() != 0 && !((String) this.rewardAdUnits.get(0)).equals("")) {
                                loadRewardAd((String) this.rewardAdUnits.get(0));
                            }
                            if (this.luckyAdUnits.size() != 0 && !((String) this.luckyAdUnits.get(0)).equals("")) {
                                loadLuckyAd((String) this.luckyAdUnits.get(0));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            if (this.luckyAd != null) {
                this.luckyAdLoaded = true;
                if (this.luckyButton != null) {
                    showLuckyEnabled();
                }
            } else {
                this.luckyAdLoaded = false;
                if (this.luckyButton != null) {
                    showLuckyDisabled();
                }
                // The lists stay null until a config parse has run, so this branch reloads only
                // after one.
                ArrayList arrayList2 = this.luckyAdUnits;
                if (arrayList2 != null && arrayList2.size() != 0) {
                    loadLuckyAd((String) this.luckyAdUnits.get(0));
                }
            }
            if (this.rewardAd != null) {
                this.rewardAdLoaded = true;
                if (this.rewardIcon != null) {
                    rewardEnabled();
                }
            } else {
                this.rewardAdLoaded = false;
                if (this.rewardIcon != null) {
                    rewardDisabled();
                }
                ArrayList arrayList = this.rewardAdUnits;
                if (arrayList != null && arrayList.size() != 0) {
                    loadRewardAd((String) this.rewardAdUnits.get(0));
                }
            }
        }
    }

    /**
     * Turns every earning control off for the cooldown: the spin button becomes inert and shows
     * the timer, enabled goes FALSE, and the lucky and box buttons turn grey.
     */
    public final void startCooldown() {
        this.spinButton.setImageResource(2131623964);
        this.spinHintText.setVisibility(View.GONE);
        this.timerText.setVisibility(View.VISIBLE);
        this.spinButton.setOnClickListener(null);
        this.enabled = Boolean.FALSE;
        if (this.luckyButton != null) {
            showLuckyDisabled();
        }
        if (this.boxButton != null) {
            rewardDisabled();
        }
        // Length comes from video_interval after a box ad and from interval otherwise, both
        // defaulting to 10 seconds; e.g. interval 30 gives a 30000 ms timer.
        int seconds = this.adSource.equals("reward") ? this.luckyMMKV.getInt("video_interval", 10) : this.luckyMMKV.getInt("interval", 10);
        CountDownTimer timer = new CooldownTimer(seconds * 1000, this.timerText);
        // finishListener is assigned through the class, so it is static: a second startCooldown
        // replaces the listener that an earlier, still running timer would call.
        CooldownTimer.finishListener = new CooldownTimer.CooldownFinishListener() {
            @Override
            public final void onCountdownEnd() {
                LuckWheelFragment fragment = LuckWheelFragment.this;
                // spinFinished and enabled are restored first because refreshLuckyVideo and the
                // later checks read enabled.
                fragment.spinFinished = true;
                fragment.enabled = Boolean.TRUE;
                // When the cooldown ends, the button re-arms only under the same ad conditions as
                // onResume(). Otherwise it stays inert but shows the hint text again.
                if (!MainActivity.leisurePC && !MainActivity.isMD5 && !fragment.rewardAdLoaded) {
                    fragment.spinButton.setOnClickListener(null);
                    fragment.spinHintText.setVisibility(View.VISIBLE);
                    fragment.timerText.setVisibility(View.GONE);
                    fragment.spinButton.setImageResource(2131623964);
                } else {
                    fragment.spinButton.setImageResource(2131624006);
                    fragment.spinHintText.setVisibility(View.VISIBLE);
                    fragment.timerText.setVisibility(View.GONE);
                    LuckWheelFragment listener = fragment.onclickListener;
                    if (listener != null) {
                        fragment.spinButton.setOnClickListener(listener);
                    }
                }
                // With enabled back to TRUE, refreshLuckyVideo can bring back the lucky button's
                // active look and pulse, and the box look then follows rewardAdLoaded.
                fragment.refreshLuckyVideo();
                if (fragment.rewardAdLoaded) {
                    if (fragment.boxButton != null) {
                        fragment.rewardEnabled();
                    }
                } else if (fragment.boxButton != null) {
                    fragment.rewardDisabled();
                }
            }
        };
        timer.start();
    }

    /**
     * "GO" spins the wheel; any other value finishes an ad flow, either by refreshing the points
     * or by opening the lucky popup.
     */
    public final void sendMsg(String msg) {
        if (msg.equals("GO")) {
            // Resets prepare so the next 202 reply spins by itself unless the isMD5 path clears it
            // again.
            this.prepare = Boolean.TRUE;
            // With leisurePC set or a reward ad loaded, the slot is the jfArray index whose text
            // equals checkPoints, e.g. 50 gives index 2; with no match the method returns without
            // spinning.
            if (MainActivity.leisurePC || this.rewardAdLoaded) {
                int i = 0;
                while (true) {
                    String[] values = this.jfArray;
                    if (i >= values.length) {
                        return;
                    }
                    if (("" + this.checkPoints).equals(values[i])) {
                        // onCreateView looked up only the wheel for the current language, so this
                        // test must match the one there: rotatePanAR for Arabic, rotatePanAL
                        // otherwise.
                        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
                            this.rotatePanAR.startSpin(i);
                        } else {
                            this.rotatePanAL.startRotate(i);
                        }
                        this.spinButton.setImageResource(2131623964);
                        this.spinHintText.setVisibility(View.GONE);
                        this.timerText.setVisibility(View.VISIBLE);
                        return;
                    }
                    i++;
                }
            }
            // Without leisurePC or a loaded reward ad the wheel always lands on index 7, whose
            // value is "5".
            if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
                this.rotatePanAR.startSpin(7);
            } else {
                this.rotatePanAL.startRotate(7);
            }
            this.spinButton.setImageResource(2131623964);
            this.spinHintText.setVisibility(View.GONE);
            this.timerText.setVisibility(View.VISIBLE);
        } else if (this.priceType.equals("")) {
            // priceType is empty outside the lucky flow: if the add reply already arrived the
            // counter is refreshed, otherwise a claim still waiting for its reply shows the
            // loading dialog.
            if (this.isClose) {
                if (isAdded()) {
                    this.pointsCounter.setContent(this.luckyMMKV.getString("points", "1000"));
                }
            } else if (this.waitingResult && isAdded()) {
                showLoading(getResources().getString(2131820547));
            }
            // Setting isRefresh lets a reply that arrives after this update the counter itself.
            this.isRefresh = Boolean.TRUE;
        } else if (this.luckyMMKV.getBoolean("isWindows", true) && isAdded()) {
            // The lucky flow sets priceType to "Video", so this opens the lucky popup while popups
            // are enabled by isWindows.
            showLuckyPopup();
        }
    }

    /**
     * Re-arms the spin button only when all its views exist and no cooldown is running; it does
     * not look at the ad state.
     */
    public final void enableSpinButton() {
        if (this.onclickListener != null && this.spinButton != null && this.spinHintText != null && this.timerText != null && this.enabled) {
            this.spinButton.setImageResource(2131624006);
            this.spinHintText.setVisibility(View.VISIBLE);
            this.timerText.setVisibility(View.GONE);
            this.spinButton.setOnClickListener(this.onclickListener);
        }
    }

    /**
     * Does nothing when no result popup is open, so the reply cases can call it without checking.
     */
    public final void dismissResultPopup() {
        PopupWindow window = this.luckyResultWindow;
        if (window != null && window.isShowing()) {
            this.luckyResultWindow.dismiss();
            this.luckyResultWindow = null;
        }
    }

    /**
     * Called with the slot index the wheel stopped on; the prize is read back from jfArray, e.g.
     * index 6 gives "500", which showResultPopup treats as a prize with no play-more option.
     */
    public final void endAnimation(int position) {
        this.wonPoints = this.jfArray[position];
        // The popup needs a context and isWindows, default true.
        if (this.context != null && this.luckyMMKV.getBoolean("isWindows", true)) {
            showResultPopup();
        }
        this.spinFinished = true;
        // Restores the active image and hint text but leaves the click listener as it was.
        this.spinButton.setImageResource(2131624006);
        this.spinHintText.setVisibility(View.VISIBLE);
        this.timerText.setVisibility(View.GONE);
    }

    /**
     * Does nothing before onCreateView has found luckyPointsAdd.
     */
    public final void refreshLuckyVideo() {
        if (this.luckyPointsAdd != null) {
            // Same conditions as the active look in onResume; if any fails, the lucky button goes
            // grey and the pulse stops.
            if (this.luckyAdLoaded && this.context != null && this.luckyMMKV.getInt("lucky_num", 20) > 0 && this.enabled) {
                AnimationUtils.loadAnimation(this.context, R.anim.lucky_pulse);
                showLuckyEnabled();
                this.luckyVideoAnimatorSet = new AnimatorSet();
                ImageView imageView = this.luckyPointsAdd;
                ValueAnimator animatorSetPlayTogether;
                if (imageView == null) {
                    animatorSetPlayTogether = null;
                } else {
                    // One 1500 ms wiggle: scale dips to 0.8 between 10 and 20 percent, holds 1.3
                    // from 30 to 90 percent and returns to 1, while rotation swings between -6 and
                    // +6 degrees.
                    animatorSetPlayTogether = ObjectAnimator.ofPropertyValuesHolder(imageView,
                            PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 0.8f), Keyframe.ofFloat(0.2f, 0.8f), Keyframe.ofFloat(0.3f, 1.3f), Keyframe.ofFloat(0.4f, 1.3f), Keyframe.ofFloat(0.5f, 1.3f), Keyframe.ofFloat(0.6f, 1.3f), Keyframe.ofFloat(0.7f, 1.3f), Keyframe.ofFloat(0.8f, 1.3f), Keyframe.ofFloat(0.9f, 1.3f), Keyframe.ofFloat(1.0f, 1.0f)),
                            PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(0.1f, 0.8f), Keyframe.ofFloat(0.2f, 0.8f), Keyframe.ofFloat(0.3f, 1.3f), Keyframe.ofFloat(0.4f, 1.3f), Keyframe.ofFloat(0.5f, 1.3f), Keyframe.ofFloat(0.6f, 1.3f), Keyframe.ofFloat(0.7f, 1.3f), Keyframe.ofFloat(0.8f, 1.3f), Keyframe.ofFloat(0.9f, 1.3f), Keyframe.ofFloat(1.0f, 1.0f)),
                            PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, -6.0f), Keyframe.ofFloat(0.2f, -6.0f), Keyframe.ofFloat(0.3f, 6.0f), Keyframe.ofFloat(0.4f, -6.0f), Keyframe.ofFloat(0.5f, 6.0f), Keyframe.ofFloat(0.6f, -6.0f), Keyframe.ofFloat(0.7f, 6.0f), Keyframe.ofFloat(0.8f, -6.0f), Keyframe.ofFloat(0.9f, 6.0f), Keyframe.ofFloat(1.0f, 0.0f)))
                            .setDuration(1500L);
                }
                // One repeat plays the wiggle twice, 3000 ms in all, which equals the loop period
                // below.
                animatorSetPlayTogether.setRepeatCount(1);
                ObjectAnimator.ofFloat(this.luckyPointsAdd, "translationY", new float[]{0.0f, -AppUtils.dpToPxOffset(this.context, 64.0f)}).setDuration(500L);
                ObjectAnimator.ofFloat(this.luckyPointsAdd, "translationY", new float[]{-AppUtils.dpToPxOffset(this.context, 64.0f), 0.0f}).setDuration(500L);
                this.luckyVideoAnimatorSet.play(animatorSetPlayTogether);
                // Only one loop is ever posted: handler and task are made only when one is
                // missing, and the running task starts whatever AnimatorSet the field holds,
                // including the one built by this call.
                if (this.luckyVideoHandler == null || this.loopTask == null) {
                    (this.luckyVideoHandler = new Handler()).postDelayed(this.loopTask = new Runnable() {
                        @Override
                        public final void run() {
                            LuckWheelFragment.this.luckyVideoAnimatorSet.start();
                            // Reposts itself 3000 ms later until showLuckyDisabled or onDestroy
                            // removes it.
                            LuckWheelFragment.this.luckyVideoHandler.postDelayed(this, 3000L);
                        }
                    }, 0L);
                }
            } else {
                showLuckyDisabled();
            }
        }
    }

    /**
     * Uses the same layout as the non-Arabic result popup, with the play-more area hidden below.
     */
    public final void showLuckyPopup() {
        View view = View.inflate(this.context, 2131492983, null);
        TextView wonText = view.findViewById(2131296712);
        TextView totalText = view.findViewById(2131296710);
        TextView headerText = view.findViewById(2131296713);
        if (isAdded()) {
            SpannableString header = new SpannableString(getResources().getString(2131820614));
            header.setSpan(new StyleSpan(Typeface.BOLD), 0, header.length(), 256);
            headerText.setText(header);
            headerText.setTextColor(Color.parseColor("#FFB007"));
            headerText.setTextSize(24.0f);
        }
        View getButton = view.findViewById(2131296711);
        // Shows the remaining wheel count as sy_wheel/max_wheel, e.g. 97/100.
        this.countText.setText(this.luckyMMKV.getInt("sy_wheel", 100) + "/" + this.luckyMMKV.getInt("max_wheel", 100));
        // The get button starts the cooldown and marks a lucky-popup claim (isFirst FALSE) before
        // anything can return.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LuckWheelFragment fragment = LuckWheelFragment.this;
                fragment.priceType = "";
                Boolean no = Boolean.FALSE;
                fragment.isFirst = no;
                fragment.startCooldown();
                fragment.isClose = no;
                fragment.isRefresh = no;
                Boolean yes = fragment.waitingResult = Boolean.TRUE;
                // Without a key the claim stops here, leaving the popup open and lucky_num
                // unchanged.
                if (TextUtils.isEmpty(fragment.luckyId)) {
                    return;
                }
                // With leisurePC set the host shows an ad; otherwise the loading dialog waits for
                // the add reply, which updates the counter because isRefresh is set.
                if (MainActivity.leisurePC) {
                    fragment.callCallback.showWheelAd("", "luck");
                } else {
                    if (fragment.isAdded()) {
                        fragment.showLoading(fragment.getResources().getString(2131820547));
                    }
                    fragment.isRefresh = yes;
                }
                PopupWindow window = fragment.luckyPopupWindow;
                if (window != null && window.isShowing()) {
                    fragment.luckyPopupWindow.dismiss();
                    fragment.luckyPopupWindow = null;
                }
                // Spends one lucky use, e.g. 20 becomes 19 in the store and on screen.
                int luckyNum = fragment.luckyMMKV.getInt("lucky_num", 20);
                MMKV mmkv = fragment.luckyMMKV;
                int remaining = luckyNum - 1;
                mmkv.putInt("lucky_num", remaining);
                fragment.luckyCountText.setText("" + remaining);
                String deviceId = Identity.deviceId;
                try {
                    // The key is the MD5 digest of "LUCKY." plus Hashing.sign(luckyId, deviceId),
                    // hex-encoded with HexEncoder; every Java platform must provide MD5, so the
                    // catch is not expected to run.
                    String input = "LUCKY.".concat(Hashing.sign(fragment.luckyId, deviceId));
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                    byte[] hash = digest.digest(bytes);
                    String key = HexEncoder.encode(hash, HexByteFormatter.INSTANCE);
                    String path = String.format("/api/point/add?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s",
                            "truecall.".concat(deviceId), "com.calveria.free.global.im", AppUtils.getVersionName(fragment.context),
                            fragment.luckyMMKV.getString("upPhonecountry", ""), AppUtils.getLanguage(fragment.context), key);
                    // The add reply goes to resultHandler like every other reply.
                    RequestManager request = new RequestManager(fragment.resultHandler);
                    request.requestType = "reward";
                    request.get("https://points-service.example" + path);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        ((LinearLayout) view.findViewById(2131296715)).setVisibility(View.GONE);
        wonText.setText(this.wonPoints);
        totalText.setText(this.luckyMMKV.getString("points", "1000"));
        Helpers.setPopupBackground(0, this.luckyPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.luckyPopupWindow.setOutsideTouchable(true);
        this.luckyPopupWindow.setFocusable(true);
        // Dims the host window to half alpha while the popup shows, and the dismiss listener sets
        // it back to 1; context must be an Activity for these casts.
        WindowManager.LayoutParams attributes = ((Activity) this.context).getWindow().getAttributes();
        attributes.alpha = 0.5f;
        ((Activity) this.context).getWindow().setAttributes(attributes);
        this.luckyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                LuckWheelFragment fragment = LuckWheelFragment.this;
                WindowManager.LayoutParams attributes = ((Activity) fragment.context).getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ((Activity) fragment.context).getWindow().setAttributes(attributes);
            }
        });
        this.luckyPopupWindow.setAnimationStyle(2131886797);
        // Centred over the host's decor view, so it sits above the whole screen.
        this.luckyPopupWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Needs a consent helper that allows ad requests, a non-empty unit id and a context; an ad
     * already held only refreshes the flag and look, otherwise the box turns grey and a new load
     * reports to RewardAdCallback, which gets this fragment as owner and as spin listener.
     */
    public final void loadRewardAd(String loadAdUnit) {
        AdSwitch adSwitch = AdConfig.INSTANCE.consentHelper;
        if (adSwitch != null && adSwitch.canRequestAds() && loadAdUnit != null && !loadAdUnit.equals("")) {
            if (this.context == null) {
                return;
            }
            if (this.rewardAd != null) {
                if (this.rewardIcon != null) {
                    rewardEnabled();
                }
                this.rewardAdLoaded = true;
            } else {
                this.rewardAdLoaded = false;
                if (this.rewardIcon != null) {
                    rewardDisabled();
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest build = builder.build();
                RewardedAd.load(this.context, loadAdUnit, build, new RewardAdCallback(this, this));
            }
        }
    }

    /**
     * Same gate as loadRewardAd for the lucky ad, with the result going to LuckyAdCallback.
     */
    public final void loadLuckyAd(String loadAdUnit) {
        AdSwitch adSwitch = AdConfig.INSTANCE.consentHelper;
        if (adSwitch != null && adSwitch.canRequestAds() && loadAdUnit != null && !loadAdUnit.equals("")) {
            if (this.context == null) {
                return;
            }
            if (this.luckyAd != null) {
                this.luckyAdLoaded = true;
                if (this.luckyButton != null) {
                    showLuckyEnabled();
                }
            } else {
                this.luckyAdLoaded = false;
                if (this.luckyButton != null) {
                    showLuckyDisabled();
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest build = builder.build();
                RewardedAd.load(this.context, loadAdUnit, build, new LuckyAdCallback(this, this));
            }
        }
    }

    /**
     * Sends the check-in preAdd POST one at a time with an empty body; its key parameter is the
     * current time in milliseconds, and the 201 reply opens the check-in popup while -200 shows an
     * error.
     */
    public final void checkIn() {
        if (this.checkInRequesting) {
            return;
        }
        this.checkInRequesting = Boolean.TRUE;
        String uuid = "truecall." + Identity.deviceId;
        String timestamp = "" + System.currentTimeMillis();
        String country = this.luckyMMKV.getString("upPhonecountry", "");
        String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                "checkIn", uuid, "com.calveria.free.global.im", AppUtils.getVersionName(this.context), country, AppUtils.getLanguage(this.context), timestamp, "" + AppUtils.getVersionCode(this.context));
        RequestManager request = new RequestManager(this.resultHandler);
        request.requestType = "checkIn";
        request.post("https://points-service.example" + path, "");
    }

    /**
     * Stops the pulse: cancels the set, removes the posted loop and clears handler and task so
     * refreshLuckyVideo can post a fresh one.
     */
    public final void showLuckyDisabled() {
        AnimatorSet animatorSet = this.luckyVideoAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        Handler handler2 = this.luckyVideoHandler;
        if (handler2 != null) {
            Runnable task = this.loopTask;
            if (task != null) {
                handler2.removeCallbacks(task);
                this.luckyVideoHandler = null;
                this.loopTask = null;
            }
        }
        // The listener stays on the grey button so taps still reach onClick's checks.
        this.luckyButton.setOnClickListener(this);
        this.luckyButtonText.setTextColor(Color.parseColor("#8C8C8C"));
        this.luckyPointsAdd.setImageResource(2131623991);
        this.luckyButtonBackground.setBackgroundResource(2131230907);
        this.luckyPriceText.setTextColor(Color.parseColor("#8C8C8C"));
    }

    /**
     * Only restyles the button; the pulse is started by refreshLuckyVideo.
     */
    public final void showLuckyEnabled() {
        this.luckyButton.setOnClickListener(this);
        this.luckyButtonText.setTextColor(Color.parseColor("#2C3B5A"));
        this.luckyPointsAdd.setImageResource(2131623990);
        this.luckyButtonBackground.setBackgroundResource(2131230906);
        this.luckyPriceText.setTextColor(Color.parseColor("#19BF94"));
    }

    public final void showLoading(String content) {
        // The dialog is built once and then reused. If getContext() returns null before the first
        // build, loadingDialog stays null and show() throws.
        if (this.loadingDialog == null && getContext() != null) {
            Context dialogContext = getContext();
            View view = LayoutInflater.from(dialogContext).inflate(2131493058, null);
            if (content.length() != 0) {
                view.findViewById(R.id.text).setVisibility(View.VISIBLE);
            }
            Dialog dialog = new Dialog(dialogContext);
            // Not cancelable, so only the dismiss calls in the reply cases close it.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            this.loadingDialog = dialog;
        }
        this.loadingDialog.show();
    }

    /**
     * Clearing waitingResult keeps sendMsg from showing the loading dialog until a claim sets it
     * again.
     */
    public final void showResultPopup() {
        this.waitingResult = Boolean.FALSE;
        View view;
        // Arabic uses its own layout; both layouts must carry the same view ids for the lookups
        // below.
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            view = View.inflate(this.context, 2131492984, null);
        } else {
            view = View.inflate(this.context, 2131492983, null);
        }
        TextView wonText = view.findViewById(2131296712);
        TextView totalText = view.findViewById(2131296710);
        this.get = view.findViewById(2131296711);
        this.playMoreButton = view.findViewById(2131296714);
        View moreLayout = view.findViewById(2131296715);
        View getButtonLayout = view.findViewById(2131296709);
        wonText.setText(this.wonPoints);
        totalText.setText(this.luckyMMKV.getString("points", "1000"));
        Helpers.setPopupBackground(0, this.luckyResultWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.luckyResultWindow.setOutsideTouchable(true);
        this.luckyResultWindow.setFocusable(true);
        // After a box ad only get shows, and for a wheel prize of 500 or 200 only get shows;
        // otherwise a loaded reward ad adds play-more, and without leisurePC play-more replaces
        // get, e.g. "50" with an ad loaded and leisurePC unset shows play-more only.
        if (this.adSource.equals("reward")) {
            this.playMoreButton.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            this.get.setVisibility(View.VISIBLE);
            getButtonLayout.setVisibility(View.VISIBLE);
        } else if (!this.wonPoints.equals("500") && !this.wonPoints.equals("200")) {
            if (this.rewardAdLoaded && MainActivity.leisurePC) {
                this.playMoreButton.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    this.playMoreButton.setText(getResources().getString(2131820615));
                }
                moreLayout.setVisibility(View.VISIBLE);
                this.get.setVisibility(View.VISIBLE);
                getButtonLayout.setVisibility(View.VISIBLE);
            } else if (this.rewardAdLoaded && !MainActivity.leisurePC) {
                this.playMoreButton.setVisibility(View.VISIBLE);
                moreLayout.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    this.playMoreButton.setText(getResources().getString(2131820589));
                }
                this.get.setVisibility(View.GONE);
                getButtonLayout.setVisibility(View.GONE);
            } else {
                this.playMoreButton.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                if (isAdded()) {
                    this.playMoreButton.setText(getResources().getString(2131820615));
                }
                this.get.setVisibility(View.VISIBLE);
                getButtonLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.playMoreButton.setVisibility(View.GONE);
            moreLayout.setVisibility(View.GONE);
            if (isAdded()) {
                this.playMoreButton.setText(getResources().getString(2131820615));
            }
            this.get.setVisibility(View.VISIBLE);
            getButtonLayout.setVisibility(View.VISIBLE);
        }
        if (isAdded()) {
            this.get.setText(getResources().getString(2131820589));
        }
        // Points onclickListener at this fragment again, which the cooldown end uses to re-arm the
        // spin button.
        this.onclickListener = this;
        WindowManager.LayoutParams attributes = ((Activity) this.context).getWindow().getAttributes();
        attributes.alpha = 0.5f;
        ((Activity) this.context).getWindow().setAttributes(attributes);
        this.luckyResultWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                LuckWheelFragment fragment = LuckWheelFragment.this;
                WindowManager.LayoutParams attributes = ((Activity) fragment.context).getWindow().getAttributes();
                attributes.alpha = 1.0f;
                ((Activity) fragment.context).getWindow().setAttributes(attributes);
            }
        });
        this.luckyResultWindow.setAnimationStyle(2131886797);
        this.luckyResultWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // get and play-more reach onClick through their own view ids.
        this.get.setOnClickListener(this);
        this.playMoreButton.setOnClickListener(this);
    }

    /**
     * luckyId is the key from the 201 reply; when it is empty the popup shows the
     * already-checked-in state.
     */
    public final void showPointsPopup(int count, String luckyId) {
        View inflate = View.inflate(this.context, 2131492990, null);
        this.checkInDaysList = inflate.findViewById(2131296732);
        this.exchangeLayout = inflate.findViewById(2131296728);
        this.checkInLabel = inflate.findViewById(2131296729);
        this.checkInCountText = inflate.findViewById(2131296730);
        this.checkInPointsText = inflate.findViewById(2131296731);
        // With a key the shown count is count - 1, e.g. 3 shows 2; without one it is count itself.
        if (TextUtils.isEmpty(luckyId)) {
            this.checkInLabel.setText(getResources().getString(2131820561));
            this.checkInCountText.setText("" + count);
        } else {
            this.checkInLabel.setText(getResources().getString(2131820559));
            this.checkInCountText.setText("" + (count - 1));
        }
        // Five columns; the adapter gets rangeArray as labels, count as unlockedCount and the
        // empty-key test as checkedIn, all set before notifyDataSetChanged so the first bind sees
        // them.
        LinearLayoutManager layoutManager = new GridLayoutManager(this.context, 5);
        layoutManager.setSmoothScrollbarEnabled(false);
        this.checkInDaysList.setLayoutManager(layoutManager);
        this.checkInDaysList.setHasFixedSize(true);
        DayCounterAdapter adapter = new DayCounterAdapter(this.context);
        this.dayAdapter = adapter;
        Boolean checkedIn = TextUtils.isEmpty(luckyId);
        adapter.labels = this.rangeArray;
        adapter.unlockedCount = count;
        adapter.checkedIn = checkedIn;
        adapter.notifyDataSetChanged();
        this.checkInDaysList.setAdapter(this.dayAdapter);
        // Same half-alpha dimming as the other popups; CheckInDismissListener handles the dismiss,
        // and the exchange tap goes to ExchangeClickListener with the key.
        Helpers.setPopupBackground(0, this.pointsWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.pointsWindow.setOutsideTouchable(true);
        this.pointsWindow.setFocusable(true);
        this.checkInPointsText.setText(":" + this.luckyMMKV.getString("points", "1000"));
        WindowManager.LayoutParams attributes = ((Activity) this.context).getWindow().getAttributes();
        attributes.alpha = 0.5f;
        ((Activity) this.context).getWindow().setAttributes(attributes);
        this.pointsWindow.setOnDismissListener(new CheckInDismissListener(this));
        this.pointsWindow.setAnimationStyle(2131886797);
        this.pointsWindow.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        this.exchangeLayout.setOnClickListener(new ExchangeClickListener(this, luckyId));
    }

    /**
     * Does nothing until onCreateView has found boxButton; both looks keep this as listener so
     * taps still reach onClick's checks.
     */
    public final void rewardDisabled() {
        View box = this.boxButton;
        if (box != null) {
            box.setOnClickListener(this);
            this.rewardButtonText.setTextColor(Color.parseColor("#8C8C8C"));
            this.rewardIcon.setImageResource(2131623950);
            this.playLayout.setBackgroundResource(2131230907);
            this.getPointsText.setTextColor(Color.parseColor("#8C8C8C"));
        }
    }

    public final void rewardEnabled() {
        View box = this.boxButton;
        if (box != null) {
            box.setOnClickListener(this);
            this.rewardButtonText.setTextColor(Color.parseColor("#2C3B5A"));
            this.rewardIcon.setImageResource(2131623949);
            this.playLayout.setBackgroundResource(2131230906);
            this.getPointsText.setTextColor(Color.parseColor("#19BF94"));
        }
    }

    /**
     * Greys the tile made of titleText, image, luckLayout and getText; onResume and
     * setUserVisibleHint call it below 1000 points.
     */
    public final void wheelDisabled() {
        this.titleText.setTextColor(Color.parseColor("#8C8C8C"));
        this.image.setImageResource(2131623987);
        this.luckLayout.setBackgroundResource(2131230907);
        this.getText.setTextColor(Color.parseColor("#8C8C8C"));
    }

    public final void wheelEnabled() {
        this.titleText.setTextColor(Color.parseColor("#2C3B5A"));
        this.image.setImageResource(2131623985);
        this.luckLayout.setBackgroundResource(2131230906);
        this.getText.setTextColor(Color.parseColor("#19BF94"));
    }

    /**
     * Dispatches on the tapped view's id; ids without a case are ignored.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        Handler handler = this.resultHandler;
        switch (id) {
            // Slot tile: at least 1000 stored points opens SlotMachineActivity with request code
            // 1, and canRetryAd FALSE stops failed ad loads from scheduling retries until that
            // activity returns result 10.
            case 2131296607:
                if (Integer.parseInt(this.luckyMMKV.getString("points", "1000")) >= 1000) {
                    MainActivity.canRetryAd = Boolean.FALSE;
                    startActivityForResult(new Intent(this.context, SlotMachineActivity.class), 1);
                    break;
                }
                if (isAdded()) {
                    Toast.makeText(getContext(), "Requires no less than 1000 points", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2131296609:
                startActivity(new Intent(this.context, InvitationRankActivity.class));
                break;
            // Lucky button: taps during the cooldown return silently.
            case 2131296611:
                if (!this.enabled) {
                    return;
                }
                // The dialog is shown over the activity window, so it is built only while the
                // activity is alive.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    // lucky_num counts remaining lucky uses, default 20; at 0 a toast from a
                    // string resource shows instead.
                    if (this.luckyMMKV.getInt("lucky_num", 20) > 0) {
                        String[] adType = {""};
                        if (this.luckyAdLoaded) {
                            // Confirming marks the flow as "Video", posts the lucky preAdd whose
                            // reply fills wonPoints and luckyId, and shows the ad; that ad is then
                            // spent, so luckyAdLoaded drops to false.
                            DialogHelper.createDialog(getActivity(), getResources().getString(2131820613), getResources().getString(2131820927, "80~1000"), getResources().getString(2131820926), new Function0() {
                                @Override
                                public final Object invoke() {
                                    adType[0] = "Video";
                                    LuckWheelFragment fragment = LuckWheelFragment.this;
                                    fragment.priceType = "Video";
                                    Context ctx = fragment.context;
                                    if (ctx != null) {
                                        boolean loaded = fragment.luckyAdLoaded;
                                        if (loaded) {
                                            if (ctx != null && fragment.luckyAd != null) {
                                                fragment.isResult = Boolean.FALSE;
                                                fragment.showLuckyDisabled();
                                                String uuid = "truecall." + Identity.deviceId;
                                                String timestamp = "" + System.currentTimeMillis();
                                                String country = fragment.luckyMMKV.getString("upPhonecountry", "");
                                                String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                                                        "lucky", uuid, "com.calveria.free.global.im", AppUtils.getVersionName(fragment.context),
                                                        country, AppUtils.getLanguage(fragment.context), timestamp, "" + AppUtils.getVersionCode(fragment.context));
                                                RequestManager request = new RequestManager(fragment.resultHandler);
                                                request.requestType = "lucky";
                                                request.post("https://points-service.example" + path, "");
                                                AnimatorSet set = fragment.luckyVideoAnimatorSet;
                                                if (set != null) {
                                                    set.cancel();
                                                }
                                                fragment.luckyAd.setFullScreenContentCallback(new LuckyAdContentCallback(fragment));
                                                fragment.luckyAd.show((Activity) fragment.context, new LuckyRewardEarnedListener(fragment));
                                            }
                                            fragment.luckyAdLoaded = false;
                                            if (fragment.luckyButton != null) {
                                                fragment.showLuckyDisabled();
                                            }
                                        }
                                    }
                                    return null;
                                }
                            }).showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            break;
                        }
                        if (isAdded()) {
                            Toast.makeText(getContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                        }
                        // Once the automatic retries are used up, since LuckyRetryTask stops at 5,
                        // a tap resets the count and starts a fresh load.
                        if (MainActivity.luckyRetryCount >= 5) {
                            MainActivity.luckyRetryCount = 0;
                            if (this.luckyAdUnits.size() != 0 && !((String) this.luckyAdUnits.get(0)).equals("")) {
                                loadLuckyAd((String) this.luckyAdUnits.get(0));
                            }
                        }
                        break;
                    }
                    if (isAdded()) {
                        Toast.makeText(getActivity(), getResources().getString(2131820669), Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                return;
            // Bind-phone row; the result code 8 returned for request 1 is handled in
            // onActivityResult.
            case 2131296612:
                startActivityForResult(new Intent(this.context, SetYourCallerActivity.class), 1);
                break;
            // boundMessage carries this id, so tapping it starts a check-in.
            case 2131296614:
                checkIn();
                break;
            case 2131296621:
                if (this.sheetFlag) {
                    this.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                }
                this.sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            // Box: taps during the cooldown return silently; a box ad needs sy_video above 0,
            // default 150.
            case 2131296623:
                if (!this.enabled) {
                    return;
                }
                if (this.luckyMMKV.getInt("sy_video", 150) > 0) {
                    // adSource "reward" selects the video_interval cooldown and the REWARD key;
                    // the box listener is removed so a second tap cannot open another dialog.
                    this.adSource = "reward";
                    this.boxButton.setOnClickListener(null);
                    this.isRefresh = Boolean.TRUE;
                    if (this.rewardAdLoaded) {
                        // Confirming spends one sy_video, posts the reward preAdd whose reply
                        // fills wonPoints and luckyId, and shows the ad, which is then spent.
                        DialogHelper.createDialog(getActivity(), getResources().getString(2131820613), getResources().getString(2131820927, "5~500"), getResources().getString(2131820926), new Function0() {
                            @Override
                            public final Object invoke() {
                                LuckWheelFragment fragment = LuckWheelFragment.this;
                                MMKV mmkv = fragment.luckyMMKV;
                                mmkv.putInt("sy_video", mmkv.getInt("sy_video", 150) - 1);
                                if (fragment.context != null && fragment.rewardAd != null) {
                                    fragment.isResult = Boolean.FALSE;
                                    fragment.priceType = "";
                                    String uuid = "truecall." + Identity.deviceId;
                                    String timestamp = "" + System.currentTimeMillis();
                                    String country = fragment.luckyMMKV.getString("upPhonecountry", "");
                                    String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                                            "reward", uuid, "com.calveria.free.global.im", AppUtils.getVersionName(fragment.context), country,
                                            AppUtils.getLanguage(fragment.context), timestamp, "" + AppUtils.getVersionCode(fragment.context));
                                    RequestManager request = new RequestManager(fragment.resultHandler);
                                    request.requestType = "reward";
                                    request.post("https://points-service.example" + path, "");
                                    fragment.rewardAd.setFullScreenContentCallback(new RewardAdContentCallback(fragment));
                                    fragment.rewardAd.show((Activity) fragment.context, new RewardEarnedListener(fragment));
                                }
                                fragment.rewardAdLoaded = false;
                                if (fragment.luckyButton != null) {
                                    fragment.showLuckyDisabled();
                                }
                                if (fragment.rewardIcon != null) {
                                    fragment.rewardDisabled();
                                }
                                return null;
                            }
                        }).showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    }
                    // With no ad loaded the label reads Retry for 2000 ms, then returns to +10~500
                    // and the box listener is restored.
                    this.getPointsText.setText("Retry");
                    if (isAdded()) {
                        Toast.makeText(getContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                    // Same reload rule as the lucky button once the automatic reward retries are
                    // used up.
                    if (this.rewardAd == null && MainActivity.rewardRetryCount >= 5) {
                        MainActivity.rewardRetryCount = 0;
                        ArrayList units = this.rewardAdUnits;
                        if (units != null && units.size() != 0) {
                            loadRewardAd((String) this.rewardAdUnits.get(0));
                        }
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            LuckWheelFragment fragment = LuckWheelFragment.this;
                            fragment.getPointsText.setText("+10~500");
                            View box = fragment.boxButton;
                            if (box != null) {
                                LuckWheelFragment listener = fragment.onclickListener;
                                if (listener != null) {
                                    box.setOnClickListener(listener);
                                }
                            }
                        }
                    }, 2000L);
                    break;
                }
                if (isAdded()) {
                    Toast.makeText(getActivity(), getResources().getString(2131820669), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296659:
                // spinFinished stays false until endAnimation or the cooldown ends.
                // setUserVisibleHint relies on it to keep the button inert mid-spin.
                this.spinFinished = false;
                this.adSource = "wheel";
                // sy_wheel counts remaining spins, default 100; at 0 the button is made inert.
                if (this.luckyMMKV.getInt("sy_wheel", 100) > 0) {
                    // The host is told of the tap first; ads whose automatic retries ran out are
                    // reloaded here.
                    this.callCallback.onWheelClicked();
                    if (this.rewardAd == null && MainActivity.rewardRetryCount >= 5) {
                        MainActivity.rewardRetryCount = 0;
                        if (this.rewardAdUnits.size() != 0 && !((String) this.rewardAdUnits.get(0)).equals("")) {
                            loadRewardAd((String) this.rewardAdUnits.get(0));
                        }
                    }
                    if (this.luckyAd == null && MainActivity.luckyRetryCount >= 5) {
                        MainActivity.luckyRetryCount = 0;
                        if (this.luckyAdUnits.size() != 0 && !((String) this.luckyAdUnits.get(0)).equals("")) {
                            loadLuckyAd((String) this.luckyAdUnits.get(0));
                        }
                    }
                    // With isMD5 set, prepare FALSE makes the 202 reply store the result without
                    // spinning, and the host is told the wheel is spinning.
                    if (MainActivity.isMD5) {
                        this.prepare = Boolean.FALSE;
                        this.callCallback.onWheelSpinning();
                        String uuid = "truecall." + Identity.deviceId;
                        String timestamp = "" + System.currentTimeMillis();
                        String country = this.luckyMMKV.getString("upPhonecountry", "");
                        String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                                "wheel", uuid, "com.calveria.free.global.im", AppUtils.getVersionName(this.context), country, AppUtils.getLanguage(this.context), timestamp,
                                "" + AppUtils.getVersionCode(this.context));
                        RequestManager request = new RequestManager(this.resultHandler);
                        request.requestType = "wheel";
                        request.post("https://points-service.example" + path, "");
                        break;
                    }
                    // Otherwise a spin needs leisurePC or a loaded reward ad; the 202 reply then
                    // starts it through sendMsg("GO").
                    if (!MainActivity.leisurePC && !this.rewardAdLoaded) {
                        break;
                    }
                    this.prepare = Boolean.TRUE;
                    String uuid = "truecall." + Identity.deviceId;
                    String timestamp = "" + System.currentTimeMillis();
                    String country = this.luckyMMKV.getString("upPhonecountry", "");
                    String path = String.format("/api/point/preAdd/%s?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&versionCode=%s",
                            "wheel", uuid, "com.calveria.free.global.im", AppUtils.getVersionName(this.context), country, AppUtils.getLanguage(this.context), timestamp,
                            "" + AppUtils.getVersionCode(this.context));
                    RequestManager request = new RequestManager(this.resultHandler);
                    request.requestType = "wheel";
                    request.post("https://points-service.example" + path, "");
                    break;
                }
                this.spinButton.setImageResource(2131623964);
                this.spinHintText.setVisibility(View.VISIBLE);
                this.timerText.setVisibility(View.GONE);
                this.spinButton.setOnClickListener(null);
                break;
            // Result popup's get button: marks a result-popup claim, closes the popup and starts
            // the cooldown before the key is built.
            case 2131296711: {
                this.priceType = "";
                Boolean yes = Boolean.TRUE;
                this.isFirst = yes;
                this.waitingResult = yes;
                this.isRefresh = this.isClose = Boolean.FALSE;
                this.get.setOnClickListener(null);
                dismissResultPopup();
                startCooldown();
                String deviceId = Identity.deviceId;
                String key;
                // Prefix is WHEEL_STANDARD with leisurePC set and WHEEL_BASE without it for a
                // wheel result, REWARD for a box result, empty otherwise; the key is the MD5 hex
                // of prefix plus Hashing.sign(luckyId, deviceId), and a wheel result also spends
                // one sy_wheel, e.g. 100 becomes 99.
                if (MainActivity.leisurePC) {
                    this.callCallback.showWheelAd("", "luck");
                    try {
                        if (this.adSource.equals("wheel")) {
                            MMKV mmkv = this.luckyMMKV;
                            mmkv.putInt("sy_wheel", mmkv.getInt("sy_wheel", 100) - 1);
                            this.countText.setText(this.luckyMMKV.getInt("sy_wheel", 100) + "/" + this.luckyMMKV.getInt("max_wheel", 100));
                            String input = "WHEEL_STANDARD.".concat(Hashing.sign(this.luckyId, deviceId));
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                            byte[] hash = digest.digest(bytes);
                            key = HexEncoder.encode(hash, HexByteFormatter.INSTANCE);
                        } else if (this.adSource.equals("reward")) {
                            String input = "REWARD.".concat(Hashing.sign(this.luckyId, deviceId));
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                            byte[] hash = digest.digest(bytes);
                            key = HexEncoder.encode(hash, HexByteFormatter.INSTANCE);
                        } else {
                            key = "";
                        }
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    try {
                        if (this.adSource.equals("wheel")) {
                            MMKV mmkv = this.luckyMMKV;
                            mmkv.putInt("sy_wheel", mmkv.getInt("sy_wheel", 100) - 1);
                            this.countText.setText(this.luckyMMKV.getInt("sy_wheel", 100) + "/" + this.luckyMMKV.getInt("max_wheel", 100));
                            String input = "WHEEL_BASE.".concat(Hashing.sign(this.luckyId, deviceId));
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                            byte[] hash = digest.digest(bytes);
                            key = HexEncoder.encode(hash, HexByteFormatter.INSTANCE);
                        } else if (this.adSource.equals("reward")) {
                            String input = "REWARD.".concat(Hashing.sign(this.luckyId, deviceId));
                            MessageDigest digest = MessageDigest.getInstance("MD5");
                            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
                            byte[] hash = digest.digest(bytes);
                            key = HexEncoder.encode(hash, HexByteFormatter.INSTANCE);
                        } else {
                            key = "";
                        }
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    }
                    // Without leisurePC the loading dialog waits for the add reply, which
                    // refreshes the counter because isRefresh is set.
                    if (isAdded()) {
                        showLoading(getResources().getString(2131820547));
                    }
                    this.isRefresh = yes;
                }
                // An empty luckyId stops here, after the cooldown and any sy_wheel spend have
                // already happened.
                if (TextUtils.isEmpty(this.luckyId)) {
                    return;
                }
                String path = String.format("/api/point/add?uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s",
                        "truecall." + deviceId, "com.calveria.free.global.im", AppUtils.getVersionName(this.context),
                        this.luckyMMKV.getString("upPhonecountry", ""), AppUtils.getLanguage(this.context), key);
                // handler is resultHandler, so the add reply lands in the same switch as every
                // other reply.
                RequestManager request = new RequestManager(handler);
                request.requestType = "wheel";
                request.get("https://points-service.example" + path);
                break;
            }
            // Play-more: confirming spends one sy_wheel, closes the result popup and shows the
            // loaded reward ad; no request is sent from here.
            case 2131296714:
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    DialogHelper.createDialog(getActivity(), getResources().getString(2131820613), getResources().getString(2131820927, "5~500"), getResources().getString(2131820926), new Function0() {
                        @Override
                        public final Object invoke() {
                            LuckWheelFragment fragment = LuckWheelFragment.this;
                            fragment.priceType = "";
                            Boolean yes = Boolean.TRUE;
                            fragment.isFirst = yes;
                            fragment.waitingResult = yes;
                            MMKV mmkv = fragment.luckyMMKV;
                            mmkv.putInt("sy_wheel", mmkv.getInt("sy_wheel", 100) - 1);
                            fragment.isRefresh = yes;
                            fragment.dismissResultPopup();
                            fragment.countText.setText(fragment.luckyMMKV.getInt("sy_wheel", 100) + "/" + fragment.luckyMMKV.getInt("max_wheel", 100));
                            fragment.playMoreButton.setOnClickListener(null);
                            if (fragment.context != null) {
                                RewardedAd ad = fragment.rewardAd;
                                if (ad != null) {
                                    fragment.isResult = Boolean.FALSE;
                                    ad.setFullScreenContentCallback(new RewardAdContentCallback(fragment));
                                    fragment.rewardAd.show((Activity) fragment.context, new RewardEarnedListener(fragment));
                                }
                            }
                            return null;
                        }
                    }).showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    break;
                }
                return;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 8 for request 1 with value "ok" swaps the bind-phone row and the bound message by
        // whether a phone is now stored, and the sheet takes taps only while none is.
        if (requestCode == 1 && resultCode == 8) {
            if (data.getExtras().getString("value").equals("ok")) {
                if (this.luckyMMKV.getString("phone", "").equals("")) {
                    this.bindPhone.setVisibility(View.VISIBLE);
                    this.boundMessage.setVisibility(View.GONE);
                    this.sheet.setOnClickListener(this);
                } else {
                    this.bindPhone.setVisibility(View.GONE);
                    this.boundMessage.setVisibility(View.VISIBLE);
                    this.sheet.setOnClickListener(null);
                }
            }
        } else if (requestCode == 1 && resultCode == 10) {
            // Result 10 ends the slot game: ad retries are allowed again, and the rate dialog
            // shows when ToDeyJFNumber is at least 1000 and nRateNumber below 3, e.g. 1200 and 2
            // show it.
            MainActivity.canRetryAd = Boolean.TRUE;
            int todayPoints = this.luckyMMKV.getInt("ToDeyJFNumber", 0);
            int rateShownCount = this.luckyMMKV.getInt("nRateNumber", 0);
            if (todayPoints >= 1000 && rateShownCount < 3) {
                this.callCallback.showRateDialog();
            }
            this.callCallback.onSlotGameClosed();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement CallCallback, otherwise this cast throws
        // ClassCastException.
        this.callCallback = (CallCallback) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arabic uses a separate root layout; this language test must match the ones in sendMsg
        // and showResultPopup.
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(2131492956, null);
        } else {
            this.rootView = LayoutInflater.from(getActivity()).inflate(2131492955, null);
        }
        // The default MMKV instance holds the balance and every counter the fragment reads and
        // writes.
        this.luckyMMKV = MMKV.defaultMMKV();
        // Up to 12 streams may play at once; the loaded sound is the one successful replies play.
        this.soundId = (this.soundPool = new SoundPool(12, 1, 5)).load(this.context, 2131755014, 1);
        // Set before any button is wired, since the re-arming code reads it.
        this.onclickListener = this;
        ((ImageView) this.rootView.findViewById(2131296346)).setOnClickListener(new BackClickListener(this));
        this.containerLayout = this.rootView.findViewById(2131296344);
        RelativeLayout relativeLayout = this.rootView.findViewById(2131296610);
        this.timerText = this.rootView.findViewById(2131296615);
        this.lottieAnimationView = (LottieAnimationView) this.rootView.findViewById(2131296540);
        // The Lottie animation plays unless ONE_CONTAINER is stored as true.
        if (!this.luckyMMKV.getBoolean("ONE_CONTAINER", false)) {
            this.lottieAnimationView.setVisibility(View.VISIBLE);
            this.lottieAnimationView.playAnimation();
        } else {
            this.lottieAnimationView.setVisibility(View.GONE);
        }
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            (this.rotatePanAR = (LuckPanLayoutAR) this.rootView.findViewById(2131296761)).setAnimationEndListener(this);
            Context ctx = this.context;
            if (ctx != null) {
                WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                RelativeLayout luckyLayout = this.rootView.findViewById(2131296857);
                ViewGroup.MarginLayoutParams marginLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Top margin is half the screen width minus AppUtils.dpToPx(context, 60); e.g. a
                // 1080-pixel width with a 180-pixel result gives 360.
                marginLayoutParams.setMargins(0, width / 2 - AppUtils.dpToPx(this.context, 60.0f), 0, 0);
                luckyLayout.setLayoutParams(marginLayoutParams);
            }
        } else {
            (this.rotatePanAL = (LuckPanLayout) this.rootView.findViewById(2131296761)).setAnimationEndListener(this);
            Context ctx = this.context;
            if (ctx != null) {
                WindowManager windowManager2 = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                windowManager2.getDefaultDisplay().getMetrics(displayMetrics2);
                int width2 = displayMetrics2.widthPixels;
                RelativeLayout luckAdEndLayout = this.rootView.findViewById(2131296857);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int half = width2 / 2;
                // This layout also gets a left margin of half the width minus dpToPx(75), e.g. 540
                // - 225 = 315 for the same screen.
                marginLayoutParams2.setMargins(half - AppUtils.dpToPx(this.context, 75.0f), half - AppUtils.dpToPx(this.context, 60.0f), 0, 0);
                luckAdEndLayout.setLayoutParams(marginLayoutParams2);
            }
        }
        this.countText = this.rootView.findViewById(2131296616);
        this.spinHintText = this.rootView.findViewById(2131296660);
        this.spinButton = this.rootView.findViewById(2131296659);
        if (!MainActivity.leisurePC && !MainActivity.isMD5 && !this.rewardAdLoaded) {
            this.spinButton.setOnClickListener(null);
            this.spinButton.setImageResource(2131623964);
        } else {
            this.spinButton.setOnClickListener(this);
            this.spinButton.setImageResource(2131624006);
        }
        View bottomView = this.sheetView = this.rootView.findViewById(2131296613);
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        // The sheet view must sit in a CoordinatorLayout with a BottomSheetBehavior; either
        // failure throws IllegalArgumentException while the view is created.
        if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) layoutParams).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        this.sheetBehavior = (BottomSheetBehavior) behavior;
        WindowManager windowManager3 = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics3 = new DisplayMetrics();
        windowManager3.getDefaultDisplay().getMetrics(displayMetrics3);
        int height = displayMetrics3.heightPixels;
        // Peek height is applied one second later by SheetPeekHeightTask, which gets the screen
        // height in pixels.
        new Handler().postDelayed(new SheetPeekHeightTask(this, height), 1000L);
        BottomSheetBehavior bottomSheetBehavior = this.sheetBehavior;
        SheetStateCallback stateCallback = new SheetStateCallback(this);
        // addBottomSheetCallback does not add the same state callback twice.
        bottomSheetBehavior.addBottomSheetCallback(stateCallback);
        this.sheet = this.rootView.findViewById(2131296621);
        this.luckyButton = (ConstraintLayout) this.rootView.findViewById(2131296611);
        this.luckyButtonBackground = this.rootView.findViewById(2131296678);
        this.luckyPriceText = this.rootView.findViewById(2131296942);
        this.luckyButtonText = this.rootView.findViewById(2131296950);
        this.titleText = this.rootView.findViewById(2131296953);
        this.luckLayout = this.rootView.findViewById(2131296681);
        this.playLayout = this.rootView.findViewById(2131296679);
        this.getText = this.rootView.findViewById(2131296943);
        this.rewardButtonText = this.rootView.findViewById(2131296952);
        this.luckyCountText = this.rootView.findViewById(2131296826);
        this.slotButton = (ConstraintLayout) this.rootView.findViewById(2131296607);
        this.image = this.rootView.findViewById(2131296682);
        this.rewardIcon = this.rootView.findViewById(2131296680);
        this.sheetArrowIcon = this.rootView.findViewById(2131296622);
        this.boxButton = (ConstraintLayout) this.rootView.findViewById(2131296623);
        this.getPointsText = this.rootView.findViewById(2131296624);
        this.luckyPointsAdd = this.rootView.findViewById(2131296608);
        this.bindPhone = this.rootView.findViewById(2131296612);
        this.boundMessage = this.rootView.findViewById(2131296614);
        this.pointsCounter = (NumberRunningTextView) this.rootView.findViewById(2131296606);
        this.rankLayout = this.rootView.findViewById(2131296609);
        this.pointsCounter.setContent(this.luckyMMKV.getString("points", "1000"));
        this.sheet.setOnClickListener(this);
        this.rankLayout.setOnClickListener(this);
        this.bindPhone.setOnClickListener(this);
        this.boundMessage.setOnClickListener(this);
        this.slotButton.setOnClickListener(this);
        // Starts with the active lucky look before any ad is known; onResume and the load
        // callbacks correct it.
        showLuckyEnabled();
        // Shows spins left over the maximum and the lucky uses left.
        this.countText.setText(this.luckyMMKV.getInt("sy_wheel", 100) + "/" + this.luckyMMKV.getInt("max_wheel", 100));
        this.luckyCountText.setText("" + this.luckyMMKV.getInt("lucky_num", 20));
        if (this.luckyMMKV.getString("phone", "").equals("")) {
            this.bindPhone.setVisibility(View.VISIBLE);
        } else {
            this.bindPhone.setVisibility(View.GONE);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulling context makes pending replies skip their view work; the pulse loop is removed
        // and the SoundPool released so no sound plays after this.
        this.context = null;
        Handler handler = this.luckyVideoHandler;
        if (handler != null) {
            Runnable task = this.loopTask;
            if (task != null) {
                handler.removeCallbacks(task);
            }
        }
        SoundPool pool = this.soundPool;
        if (pool != null) {
            pool.release();
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }
}
