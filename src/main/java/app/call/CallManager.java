/*
 * Drives the dialer screen and the SIP calling built on it. When the view is created, the fragment
 * signs the device up with the server, with an install-referrer key on a first run. The handler's
 * login response stores the account settings in MMKV and registers a pjsua2 account on a
 * background thread. Picking a number opens a caller popup that fetches the per-minute price;
 * tapping the price starts a CallStarter thread, which places the call, stores it in the static
 * currentCall and opens CallActivity. Later SIP events reach handleMessage, which forwards them to
 * CallActivity.activeHandler. Calls are refused until a REG_STATE success sets the "registration"
 * flag in MMKV.
 */
package app.call;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.hwangjr.rxbus.RxBus;
import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.R;
import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.BeanDemo.CallLogBean;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.CustomViewDemo.ClearEditText;
import com.calveria.free.global.im.CustomViewDemo.PermissionUtils;
import com.calveria.free.global.im.CustomViewDemo.SideBar;
import com.calveria.free.global.im.FragmentDeno.CallActivity;

import app.dialer.ui.CallLogAdapter;
import app.dialer.ui.CountryListAdapter;
import app.dialer.ui.DialPadInputAdapter;
import app.callback.CallCallback;
import consent.AdConfig;
import consent.Identity;
import crypto.AesCipher;
import app.net.AppUtils;
import app.net.RequestManager;
import h8.PinyinHelper;
import security.Hashing;
import state.MainStateListener;
import app.support.CallDatabaseHelper;
import app.support.ContactDbHelper;
import app.support.CountryComparator;
import app.support.NotificationHelper;
import app.support.PermissionCallback;
import util.Helpers;
import app.voip.CallListener;
import app.voip.SipCall;
import app.voip.VoipAccount;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.IpChangeParam;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

/**
 * The fragment is the Handler.Callback of its own handler, so network replies and SIP events
 * posted to that handler are processed in handleMessage on the thread that built the fragment.
 * View fields set here are shared with that method and with the popups.
 */
public final class CallManager extends Fragment implements Handler.Callback, CallListener, DialPadInputAdapter.DialPadInputViewHolder.DialPadInputListener, View.OnClickListener {
    /**
     * Created once, either by the login thread or by a failed REG_STATE message, and shared by
     * every instance through the static field. Case 0 of handleMessage destroys it.
     */
    public static AppContext appContext;
    /**
     * Non-null while a call is active. Incoming calls are deleted while it is set, and startCall
     * returns early. The DISCONNECTED case of the CALL_EVENT handler clears it.
     */
    public static SipCall currentCall;
    /**
     * Replaced each time an account is built from accountConfig. startCall places no call while it
     * is null, and CallStarter modifies it before dialing.
     */
    public static VoipAccount account;
    /**
     * Rebuilt from scratch on every login or failed registration. CallStarter changes its video
     * setting and pushes it back to the account with modify.
     */
    public static AccountConfig accountConfig;
    /**
     * Holds the decrypted enport from the last successful login.
     */
    public static String lastEnPort = "";
    public static PhoneNumberOfflineGeocoder timeZoneLookup;

    /**
     * Microphone permission that the tv_minutes click checks before startCall.
     */
    public static final String[] recordAudioPermission = {Manifest.permission.RECORD_AUDIO};

    /**
     * These are the what codes handleMessage switches on. CALL_EVENT and CALL_MEDIA_STATE are also
     * the codes used when forwarding to CallActivity.activeHandler, so that handler must read the
     * same numbers.
     */
    private static final int CHANGE_NETWORK = 6;
    private static final int CALL_EVENT = 2;
    private static final int INCOMING_CALL = 1;
    private static final int REG_STATE = 3;
    private static final int CALL_MEDIA_STATE = 5;

    public ImageView flagImage;
    public TextView callerIdView;
    public TextView contactNameView;
    public String formattedPhone;
    public TextView creditView;
    public PopupWindow popupWindow;
    public TextView inviteView;
    public PopupWindow registeredPopup;
    public TextView minutesView;
    public TextView dateView;
    public String callerDialCode;
    public CallDatabaseHelper callLogDbHelper;
    public ArrayList<CallLogBean> callLogItems;
    public RecyclerView countryList;
    public LinearLayoutManager countryLayout;
    public SideBar sideBar;
    public TextView sideLetterView;
    public CountryListAdapter countryAdapter;
    public View rootView;
    public CallLogAdapter callLogAdapter;
    public CallCallback callListener;
    public RecyclerView dialPadList;
    public SoundPool soundPool;
    public int sndRinging;
    public int sndDialing;
    public int sndBusy;
    public int sndHangup;
    public int sndConnected;
    public int sndKey;
    public int sndError;
    public int sndNotice;
    public int sndClick;
    public int sndTick;
    public int sndAlert;
    public int sndPaste;
    public EditText phoneInput;
    public TextView callButton;
    public ImageView backButton;
    public LinearLayout keypadLayout;
    public LinearLayout pasteLayout;
    public String phoneNumber;
    public PopupWindow countryPopup;
    public PopupWindow callerPopup;
    public CountryComparator countryComparator;
    public ArrayList<CountryBean> sortedCountries;
    public ImageView flagView;
    public LinearLayout emptyLayout;
    public RecyclerView historyList;
    public TextView countryCodeView;
    public ArrayList<CountryBean> filteredCountries;
    public MMKV prefs;
    public TextView timeView;
    public TextView callerNameView;
    /**
     * Digit count from the selected country bean. phoneWatcher only reformats the input when its
     * length equals this value.
     */
    public int numberLength;
    /**
     * ISO region of the dialer's selected country, used as the default region when phoneWatcher
     * parses the input.
     */
    public String countryCode;
    public String countryFullName;
    public InstallReferrerClient referrerClient;
    public ContactDbHelper contactDbHelper;
    public SQLiteDatabase database;
    public Context context;
    public NotificationHelper notificationHelper;
    public TimeZone timeZone;
    public TelephonyManager telephonyManager;
    public PhoneNumberUtil phoneUtil;
    public CallStateListener stateListener;
    /**
     * dialKeys and dialLetters are parallel 12-entry arrays, where letters[i] labels key i. The
     * 3-column grid lays them out in 4 rows.
     */
    public final String[] dialKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
    public final String[] dialLetters = {" ", "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", ",", "+", "Paste"};
    /**
     * Stays null until CountryLoader fills it. updateCountryFlag and showCountryPicker iterate it,
     * so both need the list loaded first.
     */
    public ArrayList<CountryBean> countryBeans = null;
    /**
     * Cleared by the picker's search watcher on any text change and set again each time the picker
     * opens.
     */
    public boolean showAllCountries = true;
    /**
     * The country popup restores full window alpha on dismiss only when this is true. The
     * ll_balance click sets it false, so the dim stays after that popup closes.
     */
    public boolean dismissFlag = false;
    public String countryShort = "";
    public String isoCode = "";
    /**
     * Set false when a rate reply does not carry code 20000. startCall then fetches the price
     * again instead of calling.
     */
    public boolean hasCredit = true;
    /**
     * Whole minutes the stored points buy at pricePerMinute, computed in case 103.
     */
    public int maxCallMinutes = 0;
    /**
     * Price from the last rate reply. It is compared against max_rate scaled by 10000 in startCall
     * and passed to the call log on return.
     */
    public int pricePerMinute = 0;
    public String callerPhone = "";
    public String contactName = "";
    /**
     * Each of these ISOs gets an extra "*Recommended" copy in the country picker, as well as its
     * normal alphabetical entry.
     */
    public final String[] recommendedIsos = {"IN", "PK", "BD", "ID", "US", "CO", "MY", "AU", "BR", "GB", "DE"};
    public final String[] popularIsos = {"US", "GB", "DE", "IT", "FR", "CA", "NL", "CH", "JP", "KR", "AU", "BE", "NO", "SE"};
    public String shareText = "";
    /**
     * True only while referrerReceiver is registered, so handleLoginResponse unregisters it at
     * most once.
     */
    public Boolean receiverRegistered = Boolean.FALSE;
    /**
     * Created with this fragment as its callback. Each RequestManager receives it to post its
     * reply back.
     */
    public final Handler handler = new Handler(this);

    /**
     * Reformats the dialer input into national format once it holds a complete, valid number.
     */
    public final TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editText) {
            // Only the change that makes the length exactly numberLength triggers parsing. For
            // example, with numberLength 10, the tenth typed character does.
            if (editText != null && editText.length() != 0 && editText.length() == numberLength) {
                try {
                    // countryCode, the ISO set by updateCountryFlag, is the default region for
                    // digits typed without a prefix.
                    Phonenumber.PhoneNumber number = phoneUtil.parse(editText.toString(), countryCode);
                    String formatted = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                    // Invalid numbers are left exactly as typed.
                    if (phoneUtil.isValidNumberForRegion(number, phoneUtil.getRegionCodeForNumber(number))) {
                        // This loop drops token 0, the "+CC" country prefix, and rejoins the rest
                        // with single spaces. For example, "+44 20 7946 0000" becomes "20 7946
                        // 0000".
                        String[] formattedPhone = formatted.split(" ");
                        String newFormat = "";
                        for (int i = 0; i < formattedPhone.length; i++) {
                            if (i != 0) {
                                if (i == formattedPhone.length - 1) {
                                    newFormat = newFormat + formattedPhone[i];
                                } else {
                                    newFormat = newFormat + formattedPhone[i] + " ";
                                }
                            }
                        }
                        if (formatted != newFormat) {
                            try {
                                // The watcher is detached during setText so the replacement does
                                // not re-enter afterTextChanged, then reattached. The cursor moves
                                // to the end.
                                phoneInput.removeTextChangedListener(this);
                                phoneInput.setText(newFormat);
                                phoneInput.setSelection(newFormat.length());
                                phoneInput.addTextChangedListener(this);
                            } catch (StackOverflowError e) {
                                phoneInput.removeTextChangedListener(this);
                                phoneInput.setText("");
                                phoneInput.setSelection(newFormat.length());
                                phoneInput.addTextChangedListener(this);
                            }
                        }
                    }
                } catch (NumberParseException e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute. Each tick refreshes the caller popup clock in the
     * callee's timeZone chosen by updateTimeZone, and does nothing if that popup was never opened.
     */
    public final BroadcastReceiver tickReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 时间的消息
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                DateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                simpleDateFormat.setTimeZone(timeZone);
                if (timeView != null) {
                    timeView.setText(simpleDateFormat.format(new Date()));
                }
            }
        }
    };

    /**
     * Registered in onCreateView for ACTION_TIME_TICK on a first run with an older store app. The
     * first delivery clears isFirstRunYQ and sends the signup, using the intent's "referrer" extra
     * when extras exist.
     */
    public final BroadcastReceiver referrerReceiver = new BroadcastReceiver() {
        public Intent intent;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.intent = intent;
            intent.getAction();
            Bundle extras = this.intent.getExtras();
            if (extras != null) {
                // A missing extra yields null here. requestSignup treats null like an empty
                // referrer and sends no key.
                String referrerUrl = extras.getString("referrer");
                prefs.putBoolean("isFirstRunYQ", false);
                requestSignup(referrerUrl);
            } else {
                prefs.putBoolean("isFirstRunYQ", false);
                requestSignup("");
            }
        }
    };

    /**
     * Install-referrer path for newer store versions. Code 0 is the library's OK response, 1 is
     * service unavailable and 2 is feature not supported. Any other code sends no signup.
     */
    public final InstallReferrerStateListener referrerListener = new InstallReferrerStateListener() {

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            switch (responseCode) {
                case 0:
                    // Connection established.
                    prefs.putBoolean("isFirstRunYQ", false);
                    try {
                        // If either exception is thrown here, both the signup and endConnection
                        // are skipped.
                        String referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
                        requestSignup(referrerUrl);
                        referrerClient.endConnection();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    break;
                // No referrer can be read, so the signup is sent without a key.
                case 2:
                    requestSignup("");
                    break;
                case 1:
                    requestSignup("");
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    };

    /**
     * Builds and shows the bottom caller popup for one number. The method stores the popup's views
     * and the number's details in the manager, because the tick receiver, updateTimeZone,
     * requestPrice, the rate reply and the credit click all read them later.
     */
    public static void showCallerPopup(CallManager manager, String iso, String phoneNumber, String countryPrefix, String country) {
        final Locale locale = manager.context.getResources().getConfiguration().locale;
        // Only one caller popup exists at a time. An open one is dismissed before the new one
        // replaces it.
        if (manager.callerPopup != null && manager.callerPopup.isShowing()) {
            manager.callerPopup.dismiss();
            manager.callerPopup = null;
        }
        View layout;
        // Arabic locales get a separate layout with the same view ids.
        if (locale.getLanguage().equals("ar")) {
            layout = View.inflate(manager.context, R.layout.layout_call_fragment_hover_arabic, null);
        } else {
            layout = View.inflate(manager.context, R.layout.layout_call_fragment_hover, null);
        }

        LinearLayout showLayout = layout.findViewById(R.id.ll_showlayout);
        manager.timeView = layout.findViewById(R.id.tv_show_time);
        manager.callerNameView = layout.findViewById(R.id.tv_caller);
        manager.callerIdView = layout.findViewById(R.id.tv_caller_id);
        manager.flagImage = layout.findViewById(R.id.iv_flag_hover);
        TextView popupCountry = layout.findViewById(R.id.tv_country);
        manager.contactNameView = layout.findViewById(R.id.tv_caller_contacts);
        manager.creditView = layout.findViewById(R.id.tv_minutes);
        manager.inviteView = layout.findViewById(R.id.tv_invite);
        manager.minutesView = layout.findViewById(R.id.tv_call_time);
        manager.inviteView.setOnClickListener(manager);
        LinearLayout balanceLayout = layout.findViewById(R.id.ll_balance);
        // dateView and timeView must be bound before the updateTimeZone call below, which writes
        // both.
        manager.dateView = layout.findViewById(R.id.tv_date);
        // This runs after inviteView is bound, since updateInviteVisibility writes to it.
        manager.updateInviteVisibility(iso);
        // Strips dashes and spaces, so "20-7946 0000" becomes "2079460000". updateTimeZone and the
        // contact lookup need the plain digits.
        manager.formattedPhone = phoneNumber.replace("-", "").replace(" ", "");
        manager.updateTimeZone(iso, manager.formattedPhone, countryPrefix);
        // isoCode must be set before requestPrice, which sends it as the iso parameter.
        manager.isoCode = iso;
        manager.flagImage.setImageResource(Helpers.flagResId(manager.context, iso));
        manager.callerNameView.setText(phoneNumber);
        manager.callerIdView.setText(countryPrefix);
        manager.countryShort = country;
        // Copies the prefix the view now shows. The tv_minutes click and ContactNameTask read it
        // later.
        manager.callerDialCode = manager.callerIdView.getText().toString();
        manager.callerPhone = phoneNumber;
        // "points" is the balance stored by the last login, shown after the country label.
        String pointsString = manager.prefs.getString("points", "");
        // Resources are read only while the fragment is attached.
        if (manager.isAdded()) {
            String countryText = manager.getResources().getString(R.string.country_lang) + pointsString;
            popupCountry.setText(countryText);
        }
        // The price arrives later as handler message 103, which fills creditView and minutesView.
        manager.requestPrice(countryPrefix, phoneNumber);
        balanceLayout.setOnClickListener(manager);

        // Resets the name so a name found for an earlier number is not passed on to startCall.
        manager.contactName = "";
        String[] permissions = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_CONTACTS};
        // The contact search needs all three permissions. Without them, the request goes through
        // PermissionUtils with a callback bound to this manager.
        if (PermissionUtils.hasPermissions(manager.context, permissions)) {
            // We already have permission, so handle as normal
            manager.new ContactNameTask(manager.context, manager.formattedPhone).execute(manager);
        } else {
            PermissionUtils.requestPermissions(manager.context, new ContactNamePermissionCallback(manager), permissions);
        }
        PopupWindow popupCodeWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        manager.callerPopup = popupCodeWindow;
        Helpers.setPopupBackground(0, popupCodeWindow);
        manager.callerPopup.setOutsideTouchable(true);
        manager.callerPopup.setFocusable(true);
        // Dims the whole activity window to half alpha while the popup is open. PopupDimReset is
        // set as the dismiss listener.
        WindowManager.LayoutParams lp = ((Activity) manager.context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) manager.context).getWindow().setAttributes(lp);
        manager.callerPopup.setOnDismissListener(new PopupDimReset(manager));
        manager.callerPopup.setAnimationStyle(2131886796);
        manager.callerPopup.showAtLocation(((Activity) manager.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Recreates the database helpers and an empty callLogItems on each resume. Case 8 of
     * handleMessage later binds callLogItems to a new adapter.
     */
    @Override
    public final void onResume() {
        super.onResume();
        emptyLayout = rootView.findViewById(R.id.tv_empty);
        callLogDbHelper = new CallDatabaseHelper(context);
        contactDbHelper = new ContactDbHelper(context);
        callLogItems = new ArrayList();
        // Reads the whole "calllog" table only to count rows. That count chooses between the empty
        // placeholder and the list.
        Cursor cursor = callLogDbHelper.getReadableDatabase().query("calllog", null, "", null, null, null, null);
        if (cursor.getCount() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        cursor.close();
        // The list is loaded off the main thread so reading the database does not block the UI.
        new Thread(new CallLogLoader(this)).start();
    }

    /**
     * Shows the loading label, then asks the server for the per-minute price of one number. The
     * reply comes back to handler as message 103.
     */
    public final void requestPrice(String countryPrefix, String phone) {
        if (isAdded()) {
            creditView.setText(getResources().getString(R.string.points_lang));
        }
        // The phone parameter is "00" plus the prefix without its first character plus the digits.
        // For example, prefix "+44" and "20 7946-0000" give "00442079460000". countryPrefix must
        // be non-empty for the substring call.
        String strParams = String.format("/api/point/price?iso=%s&phone=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s",
                isoCode, "00" + countryPrefix.substring(1, countryPrefix.length()) + phone.replace(" ", "").replace("-", ""),
                "com.calveria.free.global.im", AppUtils.getVersionName(context),
                prefs.getString("upPhonecountry", ""),
                AppUtils.getLanguage(context), prefs.getLong("firstInstallTime", 0L)
        );
        RequestManager requestManager = new RequestManager(handler);
        // Sets requestType to "Rate" for this request. Case 103 of handleMessage parses the rate
        // reply.
        requestManager.requestType = "Rate";
        requestManager.get("https://server.example" + strParams);
    }

    /**
     * Applies the ISO stored under "Phonecountry", written by the IP lookup in case 102, to the
     * dialer's code, flag, numberLength and countryCode. Nothing changes while activity_return is
     * true.
     */
    public final void updateCountryFlag() {
        String countryCode = prefs.getString("Phonecountry", "");
        boolean activity_return = prefs.getBoolean("activity_return", false);
        if (!activity_return) {
            // The loop does not break, so if several beans share the ISO, the last one wins. If
            // none matches, the dialer keeps its earlier country.
            for (int i = 0; i < countryBeans.size(); i++) {
                if (countryBeans.get(i).getIso().equals(countryCode)) {
                    // getNumbers must be a numeric string, or parseInt throws.
                    numberLength = Integer.parseInt(countryBeans.get(i).getNumbers());
                    this.countryCode = countryBeans.get(i).getIso();
                    countryFullName = countryBeans.get(i).getCountry();
                    countryCodeView.setText("+" + countryBeans.get(i).getCode());
                    // requireContext() is the attached context, and fails as getResources() does.
                    flagView.setImageResource(Helpers.flagResId(requireContext(), countryBeans.get(i).getIso()));
                }

            }
        }
    }

    /**
     * Shows the invite bonus row only for countries listed under the "10000" key that the login
     * reply stores.
     */
    public final void updateInviteVisibility(String countryCode) {
        String invitePoints = prefs.getString("10000", "");
        // With no stored list or a null ISO, the row keeps whatever visibility it had.
        if (!invitePoints.equals("") && countryCode != null) {
            int length = invitePoints.length();
            // The stored value is a JSON array text. Dropping the first and last characters and
            // splitting on commas gives quoted ISO tokens. For example, ["IN","PK"] gives "IN" and
            // "PK" with their quotes, so ISO PK matches the second token.
            String number = invitePoints.substring(1, length - 1);
            String[] numbers = number.split(",");
            boolean isExist = false;
            for (int i = 0; i < numbers.length; i++) {
                // Each token still has its quotes, so the ISO is wrapped in quotes before
                // comparing. A space after a comma would prevent a match.
                if (numbers[i].equals("\"" + countryCode + "\"")) {
                    isExist = true;
                    break;
                }
            }
            if (isExist) {
                if (isAdded()) {
                    inviteView.setText(getResources().getString(R.string.get_two_points_lang) + "\n+10000 " + getResources().getString(R.string.for_friend_lang));
                }
                inviteView.setVisibility(View.VISIBLE);
            } else {
                inviteView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Handles the signup/login reply. On code 20000 it decrypts the SIP credentials and server
     * address, stores every setting the other screens read from MMKV, shows any one-time popups
     * and the daily recommend prompt, and registers the SIP account on a background thread.
     */
    public final void handleLoginResponse(String responseBody) {
        if (responseBody == null) {
            return;
        }
        try {
            // stateListener must be a MainStateListener for this cast. A null listener skips the
            // callback.
            CallStateListener callStateListener = this.stateListener;
            if (callStateListener != null) {
                MainActivity.onUserLoaded(((MainStateListener) callStateListener).activity);
            }
            JSONObject tokenJsonObj = new JSONObject(responseBody);
            if (tokenJsonObj.getInt("code") == 20000) {
                // "data" is read as a string and parsed again, so the server sends it as JSON
                // text.
                JSONObject datastr = new JSONObject(tokenJsonObj.getString("data"));
                String sip = datastr.getString("sip");
                String passwd = datastr.getString("passwd");
                phoneNumber = datastr.getString("phone");
                // Only the first entry of "servers" is used.
                JSONObject server = datastr.getJSONArray("servers").getJSONObject(0);
                String key = AdConfig.INSTANCE.callToken;
                final String username;
                final String password;
                // With no callToken, username and password stay empty and are not stored. No
                // digest credential is added later.
                if (key != null && !key.equals("")) {
                    username = AesCipher.decrypt(key, sip);
                    password = AesCipher.decrypt(key, passwd);
                    prefs.putString("username", username);
                    prefs.putString("password", password);
                } else {
                    username = "";
                    password = "";
                }
                final String host = AesCipher.decrypt(key, server.getString("host"));
                final String port = AesCipher.decrypt(key, server.getString("port"));
                final String enport = AesCipher.decrypt(key, server.getString("enport"));
                lastEnPort = enport;
                prefs.putString("phone", phoneNumber);
                prefs.putString("host", host);
                prefs.putString("port", port);
                prefs.putString("enport", enport);

                String points = datastr.getString("points");
                prefs.putString("points", points);
                int maxWheel = datastr.getInt("maxWheel");
                int wheeled = datastr.getInt("wheeled");
                prefs.putInt("max_wheel", maxWheel);
                // Remaining counts are stored as max minus used. For example, maxWheel 5 and
                // wheeled 2 store sy_wheel 3. The video and lucky counts follow the same rule.
                prefs.putInt("sy_wheel", maxWheel - wheeled);
                prefs.putString("max_rate", datastr.getString("maxRate"));
                int maxReward = datastr.getInt("maxReward");
                int rewarded = datastr.getInt("rewarded");
                prefs.putInt("max_video", maxReward);
                prefs.putInt("sy_video", maxReward - rewarded);
                int maxLucky = datastr.getInt("maxLucky");
                int lucked = datastr.getInt("lucked");
                prefs.putInt("lucky_num", maxLucky - lucked);
                // get_jifen is reset only when no wheel, reward or lucky use is counted.
                if (rewarded == 0 && wheeled == 0 && lucked == 0) {
                    prefs.putInt("get_jifen", 0);
                }
                prefs.putInt("wheel_points", datastr.getInt("wheelPoints"));
                prefs.putInt("reward_points", datastr.getInt("rewardPoints"));
                prefs.putInt("interval", datastr.getInt("wheelInterval"));
                prefs.putInt("luckyInterval", datastr.getInt("luckyInterval"));
                prefs.putInt("video_interval", datastr.getInt("rewardInterval"));
                prefs.putString("invite", datastr.getString("wheelInterval"));
                prefs.putInt("invite_points", datastr.getInt("invitePoints"));
                prefs.putInt("offer_points", datastr.getInt("offerPoints"));
                prefs.putInt("new_user", datastr.getInt("newUser"));
                prefs.putString("mode", datastr.getString("mode"));
                // Calls stay blocked until a REG_STATE success sets this flag to true.
                prefs.putBoolean("registration", false);
                JSONObject inviteCountryPoints = datastr.getJSONObject("inviteCountryPoints");
                prefs.putString("3000", inviteCountryPoints.getString("3000"));
                prefs.putString("10000", inviteCountryPoints.getString("10000"));
                prefs.putString("create_date", datastr.getString("createDate"));
                JSONObject adsConfig = datastr.getJSONObject("adsConfig");
                prefs.putString("title", adsConfig.getString("title"));
                prefs.putString("desc", adsConfig.getString("desc"));
                prefs.putString("icon", adsConfig.getString("icon"));
                prefs.putString("package_name", adsConfig.getString("package_name"));

                String onePoints = prefs.getString("OnePoints", "");
                // points must be an integer string. Only JSONException is caught here.
                int pointsValue = Integer.parseInt(points);
                // The welcome popup appears once, for a balance of exactly 1000, while attached
                // and with isWindows set. The "OnePoints" marker stops it from showing again.
                if (onePoints.equals("") && pointsValue == 1000 && context != null && prefs.getBoolean("isWindows", true)) {
                    showOnePointsPopup();
                    prefs.putString("OnePoints", "yes");
                }

                callListener.refreshUserInfo();
                String daySuccess = prefs.getString("toDayRecommendTime", "");
                // The recommend prompt needs a non-zero invite_points and shows at most once per
                // calendar day. The day is stored as yyyy-MM-dd and checked with AppUtils.isToday.
                if (prefs.getInt("invite_points", 0) != 0 && (daySuccess.equals("") || !AppUtils.isToday(daySuccess))) {
                    callListener.showRecommend();
                    Date currentTime = new Date(System.currentTimeMillis());
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    prefs.putString("toDayRecommendTime", dateFormat.format(currentTime));
                }
                // SIP setup and the reward notification are skipped when activity_return is set or
                // the fragment has no context.
                if (!prefs.getBoolean("activity_return", false) && context != null) {
                    notificationHelper = new NotificationHelper(context);
                    // The notification reports get_jifen and the remaining spins over the maximum.
                    // Both counts default to 100 if the keys are missing.
                    NotificationCompat.Builder rewardNotification = notificationHelper.buildNotification(getResources().getString(R.string.call_lang), getResources().getString(R.string.earn_point_lang) + prefs.getInt("get_jifen", 0) + getResources().getString(R.string.earn_video_lang) + prefs.getInt("sy_wheel", 100) + "/" + prefs.getInt("max_wheel", 100));
                    NotificationHelper helper = notificationHelper;
                    if (helper.getNotificationManager() != null) {
                        helper.getNotificationManager().notify(NotificationHelper.NOTIFICATION_ID, rewardNotification.build());
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The SIP context is built only once. If the native library cannot
                                // link, the rest of the setup is abandoned without notice.
                                if (appContext == null) {
                                    appContext = new AppContext();
                                    appContext.init(CallManager.this, CallManager.this.context.getFilesDir().getAbsolutePath());
                                }
                            } catch (UnsatisfiedLinkError e) {
                                return;
                            }
                            accountConfig = new AccountConfig();
                            // enport takes precedence over port whenever it is non-empty. For
                            // example, user u, host h and enport e give the id "sip:u@h:e" and the
                            // registrar "sip:h:e".
                            if (!enport.equals("")) {
                                accountConfig.setIdUri("sip:" + username + "@" + host + ":" + enport);
                                accountConfig.getRegConfig().setRegistrarUri("sip:" + host + ":" + enport);
                            } else {
                                accountConfig.setIdUri("sip:" + username + "@" + host + ":" + port);
                                accountConfig.getRegConfig().setRegistrarUri("sip:" + host + ":" + port);
                            }
                            AuthCredInfoVector creds = accountConfig.getSipConfig().getAuthCreds();
                            creds.clear();
                            if (username.length() != 0) {
                                // The realm "*" lets the credential answer any realm. Data type 0
                                // is pjsua2's plain-text password type.
                                creds.add(new AuthCredInfo("Digest", "*", username, 0, password));
                            }
                            accountConfig.getSipConfig().getProxies().clear();

                            accountConfig.getVideoConfig().setAutoShowIncoming(true);

                            try {
                                // Existing accounts are removed from the list before the new one
                                // is added. Any exception is swallowed, and account then keeps its
                                // previous value.
                                for (VoipAccount acc : appContext.accounts) {
                                    appContext.accounts.remove(acc);
                                }
                                account = appContext.addAccount(accountConfig);
                                account.modify(accountConfig);
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                }
                // After a successful login the first-run referrer receiver is no longer needed.
                if (receiverRegistered) {
                    context.unregisterReceiver(referrerReceiver);
                    receiverRegistered = Boolean.FALSE;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every gate before dialing: a known price, a registered account, a price within the
     * maximum rate, and more than one minute of credit. Only then does it start CallStarter on a
     * new thread. Each failed check shows a toast instead.
     */
    public final void startCall(String phone, String countryPrefix, String name) {
        // The last called ISO is stored under MRISO before any check.
        prefs.putString("MRISO", isoCode);
        // Without a known price, the rate is fetched again. creditView's click is removed until
        // case 103 sets it back.
        if (hasCredit) {
            if (prefs.getBoolean("registration", false)) {
                // max_rate is scaled by 10000 before comparing. For example, "0.5" gives 5000, so
                // a price of 3000 passes and 6000 shows the low-balance toast.
                float maxRate = Float.parseFloat(prefs.getString("max_rate", "0")) * 10000.0F;
                if (pricePerMinute <= maxRate) {
                    // One minute or less of credit is refused with a toast.
                    if (maxCallMinutes <= 1) {
                        if (isAdded()) {
                            Toast.makeText(context, getResources().getString(R.string.call_1_lang), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A call in progress or a missing account returns without a toast and
                        // leaves the popup open.
                        if (currentCall != null || account == null) {
                            return;
                        }
                        // The server address comes from MMKV, where the last login stored it.
                        final String host = prefs.getString("host", "");
                        final String port = prefs.getString("port", "");
                        final String enport = prefs.getString("enport", "");
                        new Thread(new CallStarter(this, phone, enport, countryPrefix, host, port, name)).start();
                    }
                    // Runs after the short-credit toast as well as after a call start.
                    if (callerPopup != null && callerPopup.isShowing()) {
                        callerPopup.dismiss();
                        callerPopup = null;
                    }
                } else if (isAdded()) {
                    Toast.makeText(context, getResources().getString(R.string.low_balance_lang), Toast.LENGTH_LONG).show();
                }
            } else if (isAdded()) {
                Toast.makeText(context, getResources().getString(R.string.call_later_lang), Toast.LENGTH_LONG).show();
            }
        } else {
            requestPrice(countryPrefix, phone);
            creditView.setOnClickListener(null);
        }
    }

    /**
     * Builds the centered welcome popup for new accounts and dims the window until it is
     * dismissed.
     */
    public final void showOnePointsPopup() {
        View onePopup = View.inflate(context, R.layout.popup_one_layout, null);
        TextView firstRegPoints = onePopup.findViewById(R.id.registered_text_one);
        TextView secondRegPoints = onePopup.findViewById(R.id.registered_text_two);
        TextView registeredText = onePopup.findViewById(R.id.registered_text);
        if (isAdded()) {
            SpannableString spannable = new SpannableString(getResources().getString(R.string.registered_lang));
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, spannable.length(), 256);
            registeredText.setText(spannable);
            registeredText.setTextColor(Color.parseColor("#FFB007"));
            registeredText.setTextSize(24.0F);
        }
        TextView oneHideText = onePopup.findViewById(R.id.one_hide_text);
        oneHideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.adsEnabled) {
                    callListener.showAd("one", "");
                }
                if (registeredPopup != null && registeredPopup.isShowing()) {
                    registeredPopup.dismiss();
                    registeredPopup = null;
                }
            }
        });
        LinearLayout oneInviteLayout = onePopup.findViewById(R.id.invite_layout);
        oneInviteLayout.setVisibility(View.GONE);
        firstRegPoints.setText("1000");
        secondRegPoints.setText("0");
        registeredPopup = new PopupWindow(onePopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Helpers.setPopupBackground(0, registeredPopup);
        registeredPopup.setOutsideTouchable(true);
        registeredPopup.setFocusable(true);
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);
        registeredPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        registeredPopup.setAnimationStyle(2131886797);
        registeredPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Chooses the callee's time zone from the offline geocoder's description of the number, then
     * writes that zone's date and HH:mm time into the popup.
     */
    public final void updateTimeZone(String countryCode, String phoneNumber, String countryPrefix) {
        String fname = "";
        try {
            timeZoneLookup = PhoneNumberOfflineGeocoder.getInstance();
            // Integer.parseInt accepts a leading '+', so a prefix such as "+44" parses to 44. If
            // either parse fails, fname stays empty.
            int prefix = Integer.parseInt(countryPrefix);
            long nationalNumber = Long.parseLong(phoneNumber);
            Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
            number.setCountryCode(prefix);
            number.setNationalNumber(nationalNumber);
            // The description is requested in US English so that it can match the English city
            // part of time-zone IDs.
            fname = timeZoneLookup.getDescriptionForNumber(number, Locale.US);
        } catch (NumberFormatException localNumberFormatException) {
        }
        String[] str = TimeZone.getAvailableIDs();
        // The text before the first ", " has its spaces turned into underscores. For example, "Sao
        // Paulo, SP" becomes "Sao_Paulo".
        String[] split = fname.split(", ");
        String[] fnames = split[0].split(" ");
        String returns = "";
        for (int i = 0; i < fnames.length; i++) {
            if (i == fnames.length - 1) {
                returns = returns + fnames[i];
            } else {
                returns = returns + fnames[i] + "_";
            }
        }
        String isSuccess = "";
        // Each available ID is matched on its last '/'-separated segment, so "Sao_Paulo" matches
        // "America/Sao_Paulo". The loop does not break, so the last match wins.
        for (int i = 0; i < str.length; i++) {
            String[] TimeZone_name = str[i].split("/");
            if (TimeZone_name[TimeZone_name.length - 1].equals(returns)) {
                isSuccess = str[i];
                timeZone = TimeZone.getTimeZone(isSuccess);
            }
        }
        // An empty or unmatched description falls back to a fixed zone for some ISOs. All other
        // ISOs use the device's default zone.
        if (isSuccess.equals("")) {
            if (countryCode.equals("IN")) {
                timeZone = TimeZone.getTimeZone("Asia/Kolkata");
            } else if (countryCode.equals("US")) {
                timeZone = TimeZone.getTimeZone("America/New_York");
            } else if (countryCode.equals("MN")) {
                timeZone = TimeZone.getTimeZone("Asia/Ulaanbaatar");
            } else if (countryCode.equals("SA")) {
                timeZone = TimeZone.getTimeZone("Asia/Riyadh");
            } else if (countryCode.equals("PK")) {
                timeZone = TimeZone.getTimeZone("Asia/Karachi");
            } else if (countryCode.equals("BD")) {
                timeZone = TimeZone.getTimeZone("Asia/Dhaka");
            } else if (countryCode.equals("ID")) {
                timeZone = TimeZone.getTimeZone("Asia/Jakarta");
            } else if (countryCode.equals("MY")) {
                timeZone = TimeZone.getTimeZone("Asia/Kuala_Lumpur");
            } else if (countryCode.equals("CO")) {
                timeZone = TimeZone.getTimeZone("America/Bogota");
            } else if (countryCode.equals("BR")) {
                timeZone = TimeZone.getTimeZone("America/Sao_Paulo");
            } else if (countryCode.equals("MX")) {
                timeZone = TimeZone.getTimeZone("America/Mexico_City");
            } else if (countryCode.equals("ET")) {
                timeZone = TimeZone.getTimeZone("Africa/Addis_Ababa");
            } else if (countryCode.equals("DE")) {
                timeZone = TimeZone.getTimeZone("Europe/Berlin");
            } else if (countryCode.equals("GB")) {
                timeZone = TimeZone.getTimeZone("Europe/London");
            } else if (countryCode.equals("IT")) {
                timeZone = TimeZone.getTimeZone("Europe/Rome");
            } else {
                timeZone = java.util.TimeZone.getDefault();
            }
        }
        Date currentTime = new Date(System.currentTimeMillis());
        // The date uses the app's locale. The time is formatted with the pattern's default locale,
        // in the same zone.
        DateFormat dateFormat = new SimpleDateFormat(" EEE  MMM d / yyyy", this.context.getResources().getConfiguration().locale);
        dateFormat.setTimeZone(timeZone);
        dateView.setText(dateFormat.format(currentTime));
        DateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(timeZone);
        Date now = new Date();
        String strTime = sdf.format(now);
        timeView.setText(strTime);
    }

    /**
     * Builds the country list popup. Copies of countryBeans are given index letters, and
     * recommended countries are added, sorted and searchable. The side bar jumps to a letter.
     */
    public final void showCountryPicker() {
        View layout;
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            layout = View.inflate(context, R.layout.layout_country_groups_arabic, null);
        } else {
            layout = View.inflate(context, R.layout.layout_country_groups, null);
        }
        showAllCountries = true;
        countryComparator = new CountryComparator();
        countryList = layout.findViewById(R.id.country_listview);
        countryLayout = new LinearLayoutManager(context);
        countryLayout.setOrientation(LinearLayoutManager.VERTICAL);
        countryList.setLayoutManager(countryLayout);
        sideBar = layout.findViewById(R.id.sideBar);
        sideLetterView = layout.findViewById(R.id.tv_side);
        // Tapping the outer layout closes the picker.
        LinearLayout layout1 = layout.findViewById(R.id.linear_country_list);
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countryPopup != null && countryPopup.isShowing()) {
                    countryPopup.dismiss();
                    countryPopup = null;
                }
            }
        });

        sideBar.setTextView(sideLetterView);
        ArrayList<CountryBean> countries = countryBeans;
        ArrayList<CountryBean> processed = new ArrayList<>();
        for (int i = 0; i < countries.size(); i++) {
            CountryBean countryBean = new CountryBean();
            countryBean.setCountry(countries.get(i).getCountry());
            // The index letter is the first letter of the name's pinyin, in upper case. Anything
            // outside A–Z is grouped under "#".
            String letters = PinyinHelper.toPinyin(countries.get(i).getCountry()).substring(0, 1).toUpperCase();
            if (letters.matches("[A-Z]")) {
                countryBean.setLetters(letters.toUpperCase());
            } else {
                countryBean.setLetters("#");
            }
            countryBean.setCode(countries.get(i).getCode());
            countryBean.setIso(countries.get(i).getIso());
            // A recommended country gets an extra copy labeled "*Recommended" at the front, and
            // also keeps its normal entry.
            for (int j = 0; j < recommendedIsos.length; j++) {
                if (countries.get(i).getIso().equals(recommendedIsos[j])) {
                    CountryBean recomend = new CountryBean();
                    recomend.setCountry(countries.get(i).getCountry());
                    recomend.setPrefix(countries.get(i).getPrefix());
                    recomend.setNumbers(countries.get(i).getNumbers());
                    recomend.setCode(countries.get(i).getCode());
                    recomend.setIso(countries.get(i).getIso());
                    recomend.setLetters("*Recommended");
                    processed.add(0, recomend);
                }
            }
            countryBean.setPrefix(countries.get(i).getPrefix());
            countryBean.setNumbers(countries.get(i).getNumbers());
            processed.add(countryBean);
        }
        // sortedCountries and processed are the same list, so sorting processed also sorts the
        // adapter's data.
        sortedCountries = processed;
        Collections.sort(processed, countryComparator);
        countryAdapter = new CountryListAdapter(context, sortedCountries);
        countryList.setAdapter(countryAdapter);
        countryAdapter.listener = new CountryPickListener(this);
        ((ClearEditText) layout.findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence input, int start, int before, int count) {
                String str = input.toString();
                // An empty query restores the full sorted list. Otherwise a country is kept when
                // its name contains the query or its pinyin initials start with it, in any case.
                // Its code is checked the same way.
                showAllCountries = false;
                filteredCountries = new ArrayList();
                if (TextUtils.isEmpty(str)) {
                    filteredCountries = sortedCountries;
                } else {
                    filteredCountries.clear();
                    Iterator it = sortedCountries.iterator();
                    while (it.hasNext()) {
                        CountryBean sortModel = (CountryBean) it.next();
                        String name = sortModel.getCountry();
                        String code = sortModel.getCode();
                        if (name.indexOf(str.toString()) != -1 || PinyinHelper.toPinyinInitials(name).startsWith(str) || PinyinHelper.toPinyinInitials(name).toLowerCase().startsWith(str) || PinyinHelper.toPinyinInitials(name).toUpperCase().startsWith(str)) {
                            filteredCountries.add(sortModel);
                        } else if (code.indexOf(str) != -1 || PinyinHelper.toPinyinInitials(code).startsWith(str) || PinyinHelper.toPinyinInitials(code).toLowerCase().startsWith(str) || PinyinHelper.toPinyinInitials(code).toUpperCase().startsWith(str)) {
                            filteredCountries.add(sortModel);
                        }
                    }
                }
                // The filtered list is sorted before the adapter redraws. For an empty query, this
                // sorts sortedCountries again in place.
                Collections.sort(filteredCountries, countryComparator);
                countryAdapter.countries = filteredCountries;
                countryAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letters) {
                // positionForLetter returns -1 when no row has that letter, and the list then does
                // not scroll.
                int position = countryAdapter.positionForLetter(letters.charAt(0));
                if (position != -1) {
                    countryLayout.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        PopupWindow popupCodeWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.countryPopup = popupCodeWindow;
        Helpers.setPopupBackground(0, popupCodeWindow);
        countryPopup.setOutsideTouchable(true);
        countryPopup.setFocusable(true);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5F;
        getActivity().getWindow().setAttributes(lp);
        countryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismissFlag decides whether closing the picker restores full window alpha.
                if (dismissFlag) {
                    WindowManager.LayoutParams lp = CallManager.this.getActivity().getWindow().getAttributes();
                    lp.alpha = 1.0F;
                    CallManager.this.getActivity().getWindow().setAttributes(lp);
                }

            }
        });
        countryPopup.setAnimationStyle(2131886796);
        countryPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the signup request, with an encrypted referrer key when the referrer is 1 to 10
     * digits. Otherwise the key is empty.
     */
    public final void requestSignup(String referrerUrl) {
        try {
            final String str;
            if (referrerUrl != null && referrerUrl.length() != 0 && Pattern.compile("[0-9]*").matcher(referrerUrl).matches() && referrerUrl.length() <= 10) {
                String instanceId = Identity.deviceId;
                // The AES key is the reversed device id, cut to 16 characters and padded with '0'
                // to 16 bytes. For example, "abc123" gives "321cba0000000000".
                StringBuilder sb = new StringBuilder((CharSequence) instanceId).reverse();
                String REVERSE_DEVICE_ID = sb.toString();
                int length = REVERSE_DEVICE_ID.length();
                String substring = REVERSE_DEVICE_ID.substring(0, 16 <= length ? 16 : length);
                String SECRET_KEY = StringsKt.padEnd(substring, 16, '0');
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = SECRET_KEY.getBytes(charset);
                SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
                Cipher instance = Cipher.getInstance("AES");
                // Mode 1 is Cipher.ENCRYPT_MODE. Base64 flag 2 is NO_WRAP, so the key has no line
                // breaks for the query string.
                instance.init(1, secretKeySpec);
                byte[] bytes2 = referrerUrl.getBytes(charset);
                str = Base64.encodeToString(instance.doFinal(bytes2), 2);
            } else {
                str = "";
            }
            // Without an attached context the request is skipped, because the version and language
            // need one.
            if (context != null) {
                String upPhoneCountry = prefs.getString("upPhonecountry", "");
                String STR_GLOBAL = "truecall." + Identity.deviceId;
                String timestamp = "" + System.currentTimeMillis();
                // The request is signed over the "truecall."-prefixed device id and the current
                // timestamp. The timestamp is also sent as the key parameter.
                String strParams = String.format("/api/user/signup?sign=%s&uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&from=%s&versionCode=%s",
                        Hashing.sign(STR_GLOBAL, timestamp, STR_GLOBAL),
                        STR_GLOBAL,
                        "com.calveria.free.global.im", AppUtils.getVersionName(context),
                        upPhoneCountry,
                        AppUtils.getLanguage(context), timestamp, str,
                        "" + AppUtils.getVersionCode(context));
                RequestManager requestManager = new RequestManager(handler);
                requestManager.requestType = "";
                requestManager.get("https://server.example" + strParams);
            }
        } catch (Throwable thrown) {
            // Checked cipher exceptions propagate unchanged, through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Handles SIP callbacks (codes 0 to 6) and server replies (codes 101 to 103 and 8) on the
     * handler's thread. It returns true for every code it handles.
     */
    @Override
    public final boolean handleMessage(Message m) {
        // handle pjsip events
        switch (m.what) {
            // Code 0 shuts everything down: it destroys the SIP context, finishes the activity and
            // kills the process.
            case 0:
                appContext.destroy();
                getActivity().finish();
                Runtime.getRuntime().gc();
                android.os.Process.killProcess(android.os.Process.myPid());
                return true;
            case CALL_EVENT:
                final CallInfo callInfo = (CallInfo) m.obj;

                // Events for a call other than currentCall are dropped. A NullPointerException
                // while comparing ids also drops the event.
                if (currentCall == null) {
                    return true;
                }

                if (callInfo != null) {
                    try {
                        if (callInfo.getId() != currentCall.getId()) return true;
                    } catch (NullPointerException ignored) {
                        return true;
                    }

                    Handler callActHandler = CallActivity.activeHandler;

                    // The event is passed on only while the call screen has an active handler.
                    if (callActHandler != null) Message.obtain(callActHandler, CALL_EVENT, callInfo).sendToTarget();

                    // A disconnect clears currentCall, which lets the next incoming or outgoing
                    // call through.
                    if (callInfo.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                        currentCall = null;
                    }
                }

                return true;
            case INCOMING_CALL:
                final SipCall call = (SipCall) m.obj;

                CallOpParam prm = new CallOpParam();

                // A second incoming call while one is active is deleted without an answer.
                if (currentCall != null) {
                    call.delete();
                    return true;
                }

                // Answering with 180 Ringing only signals that the phone is ringing. It does not
                // accept the call.
                prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
                try {
                    call.answer(prm);
                } catch (Exception ignored) {
                }
                currentCall = call;
                // The call screen rings until it is answered there (CallActivity.acceptCall).
                Intent incoming = new Intent(context, CallActivity.class);
                try {
                    // The remote SIP URI is passed as the phone. Code and name are empty, and the
                    // price is "0".
                    incoming.putExtra("phone", call.getInfo().getRemoteUri());
                } catch (Exception ignored) {
                }
                incoming.putExtra("code", "");
                incoming.putExtra("name", "");
                incoming.putExtra("pointsFl", "0");
                incoming.putExtra("maxCallTime", maxCallMinutes);
                // Incoming calls use the device's default zone. Outgoing calls pass the callee's
                // zone.
                incoming.putExtra("aDefault", TimeZone.getDefault());
                startActivity(incoming);
                return true;
            case CHANGE_NETWORK:
                try {
                    System.out.println("Network change detected");
                    IpChangeParam param = new IpChangeParam();
                    // The pjsua2 endpoint restores its transports and registration after the
                    // device's IP changes. Any failure is only printed.
                    AppContext.endpoint.handleIpChange(param);
                } catch (Exception e) {
                    System.out.println(e);
                }
                return true;
            case CALL_MEDIA_STATE:
                Handler callActHandler2 = CallActivity.activeHandler;

                // The media change is forwarded without data, as code 5.
                if (callActHandler2 != null) Message.obtain(callActHandler2, CALL_MEDIA_STATE, null).sendToTarget();

                return true;
            case REG_STATE:
                final String msg_str = (String) m.obj;
                AdConfig adConfig0 = AdConfig.INSTANCE;

                // Only the exact text "Registration successful" counts as success. It sets the
                // status, posts to RxBus under CALL_NOTIFICATION_ONE and sets the registration
                // flag that startCall requires.
                if (msg_str.equals("Registration successful")) {
                    adConfig0.registrationStatus = "注册成功";
                    RxBus.get().post("CALL_NOTIFICATION_ONE", "注册成功");
                    prefs.putBoolean("registration", true);
                } else {
                    adConfig0.registrationStatus = "注册失败";
                    prefs.putBoolean("registration", false);

                    // Any other registration result clears the flag and builds a new account from
                    // the credentials stored by the last login. The rules for enport, port and
                    // credentials are the same as in the login thread.
                    if (appContext == null) {
                        try {
                            appContext = new AppContext();
                            appContext.init(this, context.getFilesDir().getAbsolutePath());
                        } catch (UnsatisfiedLinkError e) {
                            return true;
                        }
                    }

                    accountConfig = new AccountConfig();
                    if (!prefs.getString("enport", "").equals("")) {
                        accountConfig.setIdUri("sip:" + prefs.getString("username", "") + "@" + prefs.getString("host", "") + ":" + prefs.getString("enport", ""));
                        accountConfig.getRegConfig().setRegistrarUri("sip:" + prefs.getString("host", "") + ":" + prefs.getString("enport", ""));
                    } else {
                        accountConfig.setIdUri("sip:" + prefs.getString("username", "") + "@" + prefs.getString("host", "") + ":" + prefs.getString("port", ""));
                        accountConfig.getRegConfig().setRegistrarUri("sip:" + prefs.getString("host", "") + ":" + prefs.getString("port", ""));
                    }

                    AuthCredInfoVector creds = accountConfig.getSipConfig().getAuthCreds();
                    creds.clear();
                    if (prefs.getString("username", "").length() != 0) {
                        creds.add(new AuthCredInfo("Digest", "*", prefs.getString("username", ""), 0, prefs.getString("password", "")));
                    }
                    accountConfig.getSipConfig().getProxies().clear();
                    accountConfig.getVideoConfig().setAutoShowIncoming(true);
                    try {
                        for (VoipAccount acc : appContext.accounts) {
                            appContext.accounts.remove(acc);
                        }

                        account = appContext.addAccount(accountConfig);
                        account.modify(accountConfig);

                    } catch (Exception e) {

                    }
                }
                return true;
            // Signup and login replies arrive as code 101, with the body in the bundle's "value".
            case 101:
                Bundle resLogin = m.getData();
                String valueLogin = resLogin.getString("value");
                handleLoginResponse(valueLogin);
                return true;
            // Code 102 carries the IP lookup JSON. Its "country" ISO becomes Phonecountry and
            // updates the dialer's flag, which needs countryBeans loaded.
            case 102:
                Bundle ipGPS = m.getData();
                String ipGPSStr = ipGPS.getString("value");
                prefs.putString("ipText", ipGPSStr);
                try {
                    JSONObject jsonObject = new JSONObject(ipGPSStr);

                    String mCountry = jsonObject.getString("country");
                    prefs.putString("Phonecountry", mCountry);
                    updateCountryFlag();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            // Code 103 is the rate reply. Code 20000 fills the price and the affordable minutes.
            // Any other code marks the price unknown. Either way, creditView becomes clickable
            // again.
            case 103:
                Bundle accRate = m.getData();
                String accRateStr = accRate.getString("value");
                if (accRateStr != null) {
                    try {
                        JSONObject tokenJsonObj = new JSONObject(accRateStr);
                        if (tokenJsonObj.getInt("code") == 20000) {
                            JSONObject datastr = new JSONObject(tokenJsonObj.getString("data"));
                            hasCredit = true;
                            String points = prefs.getString("points", "");
                            pricePerMinute = datastr.getInt("points");
                            if (creditView != null && isAdded()) {
                                String balance = getResources().getString(R.string.rate_1_prefix_lang) + "\n(" + pricePerMinute
                                        + " " + getResources().getString(R.string.points_1_lang) + ")";
                                creditView.setText(balance);
                            }
                            if ((points != null && !points.equals("")) && points.length() != 0) {
                                // A balance that does not parse counts as 0. An empty "points" key
                                // leaves maxCallMinutes unchanged.
                                long pointsValue = 0L;
                                try {
                                    pointsValue = Long.parseLong(points);
                                } catch (NumberFormatException e) {
                                }
                                // Integer division gives whole minutes. For example, 5000 points
                                // at 1200 per minute give 4. A price of 0 gives 0 minutes, which
                                // startCall refuses.
                                maxCallMinutes = pricePerMinute == 0 ? 0 : (int) (pointsValue / pricePerMinute);
                            }
                            if (minutesView != null && isAdded()) {
                                minutesView.setText(getResources().getString(R.string.balance_2_lang) + maxCallMinutes + " " + getResources().getString(R.string.minutes_lang));
                            }
                        } else {
                            hasCredit = false;
                            if (creditView != null && isAdded()) {
                                creditView.setText(getResources().getString(R.string.points_2_lang));
                            }
                        }
                        if (creditView != null) {
                            creditView.setOnClickListener(this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            // Code 8 binds the loaded callLogItems to a new adapter, with CallLogActions as its
            // row listener.
            case 8:
                callLogAdapter = new CallLogAdapter(context);
                callLogAdapter.calls = callLogItems;
                historyList.setAdapter(callLogAdapter);
                callLogAdapter.listener = new CallLogActions();
                return true;
            // Returning false lets the Handler's own handleMessage run for unknown codes.
            default:
                return false;
        }
    }

    /**
     * tv_minutes dials the popup's number once registration and the microphone permission are in
     * place. ll_balance opens the country picker when isWindows is set. tv_invite shares the
     * invite text.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_minutes) {
            if (prefs.getBoolean("registration", false)) {
                if (PermissionUtils.hasPermissions(context, recordAudioPermission)) {
                    startCall(callerPhone, callerDialCode, contactName);
                } else {
                    PermissionUtils.requestPermissions(CallManager.this.context, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            startCall(callerPhone, callerDialCode, contactName);
                        }

                        @Override
                        public void permissionDenied() {
                            Toast.makeText(context, getResources().getString(R.string.necessary_lang), Toast.LENGTH_LONG).show();
                        }
                    }, recordAudioPermission);
                }
            } else {
                if (isAdded()) {
                    Toast.makeText(context, getResources().getString(R.string.call_later_lang), Toast.LENGTH_LONG).show();
                }
            }
        } else if (id == R.id.ll_balance) {
            dismissFlag = false;
            boolean isWindows = prefs.getBoolean("isWindows", true);
            if (isWindows) {
                showCountryPicker();
            }
        } else if (id == R.id.tv_invite) {
            shareInvite();
        }
    }

    /** Shares the invite link (shareText) through the app the user picks. */
    public final void shareInvite() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, shareText);
        i.setType("text/plain");
        startActivity(Intent.createChooser(i, getResources().getString(R.string.share_lang)));
    }

    /**
     * Request code 1 matches CallStartRunnable's startActivityForResult. With result code 7, the
     * returned call is logged at the current pricePerMinute. An empty valueName logs nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1 && resultCode == 7) {
            Bundle bundle = intent.getExtras();
            String callName = bundle.getString("valueName");
            Long timeCall = bundle.getLong("timeCall");
            long hangupTime = bundle.getLong("HangUp");
            if (!callName.equals("")) {
                callListener.addCallLog(callName, timeCall, pricePerMinute, System.currentTimeMillis(), hangupTime);
            }
        }
    }

    /**
     * The host activity must implement CallCallback, or this cast throws. context stays set until
     * onDetach.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.callListener = (CallCallback) getActivity();
    }

    /**
     * Inflates the dialer and loads sounds and countries. It wires the keypad, then either starts
     * referrer detection on a first run or signs up right away.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View layout;
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            layout = LayoutInflater.from(context).inflate(R.layout.fragment_call_arabic, null);
        } else {
            layout = LayoutInflater.from(context).inflate(R.layout.fragment_call, null);
        }
        rootView = layout;

        // prefs must be set before anything below reads MMKV.
        prefs = MMKV.defaultMMKV();

        // 初始化广播
        IntentFilter timeTickfilter = new IntentFilter();
        timeTickfilter.addAction(Intent.ACTION_TIME_TICK);
        // This receiver stays registered until onDestroy.
        context.registerReceiver(tickReceiver, timeTickfilter);
        // The username is appended as the referrer in the share text.
        shareText = "Hi, highly recommended Free Call to you, no charge required to call your family & friends! Download from Google Play NOW: https://play.google.com/store/apps/details?id=com.calveria.free.global.im&referrer=" + prefs.getString("username", "");

        // 初始化声音
        soundPool = new SoundPool(12, 1, 5);
        // 铃声
        sndRinging = soundPool.load(context, R.raw.ringing, 1);
        // 拨号
        sndDialing = soundPool.load(context, R.raw.dialing, 1);
        // 忙音
        sndBusy = soundPool.load(context, R.raw.busy, 1);
        //挂断
        sndHangup = soundPool.load(context, R.raw.hangup, 1);
        //接通
        sndConnected = soundPool.load(context, R.raw.connected, 1);
        sndKey = soundPool.load(context, R.raw.key, 1);
        sndError = soundPool.load(context, R.raw.error, 1);

        sndNotice = soundPool.load(context, R.raw.notice, 1);
        sndClick = soundPool.load(context, R.raw.click, 1);
        sndTick = soundPool.load(context, R.raw.tick, 1);
        sndAlert = soundPool.load(context, R.raw.alert, 1);
        sndPaste = soundPool.load(context, R.raw.paste, 1);
        phoneUtil = PhoneNumberUtil.getInstance();
        // Both flags are reset on every view creation, so calls stay blocked until registration
        // succeeds again.
        prefs.putBoolean("activity_return", false);
        prefs.putBoolean("registration", false);
        // countryBeans is filled on this thread. Code that reads countryBeans needs this load done
        // first.
        new Thread(new CountryLoader(this)).start();
        countryCodeView = rootView.findViewById(R.id.tv_dialing_code);

        flagView = rootView.findViewById(R.id.iv_flag);

        historyList = rootView.findViewById(R.id.rv_call_log);
        historyList.setLayoutManager(new LinearLayoutManager(context));

        LinearLayout linearLayout = this.rootView.findViewById(R.id.ll_country);
        linearLayout.setOnClickListener(new CountryButtonListener(this));
        ((ImageView) this.rootView.findViewById(R.id.iv_back)).setOnClickListener(new DialerDrawerButtonListener(this));

        phoneInput = this.rootView.findViewById(R.id.input);
        // Input comes only from the dial pad, so focusing the field does not open the soft
        // keyboard.
        phoneInput.setShowSoftInputOnFocus(false);

        callButton = this.rootView.findViewById(R.id.btnCall);
        backButton = this.rootView.findViewById(R.id.ivBackSpace);
        keypadLayout = this.rootView.findViewById(R.id.ll_input);
        pasteLayout = this.rootView.findViewById(R.id.paste_layout);
        pasteLayout.setOnClickListener(new NoOpClickListener());
        callButton.setOnClickListener(new HidePasteBarClick(this));
        backButton.setOnClickListener(new SubmitPhoneClickListener(this));
        phoneInput.setOnClickListener(new ShowPasteBarClick(this));
        phoneInput.addTextChangedListener(phoneWatcher);
        keypadLayout.setOnClickListener(new BackspaceClickListener(this));
        dialPadList = rootView.findViewById(R.id.rv_dialing);
        // Three columns give the 12 keys four rows.
        LinearLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setSmoothScrollbarEnabled(false);
        dialPadList.setLayoutManager(manager);
        dialPadList.setHasFixedSize(true);
        dialPadList.addItemDecoration(new ItemSpacingDecoration());

        DialPadInputAdapter keyPadAdapter = new DialPadInputAdapter(context);
        keyPadAdapter.digits = dialKeys;
        keyPadAdapter.letters = dialLetters;
        dialPadList.setAdapter(keyPadAdapter);
        // Key presses come back to this fragment as a DialPadInputListener.
        keyPadAdapter.listener = this;

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

        prefs.getLong("firstInstallTime", 0L);
        // On a first run, store-app version codes below this value use the broadcast receiver.
        // Newer ones query InstallReferrerClient directly. A failed package lookup counts as -1,
        // the old path.
        if (prefs.getBoolean("isFirstRunYQ", true)) {
            int playVersion;
            try {
                playVersion = context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
                playVersion = -1;
            }
            if (playVersion < 80837300) {
                // 如果版本小于8.3.73 用第一种方式接收广播
                IntentFilter intentFilterdaily = new IntentFilter();
                intentFilterdaily.addAction(Intent.ACTION_TIME_TICK);
                context.registerReceiver(referrerReceiver, intentFilterdaily);
                receiverRegistered = Boolean.TRUE;
            } else {
                // 如果版本大于8.3.73 直接请求获取
                InstallReferrerClient install = InstallReferrerClient.newBuilder(context).build();
                referrerClient = install;
                install.startConnection(referrerListener);
            }
        } else {
            String phonecountry = prefs.getString("upPhonecountry", "");
            String STR_GLOBAL = "truecall." + Identity.deviceId;
            String timestamp = "" + System.currentTimeMillis();
            String strParams = String.format("/api/user/signup?sign=%s&uuid=%s&pk=%s&ver=%s&country=%s&lang=%s&key=%s&from=%s&versionCode=%s",
                    Hashing.sign(STR_GLOBAL, timestamp, STR_GLOBAL),
                    STR_GLOBAL,
                    "com.calveria.free.global.im", AppUtils.getVersionName(context),
                    phonecountry,
                    AppUtils.getLanguage(context), timestamp, "",
                    "" + AppUtils.getVersionCode(context));
            RequestManager requestManager = new RequestManager(handler);
            requestManager.requestType = "";
            requestManager.get("https://server.example" + strParams);
        }
        return rootView;
    }

    /**
     * onDestroy runs before onDetach, so context is still set when the receiver is unregistered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(tickReceiver);
        soundPool.release();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing context makes the background paths that check it, such as CallStartRunnable and
        // requestSignup, do nothing after detach.
        context = null;
    }

    @Override
    public final void onLowMemory() {
    }

    // Rethrows checked exceptions from the cipher calls without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast is unchecked and the original throwable is thrown as
        // it is. The RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /**
     * Places the outgoing call off the main thread, then hands control back to the UI through
     * CallStartRunnable.
     */
    public static final class CallStarter implements Runnable {
        public final String number;
        public final String code;
        public final String host;
        public final String port;
        public final String name;
        public final CallManager manager;
        public final String enport;

        public CallStarter(CallManager accountRequest, String uri, String enport, String iso, String host, String port, String name) {
            this.manager = accountRequest;
            this.number = uri;
            this.code = iso;
            this.host = host;
            this.port = port;
            this.name = name;
            this.enport = enport;
        }

        @Override
        public void run() {
            String sipNumber = number.replace(" ", "").replace("-", "");
            SipCall call = null;
            try {
                // Outgoing video transmission is switched off, and the account is updated before
                // each call.
                accountConfig.getVideoConfig().setAutoTransmitOutgoing(false);
                account.modify(accountConfig);
                String sipUri;
                if (!enport.equals("")) {
                    // The callee URI is "00" plus the prefix without its first character, the
                    // digits, and the server. For example, "+44" and "2079460000" at host h with
                    // enport e give "sip:00442079460000@h:e".
                    sipUri = "sip:" + "00" + code.substring(1, code.length()) + sipNumber + "@" + host + ":" + enport;
                } else {
                    sipUri = "sip:" + "00" + code.substring(1, code.length()) + sipNumber + "@" + host + ":" + port;
                }
                // Id -1 creates a new call rather than wrapping an existing one.
                call = new SipCall(account, -1);

                CallOpParam prm = new CallOpParam(true);
                call.makeCall(sipUri, prm);
            } catch (Exception e) {
                if (call != null) {
                    call.delete();
                }
                return;
            }
            // currentCall is set only after makeCall succeeds.
            currentCall = call;
            manager.getActivity().runOnUiThread(new CallStartRunnable(this));
        }

        /**
         * Runs on the UI thread. It opens the call screen if the call still exists, or shows a
         * try-later toast if a disconnect already cleared it. It does nothing once the fragment is
         * detached.
         */
        public static final class CallStartRunnable implements Runnable {
            public final CallStarter starter;

            public CallStartRunnable(CallStarter accountRequest) {
                this.starter = accountRequest;
            }

            @Override
            public void run() {
                if (starter.manager.context != null) {
                    if (currentCall != null) {
                        Intent intent = new Intent(starter.manager.context, CallActivity.class);
                        // CLEAR_TOP reuses an existing CallActivity in the task instead of
                        // stacking another.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("phone", starter.number);
                        intent.putExtra("code", starter.code);
                        intent.putExtra("country", starter.manager.countryShort);
                        intent.putExtra("iso", starter.manager.isoCode);
                        intent.putExtra("name", starter.name);
                        intent.putExtra("maxCallTime", starter.manager.maxCallMinutes);
                        intent.putExtra("pointsFl", starter.manager.pricePerMinute + "");
                        intent.putExtra("callTime", starter.manager.maxCallMinutes + "");
                        intent.putExtra("aDefault", starter.manager.timeZone);
                        // Request code 1 brings the result back to onActivityResult, which logs
                        // the call.
                        starter.manager.startActivityForResult(intent, 1);
                        starter.manager.callListener.onCallStarted();
                    } else if (starter.manager.isAdded()) {
                        Toast.makeText(starter.manager.context, starter.manager.getResources().getString(R.string.try_later_lang), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * handleLoginResponse casts this to MainStateListener, so implementations must be that type.
     */
    public interface CallStateListener {
    }

    /**
     * The call history rows: a tap calls the row's number again through the caller popup, the
     * share button shares the invite link, and a long press offers to delete the row.
     */
    public final class CallLogActions implements CallLogAdapter.CallLogViewHolder.CallLogListener {

        public final void onClick(View view, int position) {
            // The position indexes callLogItems, the list that case 8 gave the adapter.
            CallLogBean callLog = callLogItems.get(position);
            if (view.getId() == R.id.share) {
                shareInvite();
            } else {
                // Redialing joins the stored code and phone and passes them to PhoneCountryMatcher
                // on the UI thread.
                new PhoneCountryMatcher(CallManager.this, callLog.getCode() + callLog.getPhone()).run();
            }
        }

        public final void onLongClick(View view, int position) {
            View layout = View.inflate(context, R.layout.popup_call_log_delete, null);
            // The delete handler receives the row position, and cancel closes the popup.
            layout.findViewById(R.id.call_log_delete).setOnClickListener(new DeleteCallLogClick(CallManager.this, position));
            layout.findViewById(R.id.call_log_cancel).setOnClickListener(new CloseCallLogPopupClick(CallManager.this));
            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            Helpers.setPopupBackground(0, popupWindow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(2131886796);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Searches the device contacts for the caller popup's number on a background thread. It writes
     * the found name to contactName and shows it in contactNameView.
     */
    public final class ContactNameTask extends AsyncTask {
        public final Activity activity;
        public final String searchNumber;

        public ContactNameTask(Context context, String searchNumber) {
            this.activity = (Activity) context;
            this.searchNumber = searchNumber;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object[] params) {
            String contactName = "";
            if (activity != null) {
                // The search runs only when "SQContacts" is true. Otherwise the result is an empty
                // name.
                if (prefs.getBoolean("SQContacts", false)) {
                    try {
                        Cursor cursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                        // With no contacts, or no cursor, the name is cleared and "" is returned.
                        if (cursor == null || cursor.getCount() < 1) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            CallManager.this.contactName = "";
                            return contactName;
                        }
                        String number = searchNumber;
                        boolean isBreak = false;
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            // Every contact's phone rows are read with a separate query.
                            Cursor cursor2 = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                            while (true) {
                                if (!cursor2.moveToNext()) {
                                    break;
                                }
                                String phoneNumber = cursor2.getString(cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!(phoneNumber == null || phoneNumber.equals(""))) {
                                    phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
                                }
                                // Only numbers longer than 3 characters are compared, which keeps
                                // the two-character substring in range.
                                if (!phoneNumber.equals("") && phoneNumber.length() > 3) {
                                    // The search form follows the stored number's style. A "+"
                                    // number is compared with the dial code plus the digits, for
                                    // example "+442079460000". A "00" number is compared with
                                    // "00", the code without '+', and the digits. Any other number
                                    // is compared with the form left from earlier rows.
                                    if (phoneNumber.substring(0, 1).equals("+")) {
                                        number = callerDialCode + searchNumber;
                                    }
                                    if (phoneNumber.substring(0, 2).equals("00")) {
                                        number = "00" + callerDialCode.substring(1) + searchNumber;
                                    }
                                    if (phoneNumber.equals(number)) {
                                        isBreak = true;
                                        break;
                                    }
                                }
                            }
                            if (isBreak) {
                                cursor2.close();
                                // The first contact with a matching number wins.
                                CallManager.this.contactName = name;
                                break;
                            }
                            cursor2.close();
                        }
                        cursor.close();
                        // Returns the field, which is the found name or the "" that
                        // showCallerPopup set.
                        return CallManager.this.contactName;
                    } catch (SecurityException e) {
                        return contactName;
                    } catch (NullPointerException e2) {
                        return contactName;
                    }
                }
            }
            return contactName;
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread with the name, or "" when none matched.
            contactNameView.setText((String) result);
        }

    }

}
