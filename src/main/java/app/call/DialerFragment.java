/*
 * Runs a dialer tab that reads the device contacts, matches each number to a country in
 * `countries`, shows them in a letter-indexed list, and places paid SIP calls to them. In
 * `setUserVisibleHint`, once contact permissions are present, `ContactLoader` reads contacts in
 * the background. Its `onPostExecute` builds sorted `SortModel` rows and fills the adapter, then
 * sends message 273 to `ResultHandler`, which starts `ContactSyncTask` to copy some contacts into
 * a local database. Tapping a contact opens `showProfilePopup`, which sets the clock through
 * `updateTimeZone` and requests a price through `fetchPrice`. Case 103 of `ResultHandler` reads a
 * price reply into `hasPoints`, `pricePerMinute` and `maxCallMinutes`, which `startCall` checks
 * before `CallStarter` dials on a worker thread and `CallLauncher` opens `CallActivity`. Most
 * methods read `kvStore` and views bound by earlier steps, so they depend on `onAttach`,
 * `onCreateView` and the popup having run first.
 */
package app.call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CallCallback;
import app.dialer.ui.ContactAdapter;
import app.dialer.ui.CountryListAdapter;
import app.net.AppUtils;
import app.net.RequestManager;
import app.listeners.EmptyDismissListener;
import h8.PinyinHelper;
import app.voip.SipCall;
import app.support.ContactComparator;
import app.support.ContactDbHelper;
import app.support.CountryComparator;
import app.support.PermissionCallback;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import com.tencent.mmkv.MMKV;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.BeanDemo.MyContactsBena;
import com.calveria.free.global.im.BeanDemo.SortModel;
import com.calveria.free.global.im.CustomViewDemo.ClearEditText;
import com.calveria.free.global.im.CustomViewDemo.PermissionUtils;
import com.calveria.free.global.im.CustomViewDemo.SideBar;
import com.calveria.free.global.im.FragmentDeno.CallActivity;
import com.calveria.free.global.im.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.pjsip.pjsua2.CallOpParam;
import util.Helpers;

// 联系人拨号页面
public final class DialerFragment extends Fragment implements View.OnClickListener {
    /**
     * Shared offline geocoder. `updateTimeZone` asks it for a place description of a number, such
     * as a city name, and then matches that description against time zone IDs.
     */
    public static final PhoneNumberOfflineGeocoder timeZoneLookup;
    /**
     * Microphone permission list. It is checked in `onClick` before `startCall`, and requested
     * there when missing.
     */
    public static final String[] audioPermissions;
    /**
     * National part of the number shown in the open profile popup, for example "12345". `onClick`
     * passes it to `startCall`.
     */
    public String localPhone;
    /**
     * Copy of the profile's phone text, so it has the form "+44". `fetchPrice` and `CallStarter`
     * drop its first character to get the bare country code.
     */
    public String dialCode;
    /**
     * Set by `showProfilePopup`. `startCall` dismisses it and sets it to null once a call attempt
     * gets past the rate check.
     */
    public PopupWindow profilePopup;
    public PopupWindow optionsPopup;
    public PhoneNumberUtil phoneUtil;
    /**
     * Raw list of `SortModel` rows whose stored number carried a "+" or "00" prefix.
     * `onPostExecute` creates it, and message 273 and `ContactSyncTask` read it on another thread.
     */
    public ArrayList registeredContacts;
    /**
     * Created by `ContactSyncTask` on its background thread, together with `database`, each time a
     * sync runs.
     */
    public ContactDbHelper contactDbHelper;
    public SQLiteDatabase database;
    public Context context;
    /**
     * Zone chosen by `updateTimeZone`. The tick receiver formats the clock with it, and
     * `CallLauncher` passes it to `CallActivity` as "aDefault".
     */
    public TimeZone timeZone;
    public List<SortModel> contactList;
    public PopupWindow countryPickerPopup;
    /**
     * Refers to the same list object as `countryItems`. Both are assigned `outPut` in `onClick`,
     * and the country adapter is built from it.
     */
    public ArrayList<CountryBean> cachedItems;
    public CountryComparator countryComparator;
    public CountryListAdapter countryAdapter;
    public View rootView;
    public ArrayList<CountryBean> countryItems;
    public CallCallback callCallback;
    public ImageView backButton;
    public PopupWindow permissionPopup;
    public ImageView menuButton;
    public ContactComparator contactComparator;
    /**
     * Default MMKV store, assigned in `onCreateView`. Almost every method here reads keys such as
     * "points", "registration", "host" or "Phonecountry" from it, so none of them may run before
     * `onCreateView`.
     */
    public MMKV kvStore;
    public RecyclerView contactsRecycler;
    public RecyclerView countryRecycler;
    public SideBar sideBar;
    public SideBar countrySideBar;
    public ContactAdapter contactAdapter;
    public LinearLayoutManager contactLayoutManager;
    public LinearLayoutManager countryLayoutManager;
    /**
     * Sorted rows shown by `contactAdapter`. When the device has no contacts, or loading fails, it
     * is an empty list rather than null.
     */
    public List<SortModel> contacts;
    public TextView timeText;
    public TextView nameText;
    public ImageView flagImage;
    public TextView phoneText;
    public TextView promptText;
    public TextView callButton;
    public TextView bonusText;
    public TextView callTimeText;
    public TextView dateText;
    /**
     * Tells `onDestroy` whether `timeTickReceiver` needs unregistering. It starts false because
     * the receiver is only registered when a profile popup opens.
     */
    public Boolean receiverRegistered = Boolean.FALSE;
    /**
     * Raw list of `CountryBean` entries, started on a thread by `DialerCountryLoader`.
     * `onPostExecute` and the country picker call `size()` on it, so it must be non-null before
     * either runs.
     */
    public ArrayList countries = null;
    /**
     * ISO code of the contact whose popup is open. It is sent in the price query, saved as "MRISO"
     * by `startCall` and passed to `CallActivity`.
     */
    public String countryIso = "";
    /**
     * Stays true until a price reply comes back with a code other than 20000. While false,
     * `startCall` asks for the price again instead of dialing.
     */
    public boolean hasPoints = true;
    /**
     * Whole minutes the stored balance buys at `pricePerMinute`. `startCall` refuses to dial when
     * this is 1 or less.
     */
    public int maxCallMinutes = 0;
    /**
     * Points per minute taken from the price reply. `startCall` compares it with "max_rate" ×
     * 10000, and `onActivityResult` passes it to the call-finished callback.
     */
    public int pricePerMinute = 0;
    /**
     * Scratch flag used by `ContactSyncTask`. It is reset to true for each contact and cleared
     * when that contact's phone is already stored.
     */
    public boolean needsInsert = true;
    /**
     * ISO codes that the country picker also lists at the front under the "*Recommended" letter,
     * in addition to their normal alphabetical entry.
     */
    public final String[] recommendedCountries = new String[]{"IN","PK","BD","ID","US","CO","MY","AU","BR","GB","DE"};
    public String inviteText = "";
    /**
     * ISO codes whose internationally prefixed contacts `ContactSyncTask` writes to the local
     * database. Contacts from other countries are skipped.
     */
    public final String[] syncCountries = {"US","GB","DE","IT","FR","CA","NL","CH","JP","KR","AU","BE","NO","SE"};
    public String countryName = "";

    /**
     * Created with the no-argument `Handler` constructor, so it is bound to the `Looper` of the
     * thread that constructs the fragment. Note that `onPostExecute` also calls its
     * `handleMessage` directly.
     */
    @SuppressLint("HandlerLeak")
    public final ResultHandler handler = new ResultHandler(this);
    /**
     * Set to true again at the end of every contact load.
     */
    public boolean contactsReady = true;

    // 计时器模块
    public final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Writes the current HH:mm in `timeZone` to `timeText`. Both fields are filled by
            // `showProfilePopup` through `updateTimeZone` before this receiver is registered.
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                format.setTimeZone(timeZone);
                timeText.setText(format.format(new Date()));
            }
        }
    };

    static {
        // Static setup. The geocoder instance and the microphone permission array are shared by
        // every fragment instance.
        timeZoneLookup = PhoneNumberOfflineGeocoder.getInstance();
        audioPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    }

    /**
     * Binds the popup's views into fragment fields first, because `updateBonusVisibility`,
     * `updateTimeZone`, `fetchPrice`, the tick receiver and `ResultHandler` all write to those
     * fields. Arabic locales get a right-to-left layout, so both layouts must define the same view
     * IDs.
     */
    public static void showProfilePopup(DialerFragment fragment, String iso, String phone, String code, String countryName, String name){
        View view;
        if(fragment.context.getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            view = View.inflate(fragment.context, R.layout.profile_popup_rt, null);
        }else{
            view = View.inflate(fragment.context, R.layout.profile_popup, null);
        }
        fragment.timeText = view.findViewById(R.id.time);
        fragment.nameText = view.findViewById(R.id.name);
        fragment.phoneText = view.findViewById(R.id.phone);
        fragment.flagImage = view.findViewById(R.id.flag);
        fragment.promptText = view.findViewById(R.id.prompt);
        TextView pointsView = view.findViewById(R.id.points);
        fragment.callButton = view.findViewById(R.id.call);
        fragment.bonusText = view.findViewById(R.id.bonusIt);
        fragment.bonusText.setOnClickListener(fragment);
        fragment.callTimeText = view.findViewById(R.id.callTime);
        LinearLayout countryInfo = view.findViewById(R.id.countryInfo);
        // Runs only after `bonusText` is bound just above. When the stored bonus list is empty or
        // `iso` is null, the view keeps its layout default.
        fragment.updateBonusVisibility(iso);

        fragment.dateText = view.findViewById(R.id.date);
        // Dashes and spaces are removed only for the time zone lookup, because `updateTimeZone`
        // parses the phone as a `long`. `nameText` below still shows the number as given. This
        // call must come after `dateText` and `timeText` are bound.
        fragment.updateTimeZone(iso, phone.replace("-", "").replace(" ", ""), code);

        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // The receiver refreshes the clock once a minute. The flag is set so that onDestroy() unregisters
        // it only if it was registered. Showing the popup again registers it again without
        // unregistering first.
        fragment.context.registerReceiver(fragment.timeTickReceiver, filter);
        fragment.receiverRegistered = true;

        // `promptText` holds the contact name. `onClick` reads it back and uses it as the call's
        // display name.
        fragment.promptText.setText(name);
        fragment.countryIso = iso;
        fragment.flagImage.setImageDrawable(fragment.context.getResources().getDrawable(Helpers.flagResId(fragment.context, iso)));
        fragment.nameText.setText(phone);
        // With code "44", the text reads "+44", and `dialCode` below copies exactly that string.
        fragment.phoneText.setText("+" + code);
        fragment.countryName = countryName;

        fragment.dialCode = fragment.phoneText.getText().toString();
        fragment.localPhone = phone;

        // The "points" balance shown here is the same value that `ResultHandler` divides by the
        // price to get `maxCallMinutes`.
        String pointsH = fragment.kvStore.getString("points", "");
        if(fragment.isAdded()) {
            pointsView.setText(fragment.getResources().getString(R.string.balance)+pointsH);
        }

        // The call button has no click listener until `ResultHandler` handles the price reply and
        // attaches the fragment. Until then, tapping it does nothing.
        fragment.fetchPrice(fragment.phoneText.getText().toString(), phone);
        countryInfo.setOnClickListener(fragment);

        fragment.profilePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.profilePopup.setBackgroundDrawable(new ColorDrawable(0));
        fragment.profilePopup.setOutsideTouchable(true);
        fragment.profilePopup.setFocusable(true);
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        // Dims the activity window to half alpha while the popup is showing.
        params.alpha = 0.5f;
        fragment.getActivity().getWindow().setAttributes(params);
        fragment.profilePopup.setOnDismissListener(new UnregisterDismissListener(fragment));
        fragment.profilePopup.setAnimationStyle(R.style.anim_menu_bottombar);
        fragment.profilePopup.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    // 带两个操作和关闭按钮的居中弹窗
    public static void showOptionsPopup(DialerFragment fragment, String value){
        // The first two actions each receive `value`, the contact's edit ID passed in from
        // `onContactLongPressed`. The third view only gets the close listener.
        View view = View.inflate(fragment.context, R.layout.popup_contact_options, null);
        TextView primaryAction = view.findViewById(2131296702);
        TextView secondaryAction = view.findViewById(2131296701);
        ((TextView) view.findViewById(2131296700)).setOnClickListener(new CloseOptionsClickListener(fragment));
        primaryAction.setOnClickListener(new EditContactClick(fragment, value));
        secondaryAction.setOnClickListener(new DeleteContactClick(fragment, value));
        fragment.optionsPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fragment.optionsPopup.setBackgroundDrawable(new ColorDrawable(0));
        fragment.optionsPopup.setOutsideTouchable(true);
        fragment.optionsPopup.setFocusable(true);
        // Dims the window to half alpha. The dismiss listener attached below is handed the
        // fragment.
        WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
        params.alpha = 0.5f;
        fragment.getActivity().getWindow().setAttributes(params);
        fragment.optionsPopup.setOnDismissListener(new RestoreWindowAlphaListener(fragment));
        fragment.optionsPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        fragment.optionsPopup.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static void loadContacts(DialerFragment fragment){
        // The loader casts `context` to `Activity`, so the fragment must be attached to an
        // activity host when this runs.
        fragment.new ContactLoader(fragment.context).execute(fragment);
    }

    @Override
    public final void setUserVisibleHint(boolean state) {
        super.setUserVisibleHint(state);
        if(getUserVisibleHint()){

            // The delay gives time for the view to be created before rootView is queried. This
            // path runs only when the tab is visible to the user.
            new Handler().postDelayed(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // `contactsRecycler` is bound before `loadContacts` starts, because
                            // `onPostExecute` sets the adapter on it.
                            contactsRecycler = rootView.findViewById(R.id.contactsRecycler);
                            String[] perm ={Manifest.permission.READ_CONTACTS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_CONTACTS};
                            // 联系人权限检测
                            if (context != null) {
                                if(PermissionUtils.hasPermissions(context, perm)) {
                                    // Saves "SQContacts" as true whenever all three contact
                                    // permissions are already granted.
                                    kvStore.putBoolean("SQContacts", true);
                                    loadContacts(DialerFragment.this);
                                }else {
                                    // Without the permissions, a centered prompt is shown instead.
                                    // Its request button receives the same three-permission array.
                                    View view = View.inflate(context, R.layout.permission_request_popup, null);

                                    ((TextView)view.findViewById(R.id.cancel)).setOnClickListener(new PermissionPopupCancelListener(DialerFragment.this));
                                    ((TextView)view.findViewById(R.id.request)).setOnClickListener(new PermissionClickListener(DialerFragment.this, perm));

                                    permissionPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    permissionPopup.setBackgroundDrawable(new ColorDrawable(0));
                                    permissionPopup.setOutsideTouchable(true);
                                    permissionPopup.setFocusable(true);
                                    WindowManager.LayoutParams params = ((Activity)context).getWindow().getAttributes();
                                    params.alpha = 0.5f;
                                    ((Activity)context).getWindow().setAttributes(params);
                                    permissionPopup.setOnDismissListener(new ActivityDimReset(DialerFragment.this));
                                    permissionPopup.setAnimationStyle(2131886797);
                                    permissionPopup.showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                                }
                            }

                            // This runs in the same main-thread task that started the loader, and
                            // `onPostExecute` is posted to the main thread later. So the layout
                            // manager is in place before the adapter arrives.
                            contactLayoutManager = new LinearLayoutManager(context);
                            contactLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            contactsRecycler.setLayoutManager(contactLayoutManager);
                        }
                    },500);
        }
    }

    /**
     * Shows a "getting" label on the call button, then asks the server for the rate. The reply is
     * handled by `ResultHandler`, which restores the button. For example, code "+44" and phone
     * "12345" give the phone parameter "004412345". The query also carries `countryIso`, the
     * package name, the version, "upPhonecountry", the language and "firstInstallTime", which
     * defaults to 0.
     */
    public void fetchPrice(String code, String phone){
        if(isAdded()){
            callButton.setText(getResources().getString(R.string.Pkgetting));
        }
        long firstTime = kvStore.getLong("firstInstallTime", 0);
        String url = String.format("/api/point/price?iso=%s&phone=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s", countryIso, "00"+code.substring(1, code.length())+phone,"com.calveria.free.global.im",AppUtils.getVersionName(context), kvStore.getString("upPhonecountry", ""), AppUtils.getLanguage(context), firstTime);
        // The request is given this fragment's `handler`, which is where `ResultHandler` parses
        // the reply.
        RequestManager requestManager = new RequestManager(handler);
        requestManager.requestType = "Rate";
        requestManager.get("https://api.example"+url);
    }

    public void dismissOptionsPopup(){
        // Dismisses and clears the popup only when it exists and is showing. Otherwise nothing
        // happens.
        if(optionsPopup != null && optionsPopup.isShowing()){
            optionsPopup.dismiss();
            optionsPopup = null;
        }
    }

    /**
     * The "10000" key holds a bracketed list of quoted codes. The first and last characters are
     * cut off, the rest is split on commas, and each item is compared with the quoted `iso`. For
     * example, `["US","GB"]` yields the items `"US"` and `"GB"`, so `iso` "GB" shows the bonus
     * label.
     */
    public void updateBonusVisibility(String iso){

        String syncBonusCountries = kvStore.getString("10000", "");
        if(syncBonusCountries.equals(""))return;
        if(iso == null)return;
        String cleaned = syncBonusCountries.substring(1, syncBonusCountries.length() - 1);
        String[] items = cleaned.split(",");
        boolean bonus = false;
        for (int i = 0; i < items.length; i++) {
            if(items[i].equals("\""+iso+"\"")){
                bonus = true;
            }
        }
        if(bonus){
            bonusText.setVisibility(View.VISIBLE);
            if(isAdded()){
                bonusText.setText(getResources().getString(R.string.AlertNun)+"\n+10000 "+getResources().getString(R.string.short_Pk));
            }
        }else{
            bonusText.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order. A missing price re-fetches it, a missing registration shows a
     * toast, and a rate above the limit shows a toast and returns with the popup still open. One
     * minute or less only shows a toast. Otherwise, and only when no call is active, dialing
     * starts. The popup is dismissed after the minutes toast or after the dial thread starts.
     */
    public void startCall(String phone, String code, String name){
        kvStore.putString("MRISO", countryIso);

        if(hasPoints){
            if(kvStore.getBoolean("registration", false)){
                // "max_rate" is scaled to points. For example, "0.05" × 10000 gives 500, so a
                // `pricePerMinute` of 600 is refused.
                Float maxRate = Float.parseFloat(kvStore.getString("max_rate", "0"))*10000;
                if(pricePerMinute > maxRate){
                    if(isAdded()){
                        Toast.makeText(context, getResources().getString(R.string.Pkpointslow), Toast.LENGTH_LONG).show();
                    }
                    return;
                }else{
                    if(maxCallMinutes <= 1){
                        if(isAdded()){
                            Toast.makeText(context, getResources().getString(R.string.Pkrc), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // Only one call at a time. An active call makes this return before the
                        // popup is dismissed, with no message shown.
                        if(CallManager.currentCall != null){
                            return;
                        }
                        String host = kvStore.getString("host", "");
                        String port = kvStore.getString("port", "");
                        String enPort = kvStore.getString("enport", "");
                        // Dialing happens on a worker thread, because `CallStarter` builds and
                        // places the SIP call synchronously. `CallLauncher` then returns to the UI
                        // thread.
                        new Thread(new CallStarter(this, enPort, code, phone, host, port, name)).start();
                    }
                }

                if(profilePopup != null && profilePopup.isShowing()){
                    profilePopup.dismiss();
                    profilePopup = null;
                }
            }else{
                if(isAdded()){
                    Toast.makeText(context, getResources().getString(R.string.Pkcallpleb), Toast.LENGTH_LONG).show();
                }
            }
        }else{
            // With no valid price, tapping fetches it again. The listener is removed so further
            // taps do nothing until `ResultHandler` attaches it again.
            fetchPrice(code, phone);
            callButton.setOnClickListener(null);
        }
    }

    /**
     * First tries the geocoder. For example, the description "New York, NY" keeps "New York",
     * which becomes "New_York" and matches the last segment of "America/New_York". The loop does
     * not stop at a hit, so the last matching ID in the list wins. If nothing matches, a fixed
     * table by ISO is used, and any other ISO falls back to the device's default zone.
     */
    public void updateTimeZone(String iso, String phone, String code){
        //  设置国家的时区
        String timeArea = "";
        try{
            // A code or phone that is not numeric, or a phone too long for a `long`, throws
            // `NumberFormatException`. That leaves `timeArea` empty, so only the ISO table below
            // applies.
            int cc = Integer.parseInt(code);
            long np = Long.parseLong(phone);
            Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
            number.setCountryCode(cc);
            number.setNationalNumber(np);
            timeArea = timeZoneLookup.getDescriptionForNumber(number, Locale.US);

        }catch (NumberFormatException ignored){}
        if(timeArea == null || timeArea.equals("")){
            timeArea = "";
        }
        String defaultTimeZoneId = "";
        if(!timeArea.equals("")) {
            String[] ids = TimeZone.getAvailableIDs();
            // Only the text before the first ", " is used, and inner spaces become underscores to
            // match the ID format.
            String[] cityArea = timeArea.split(", ");
            String[] cityName = cityArea[0].split(" ");
            String realCityName = "";
            for (int i = 0; i < cityName.length; i++) {
                if (i == cityName.length - 1) {
                    realCityName = realCityName + cityName[i];
                } else {
                    realCityName = realCityName + cityName[i] + "_";
                }
            }
            for (int i = 0; i < ids.length; i++) {
                String[] chids = ids[i].split("/");
                if (chids[chids.length - 1].equals(realCityName)) {
                    defaultTimeZoneId = ids[i];
                    timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                }
            }
        }
        // An empty ID here means either no description or no matching zone name. Either way, the
        // ISO table decides.
        if(defaultTimeZoneId.equals("")) {
            if(iso.equals(("IN"))){
                defaultTimeZoneId = "Asia/Kolkata";
                timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
            }else{
                if(iso.equals(("US"))){
                    defaultTimeZoneId = "America/New_York";
                    timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                }else{
                    if(iso.equals("MN")){
                        defaultTimeZoneId = "Asia/Ulaanbaatar";
                        timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                    }else{
                        if(iso.equals("SA")){
                            defaultTimeZoneId = "Asia/Riyadh";
                            timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                        }else{
                            if(iso.equals("PK")){
                                defaultTimeZoneId = "Asia/Karachi";
                                timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                            }else{
                                if(iso.equals("BD")){
                                    defaultTimeZoneId = "Asia/Dhaka";
                                    timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                }else{
                                    if(iso.equals("ID")){
                                        defaultTimeZoneId = "Asia/Jakarta";
                                        timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                    }else{
                                        if(iso.equals("MY")){
                                            defaultTimeZoneId = "Asia/Kuala_Lumpur";
                                            timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                        }else{
                                            if(iso.equals("CO")){
                                                defaultTimeZoneId = "America/Bogota";
                                                timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                            }else{
                                                if(iso.equals("BR")){
                                                    defaultTimeZoneId = "America/Sao_Paulo";
                                                    timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                }else{
                                                    if(iso.equals("MX")){
                                                        defaultTimeZoneId = "America/Mexico_City";
                                                        timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                    }else{
                                                        if(iso.equals("ET")){
                                                            defaultTimeZoneId = "Africa/Addis_Ababa";
                                                            timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                        }else{
                                                            if(iso.equals("DE")){
                                                                defaultTimeZoneId = "Europe/Berlin";
                                                                timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                            }else{
                                                                if(iso.equals("GB")){
                                                                    defaultTimeZoneId = "Europe/London";
                                                                    timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                                }else{
                                                                    if(iso.equals("IT")){
                                                                        defaultTimeZoneId = "Europe/Rome";
                                                                        timeZone = TimeZone.getTimeZone(defaultTimeZoneId);
                                                                    }else {
                                                                        timeZone =  TimeZone.getDefault();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Date nd = new Date(System.currentTimeMillis());
        // The date uses the configuration locale for the day and month names, while the clock uses
        // a fixed HH:mm pattern. Both are shown in the chosen zone, and `dateText` and `timeText`
        // must already be bound.
        SimpleDateFormat format = new SimpleDateFormat(" EEE  MMM d / yyyy", getResources().getConfiguration().locale);
        format.setTimeZone(timeZone);
        dateText.setText(format.format(nd));
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
        format2.setTimeZone(timeZone);
        timeText.setText(format2.format(new Date()));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.bonusIt:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, inviteText);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.shareWith)));
                break;
            case R.id.call:
                // The name is read now and captured, so the permission callback dials with the
                // name that was shown when the button was tapped.
                String name = promptText.getText().toString();
                if(kvStore.getBoolean("registration", false)){
                    if(context != null) {

                        // 麦克风权限检测
                        if(PermissionUtils.hasPermissions(context, audioPermissions)) {
                            startCall(localPhone, dialCode, name);
                        }else{
                            PermissionUtils.requestPermissions(context, new PermissionCallback() {
                                @Override
                                public void permissionDenied() {
                                    Toast.makeText(context, getResources().getString(R.string.Pkdeniedmac), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void permissionGranted() {
                                    startCall(localPhone, dialCode, name);
                                }
                            }, audioPermissions);
                        }
                    }
                }else{
                    if(isAdded()){
                        Toast.makeText(context, getResources().getString(R.string.Pkcallpleb), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.countryInfo:
                if(kvStore.getBoolean("isWindows", true)) {
                    View view ;
                    if(getResources().getConfiguration().locale.getLanguage().equals("ar")){
                        view = View.inflate(context, R.layout.country_selector_popup_rt, null);
                    }else{
                        view = View.inflate(context, R.layout.country_selector_popup, null);
                    }
                    countryComparator = new CountryComparator();
                    countryRecycler = view.findViewById(R.id.countryRecycler);
                    countryLayoutManager = new LinearLayoutManager(context);
                    countryLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    countryRecycler.setLayoutManager(countryLayoutManager);
                    LinearLayout countryBack = view.findViewById(R.id.backBtnLi2);
                    countryBack.setOnClickListener(new PopupCloseClickListener(this));

                    countrySideBar = view.findViewById(R.id.cCountrySideBar);
                    TextView countrySideBarLetter = view.findViewById(R.id.countrySideBarLetter);
                    countrySideBar.setTextView(countrySideBarLetter);
                    // Each country is copied once with its index letter. Recommended countries get
                    // an extra copy with the letter "*Recommended", inserted at index 0. For
                    // example, for [India, Chile], India is both recommended and listed under "I".
                    // The comparator then orders the whole list.
                    ArrayList<CountryBean> inputList = (ArrayList<CountryBean>) countries;
                    ArrayList<CountryBean> outPut = new ArrayList<CountryBean>();
                    for (int i = 0; i < inputList.size(); i++) {
                        CountryBean sortModel = new CountryBean();
                        sortModel.setCountry(inputList.get(i).getCountry());
                        // The index letter is the uppercase first character of the pinyin form of
                        // the name. Anything that is not A–Z is grouped under "#".
                        String pinyin = PinyinHelper.toPinyin(inputList.get(i).getCountry()).substring(0, 1).toUpperCase();
                        if (pinyin.matches("[A-Z]")) {
                            sortModel.setLetters(pinyin.toUpperCase());
                        } else {
                            sortModel.setLetters("#");
                        }
                        sortModel.setCode(inputList.get(i).getCode());
                        sortModel.setIso(inputList.get(i).getIso());

                        for (int i2 = 0; i2 < recommendedCountries.length; i2++) {
                            if (inputList.get(i).getIso().equals(recommendedCountries[i2])) {
                                CountryBean sortModel2 = new CountryBean();
                                sortModel2.setCountry(inputList.get(i).getCountry());
                                sortModel2.setPrefix(inputList.get(i).getPrefix());
                                sortModel2.setNumbers(inputList.get(i).getNumbers());
                                sortModel2.setCode(inputList.get(i).getCode());
                                sortModel2.setIso(inputList.get(i).getIso());
                                sortModel2.setLetters("*Recommended");
                                outPut.add(0, sortModel2);
                            }
                        }
                        sortModel.setPrefix(inputList.get(i).getPrefix());
                        sortModel.setNumbers(inputList.get(i).getNumbers());
                        outPut.add(sortModel);
                    }
                    countryItems = outPut;
                    cachedItems = outPut;
                    // Sorting happens in place before the adapter is built. Because `countryItems`
                    // and `cachedItems` refer to this same list, both see the sorted order.
                    Collections.sort(outPut, countryComparator);
                    countryAdapter = new CountryListAdapter(context, cachedItems);
                    countryRecycler.setAdapter(countryAdapter);
                    // Selecting a country, typing in the search box and touching the side bar are
                    // each handled by listeners that receive this fragment.
                    countryAdapter.listener = new CountrySelectListener(this);

                    ClearEditText countryAdapterFilter = view.findViewById(R.id.searchCountriesEdit);
                    countryAdapterFilter.addTextChangedListener(new CountryFilterWatcher(this));

                    countrySideBar.setOnTouchingLetterChangedListener(new CountryLetterListener(this));
                    countryPickerPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    countryPickerPopup.setBackgroundDrawable(new ColorDrawable(0));
                    countryPickerPopup.setOutsideTouchable(true);
                    countryPickerPopup.setFocusable(true);
                    WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                    params.alpha = 0.5f;
                    getActivity().getWindow().setAttributes(params);
                    countryPickerPopup.setOnDismissListener(new EmptyDismissListener());
                    countryPickerPopup.setAnimationStyle(R.style.anim_menu_bottombar);
                    countryPickerPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode,
                 int resultCode, Intent data) {
        // Handles only the result from CallActivity, with request 1 and result 7. Its extras feed
        // the call-finished callback together with the current price per minute.
        if (requestCode == 1 && resultCode == 7) {
            // `data` and its extras are read without checks. `CallActivity` must supply
            // "valueName", "timeCall" and "HangUp" with this result.
            Bundle extras = data.getExtras();
            String callName = extras.getString("valueName");
            Long duration = extras.getLong("timeCall");
            long hangUp = extras.getLong("HangUp");

            callCallback.onCallFinished(callName, duration, pricePerMinute, System.currentTimeMillis(), hangUp);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        callCallback = (CallCallback) getActivity();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(context.getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            rootView = LayoutInflater.from(context).inflate(R.layout.tab_main_dialer_rt, null);
        }else{
            rootView = LayoutInflater.from(context).inflate(R.layout.tab_main_dialer, null);
        }
        kvStore = MMKV.defaultMMKV();

        // The share text ends with the stored "username" value, appended as the referrer
        // parameter.
        inviteText = "Hi, highly recommended"+" "+"Free Call to you, no charge required to call your family & friends! Download from Google Play NOW: https://play.google.com/store/apps/details?id=com.calveria.free.global.im&referrer="+kvStore.getString("username", "");

        // Country loading runs on its own thread. `countries` must be filled before a contact load
        // or the country picker reads it.
        new Thread(new DialerCountryLoader(this)).start();
        backButton = rootView.findViewById(R.id.cBackBtn);
        menuButton = rootView.findViewById(R.id.cMenuBtn);
        backButton.setOnClickListener(new ContactsDrawerButtonListener(this));
        menuButton.setOnClickListener(new MenuButtonListener(this));
        contactComparator = new ContactComparator();
        sideBar = rootView.findViewById(R.id.contactSideBar);
        TextView sideBarLetter = rootView.findViewById(R.id.sideBarLetter);
        sideBar.setTextView(sideBarLetter);
        // Letter touches on the contacts side bar and text typed in the filter box are handed to
        // listeners that keep a reference to this fragment.
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));

        ClearEditText contactsAdapterFilter = rootView.findViewById(R.id.filter_edit);
        contactsAdapterFilter.addTextChangedListener(new SearchTextWatcher(this));
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The flag keeps this from unregistering a receiver that was never registered. That would
        // throw `IllegalArgumentException`.
        if (receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(timeTickReceiver);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared here so that the delayed task in `setUserVisibleHint` skips its work after
        // detachment.
        this.context = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Raw `AsyncTask` that reads `ContactsContract` off the main thread, and then builds the list
     * and the adapter on the main thread.
     */
    public final class ContactLoader extends AsyncTask{

        public final Activity activity;

        public ContactLoader(Context activity) {
            this.activity = (Activity)activity;
        }

        @Override
        public final Object doInBackground(Object[] objects) {
            // `activity` comes from a cast of the fragment's context. If it is null, the result is
            // null, which `onPostExecute` treats like an empty list.
            if(activity != null) {

                try {
                    ArrayList<MyContactsBena> myContactList = new ArrayList<MyContactsBena>();
                    // Queries every contact row with all columns. Each contact's phone numbers are
                    // then fetched in a separate query keyed by its ID.
                    Cursor phones = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                    if (phones != null && phones.getCount() >= 1) {
                        while (phones.moveToNext()) {
                            MyContactsBena myContact = new MyContactsBena();
                            String id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                            String name = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            myContact.setName(name);
                            myContact.setId(id);
                            myContact.setPrefix("");

                            Cursor phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, null, null);
                            // Each phone row overwrites the previous one, so a contact keeps only
                            // the last number returned. A contact with no phone rows keeps a null
                            // phone.
                            while (phone.moveToNext()) {
                                String p = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                                // Dashes and spaces are removed, so "+44 12-345" becomes
                                // "+4412345".
                                if (p != null && !p.equals("")) {
                                    p = p.replace("-", "");
                                    p = p.replace(" ", "");
                                }
                                myContact.setPhone(p);
                            }
                            myContactList.add(myContact);
                            phone.close();
                        }
                    }
                    if (phones != null) {
                        phones.close();
                    }
                    // An exception anywhere in the read is caught, and the method returns null.
                    return myContactList;
                }catch (Exception us){
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(Object input) {
            ArrayList<MyContactsBena> myContactsBenas = (ArrayList<MyContactsBena>) input;
            phoneUtil = PhoneNumberUtil.getInstance();
            if(myContactsBenas != null && myContactsBenas.size() != 0) {
                registeredContacts = new ArrayList<SortModel>();
                ArrayList<SortModel> mSortList = new ArrayList<SortModel>();
                for (int i = 0; i < myContactsBenas.size(); i++) {
                    SortModel sortModel = new SortModel();
                    String pinyin = "";
                    if(myContactsBenas.get(i).getName() != null && myContactsBenas.get(i).getName().length() != 0) {
                        // The index letter comes from the pinyin initial when the name starts with
                        // a CJK character, and from the uppercase first letter when it starts with
                        // a Latin letter. Anything else ends up under "*".
                        if (Pattern.compile("[\u4e00-\u9fa5]").matcher(myContactsBenas.get(i).getName().substring(0, 1)).matches()) {
                            pinyin = PinyinHelper.toPinyin(myContactsBenas.get(i).getName());
                            if(!pinyin.equals("") && pinyin.length() != 0){
                                pinyin = pinyin.substring(0,1).toUpperCase();
                            }
                        } else {
                            if (Pattern.compile("[a-zA-Z]").matcher(myContactsBenas.get(i).getName().substring(0, 1)).matches()) {
                                pinyin = myContactsBenas.get(i).getName().substring(0,1).toUpperCase();
                            }
                        }
                    }
                    if (pinyin.matches("[A-Z]")) {
                        sortModel.setLetters(pinyin.toUpperCase());
                    } else {
                        sortModel.setLetters("*");
                    }
                    if (!TextUtils.isEmpty(myContactsBenas.get(i).getPhone()) && myContactsBenas.get(i).getPhone().length() > 5) {

                        String firstChar = myContactsBenas.get(i).getPhone().substring(0,1);
                        String firstTwo = myContactsBenas.get(i).getPhone().substring(0,2);
                        String homeIso = kvStore.getString("Phonecountry", "");
                        String intlNumber = "";
                        // International numbers are normalised to a "+" form. For example,
                        // "0044123456" becomes "+4412345", because the last digit is cut off.
                        // Numbers with no prefix leave intlNumber empty and are matched against the
                        // stored home country instead.
                        if(firstTwo.equals("00")){
                            intlNumber = "+"+myContactsBenas.get(i).getPhone().substring(2,myContactsBenas.get(i).getPhone().length()-1);
                        }else{
                            if(firstChar.equals("+")){
                                intlNumber = myContactsBenas.get(i).getPhone();
                            }
                        }

                        Boolean pass = false;
                        // Every country is tested, and each match overwrites the fields set by
                        // earlier matches on the same `sortModel`.
                        for (int i2 = 0; i2 < countries.size(); i2++) {
                            if(!TextUtils.isEmpty(intlNumber) && intlNumber.length() > 5) {
                                String code = ((CountryBean) countries.get(i2)).getCode();
                                ((CountryBean) countries.get(i2)).getNumbers();
                                if(AppUtils.startsWithCountryCode(intlNumber, code)){
                                    try {
                                        Phonenumber.PhoneNumber numberProto = phoneUtil.parse(intlNumber, ((CountryBean) countries.get(i2)).getIso());
                                        phoneUtil.isValidNumber(numberProto);

                                    } catch (NumberParseException e) {
                                        System.err.println("NumberParseException was thrown: " + e.toString());
                                    }
                                    // The number is cut after the country code plus the "+" or
                                    // "00" before it. For example, "+4412345" or "004412345" with
                                    // code "44" leaves "12345". If a number matches several
                                    // countries, the last match wins.
                                    int sb = ((CountryBean) countries.get(i2)).getCode().length() + (firstTwo.equals("00") ? 2 : 1);
                                    sortModel.setPhone(myContactsBenas.get(i).getPhone().substring(sb, myContactsBenas.get(i).getPhone().length()));
                                    sortModel.setIso(((CountryBean) countries.get(i2)).getIso());
                                    sortModel.setName(myContactsBenas.get(i).getName());
                                    sortModel.setFlagName(((CountryBean) countries.get(i2)).getIso().toLowerCase());
                                    sortModel.setCountryName(((CountryBean) countries.get(i2)).getCountry());
                                    sortModel.setUserName(myContactsBenas.get(i).getName());
                                    sortModel.setCode(((CountryBean) countries.get(i2)).getCode());
                                    sortModel.setEditPhoneId(myContactsBenas.get(i).getId());
                                    pass = true;
                                }
                            }else{
                                // Numbers without a prefix are attributed to the home country and
                                // stored unchanged, including any leading zero. If "Phonecountry"
                                // matches no entry, the contact is dropped.
                                if(((CountryBean) countries.get(i2)).getIso().equals(homeIso)){
                                    try {
                                        Phonenumber.PhoneNumber numberProto = phoneUtil.parse(myContactsBenas.get(i).getPhone(), ((CountryBean) countries.get(i2)).getIso());
                                        phoneUtil.isValidNumber(numberProto);

                                    } catch (NumberParseException e) {
                                        System.err.println("NumberParseException was thrown: " + e.toString());
                                    }
                                    sortModel.setPhone(myContactsBenas.get(i).getPhone());
                                    sortModel.setName(myContactsBenas.get(i).getName());
                                    sortModel.setFlagName(((CountryBean) countries.get(i2)).getIso().toLowerCase());
                                    sortModel.setIso(((CountryBean) countries.get(i2)).getIso());
                                    sortModel.setUserName(myContactsBenas.get(i).getName());
                                    sortModel.setCountryName(((CountryBean) countries.get(i2)).getCountry());
                                    sortModel.setCode(((CountryBean) countries.get(i2)).getCode());
                                    sortModel.setEditPhoneId(myContactsBenas.get(i).getId());
                                    pass = true;
                                }
                            }
                        }
                        // Matched contacts are shown. Only those that had a "+" or "00" prefix
                        // also go into `registeredContacts` for syncing.
                        if (pass) {
                            mSortList.add(sortModel);
                            if(!TextUtils.isEmpty(intlNumber) && intlNumber.length() > 5) {
                                registeredContacts.add(sortModel);
                            }
                        }
                    }
                }
                contacts = mSortList;
            }else{
                // No contacts gives an empty list. `registeredContacts` keeps its previous value,
                // which is null on the first load.
                contacts = new ArrayList<SortModel>();
            }
            contactsReady = true;
            // Sorting happens before the adapter is created, so the side bar letters line up with
            // the adapter order.
            Collections.sort(contacts, contactComparator);
            contactAdapter = new ContactAdapter(context, contacts);
            contactsRecycler.setAdapter(contactAdapter);
            Message msg = handler.obtainMessage();
            msg.what = 273;
            // Calling `handleMessage` directly runs case 273 synchronously, right here on the main
            // thread. That case may start the database sync thread before the selection listener
            // below is set.
            handler.handleMessage(msg);
            contactAdapter.selectionListener = new ContactAdapter.ContactViewHolder.ContactSelectionListener() {
                // A tap opens the contact's profile, a long press its edit and delete options.
                @Override
                public void onContactSelected(int position) {
                    // Positions index into the adapter's own `contacts` list, which is the sorted
                    // list given to it above.
                    SortModel contact = contactAdapter.contacts.get(position);
                    showProfilePopup(DialerFragment.this, contact.getIso(), contact.getPhone(), contact.getCode(), contact.getCountryName(), contact.getName());
                }

                @Override
                public void onContactLongPressed(int position) {
                    showOptionsPopup(DialerFragment.this, contactAdapter.contacts.get(position).getEditPhoneId());
                }
            };
        }

        @Override
        public final void onPreExecute() {
        }
    }

    public final class CallStarter implements Runnable{
        /**
         * Holds the fragment so the dial thread can reach its activity, context and call fields
         * afterwards.
         */
        final DialerFragment dialerFragment;
        /**
         * Keeps the leading "+", for example "+44". `run` strips it when building the SIP URI.
         */
        final String code;
        final String phone;
        private final String host;
        private final String port;
        private final String enPort;
        private final String name;

        public CallStarter(DialerFragment dialerFragment, String enPort, String code, String phone, String host, String port, String name) {
            this.dialerFragment = dialerFragment;
            this.code = code;
            this.phone = phone;
            this.host = host;
            this.port = port;
            this.enPort = enPort;
            this.name = name;
        }

        @Override
        public final void run() {
            String dest = "";
            if(!enPort.equals("")) {
                dest = "sip:" + "00" + code.substring(1, code.length()) + phone + "@" + host + ":" + enPort;
            }else{
                dest = "sip:" + "00" + code.substring(1, code.length()) + phone + "@" + host + ":" + port;
            }
            SipCall call;
            try {
                // If the call object cannot be created, the thread simply ends, with no message to
                // the user and no change to `currentCall`.
                call = new SipCall(CallManager.account, -1);
            } catch (Exception e) {
                return;
            }
            try {
                call.makeCall(dest, new CallOpParam(true));
            }catch (Exception e){
                // When placing the call fails, the call object is deleted and `currentCall` stays
                // unchanged.
                call.delete();
                return;
            }

            // Set before switching to the UI thread. `startCall` uses it to refuse a second call.
            CallManager.currentCall = call;

            // `CallLauncher` is posted to the UI thread because starting an activity and showing
            // toasts must happen there.
            dialerFragment.getActivity().runOnUiThread(new CallLauncher(this));
        }

        public final class CallLauncher implements Runnable {
            final CallStarter callStarter;

            public CallLauncher(CallStarter callStarter) {
                this.callStarter = callStarter;
            }

            @Override
            public final void run() {
                // Checks `currentCall` again, now on the UI thread. When it is null, a toast is
                // shown instead of opening `CallActivity`.
                if(CallManager.currentCall != null) {
                    Intent intent = new Intent(callStarter.dialerFragment.context, CallActivity.class);
                    // `CLEAR_TOP` reuses a running `CallActivity` by clearing the activities above
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("phone", callStarter.phone);
                    intent.putExtra("code", callStarter.code);
                    intent.putExtra("country", callStarter.dialerFragment.countryName);
                    intent.putExtra("iso", callStarter.dialerFragment.countryIso);
                    intent.putExtra("name", callStarter.name);
                    // The minute limit goes in twice: as an int under "maxCallTime" and as a
                    // string under "callTime". The price is sent as a string under "pointsFl".
                    intent.putExtra("maxCallTime", callStarter.dialerFragment.maxCallMinutes);
                    intent.putExtra("pointsFl", ""+callStarter.dialerFragment.pricePerMinute);
                    intent.putExtra("callTime", ""+callStarter.dialerFragment.maxCallMinutes);
                    intent.putExtra("aDefault", callStarter.dialerFragment.timeZone);
                    // Request code 1 matches the check in `onActivityResult`, which reads the
                    // finished call's extras.
                    callStarter.dialerFragment.startActivityForResult(intent, 1);
                    callStarter.dialerFragment.callCallback.onCallStarted();
                }else{
                    if(callStarter.dialerFragment.isAdded()) {
                        Toast.makeText(callStarter.dialerFragment.context, callStarter.dialerFragment.getResources().getString(R.string.commCallOn), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    // 把已识别国家的联系人写入本地数据库
    public final class ContactSyncTask implements Runnable{

        private final ResultHandler resultHandler;

        public ContactSyncTask(ResultHandler resultHandler) {
            this.resultHandler = resultHandler;
        }

        @Override
        public final void run() {
            // Any exception, from opening the database to inserting, is caught and ends the sync
            // silently.
            try{
                DialerFragment dialerOb = resultHandler.dialer;
                dialerOb.contactDbHelper = new ContactDbHelper(dialerOb.context);
                dialerOb.database = dialerOb.contactDbHelper.getWritableDatabase();

                // Reads `registeredContacts` on this background thread. The list is built on the
                // main thread before message 273 is handled.
                for (int i2 = 0; i2 < dialerOb.registeredContacts.size(); i2++) {
                    SortModel sortModel = (SortModel) dialerOb.registeredContacts.get(i2);
                    for (int i = 0; i < dialerOb.syncCountries.length; i++) {
                        if (sortModel.getIso().equals(dialerOb.syncCountries[i])) {

                            // The table is re-queried for every contact, so rows inserted earlier
                            // in this loop are seen by later duplicate checks.
                            final Cursor contactQuery = ContactDbHelper.queryRecords(dialerOb.database);
                            if (contactQuery.getCount() == 0) {
                                ContactDbHelper.insertRecord(dialerOb.database, sortModel.getName(), sortModel.getPhone(), sortModel.getCode(), sortModel.getCountryName(), sortModel.getIso());
                            } else {
                                // Reset for each contact, then cleared if any stored row has the
                                // same phone.
                                dialerOb.needsInsert = true;

                                while (contactQuery.moveToNext()) {
                                    if (contactQuery.getString(contactQuery.getColumnIndex("phone")).equals(sortModel.getPhone())) {
                                        dialerOb.needsInsert = false;
                                    }
                                }
                                if (dialerOb.needsInsert) {
                                    ContactDbHelper.insertRecord(dialerOb.database, sortModel.getName(), sortModel.getPhone(), sortModel.getCode(), sortModel.getCountryName(), sortModel.getIso());
                                }
                            }
                            contactQuery.close();
                        }
                    }
                }
            }catch (Exception e){
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public final class ResultHandler extends Handler {
        private final DialerFragment dialer;

        @Override
        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case 103 :

                    String result = msg.getData().getString("value");

                    if(result != null){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            // 20000 means success. "data" is a JSON string that is parsed a second
                            // time, and its "points" field becomes the per-minute price.
                            if(code == 20000) {
                                JSONObject responseObject = new JSONObject(jsonObject.getString("data"));
                                dialer.hasPoints = true;
                                String pointsString = dialer.kvStore.getString("points", "");
                                dialer.pricePerMinute = responseObject.getInt("points");
                                if(dialer.callButton != null){
                                    if(dialer.isAdded()) {
                                        dialer.callButton.setText(dialer.getResources().getString(R.string.G)+"\n"+"("+dialer.pricePerMinute+" "+ dialer.getResources().getString(R.string.s24m)+")");
                                    }
                                }
                                // The minutes are recomputed only when a stored balance exists.
                                // With an empty "points" key, `maxCallMinutes` keeps its earlier
                                // value, which starts at 0.
                                if(pointsString != null && !pointsString.equals("") && pointsString.length() != 0) {
                                    Long points2 = 0L;
                                    try {
                                        points2 = Long.parseLong(pointsString);
                                    }catch (NumberFormatException nu){}
                                    // This is whole-number division of the stored balance by the
                                    // per-minute points. For example, a balance of 250 at 30
                                    // points gives 8 minutes. A "points" value of 0 from the
                                    // server gives 0 minutes. An unparsable stored balance counts
                                    // as 0.
                                    long maxMinutes2 = dialer.pricePerMinute == 0 ? 0 : points2 / dialer.pricePerMinute;
                                    dialer.maxCallMinutes = (int) maxMinutes2;
                                }

                                // The minutes label is refreshed even when the balance was empty.
                                // In that case it shows the previous or initial value.
                                if(dialer.isAdded()) {
                                    dialer.callTimeText.setText(dialer.getResources().getString(R.string.callPointMin)
                                            + dialer.maxCallMinutes + " " + dialer.getResources().getString(R.string.s31b));
                                }
                            }else{
                                // On any other code, the button shows a balance message, and
                                // `startCall` will re-fetch the price instead of dialing.
                                dialer.hasPoints = false;
                                if(dialer.callButton != null){
                                    if(dialer.isAdded()) {
                                        dialer.callButton.setText(dialer.getResources().getString(R.string.PkBalance));
                                    }
                                }
                            }
                            if(dialer.callButton != null) {
                                // The fragment is attached on success and on failure alike, so the
                                // next tap always reaches `onClick` and then `startCall`.
                                dialer.callButton.setOnClickListener(dialer);
                            }
                        } catch (JSONException e) {
                            // A malformed reply only prints the stack trace. The call button then
                            // keeps its loading label and has no listener.
                            e.printStackTrace();
                        }
                    }
                    break;
                case 273:
                    // Nothing to sync when no load has produced prefixed contacts, so no thread is
                    // started.
                    if(dialer.registeredContacts == null){
                        return;
                    }
                    if(dialer.registeredContacts.size() == 0){
                        return;
                    }
                    // A new sync thread starts after each contact load that produced prefixed
                    // contacts.
                    new Thread(new ContactSyncTask(this)).start();
                    break;
            }
        }

        public ResultHandler(DialerFragment dialer) {
            // The fragment reference is used by every case to read and write its price, button and
            // contact fields.
            this.dialer = dialer;
        }
    }
}
