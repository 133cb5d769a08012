/*
 * Robolectric tests of the dialer tab, run against a BackendServer that is started before and
 * stopped after every test. Its IP lookup answers "IN" unless a test sets another country. Most
 * tests go through openDialer, which launches MainActivity through AppRunner and returns its
 * CallManager; type then drives that manager's keypad. The test and the app share state through
 * the default MMKV store, the CallManager's public views, popups and flags, and the calllog table
 * written by CallDatabaseHelper. Because openDialer reassigns the app field, a test can launch the
 * app more than once and always acts on the latest run.
 */
package com.calveria.free.global.im;

import static com.calveria.free.global.im.AppRunner.CONTACTS;
import static com.calveria.free.global.im.AppRunner.grant;
import static com.calveria.free.global.im.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.BeanDemo.SortModel;
import com.calveria.free.global.im.CustomViewDemo.PermissionActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.call.CallManager;
import app.support.CallDatabaseHelper;
import app.support.ContactComparator;
import app.support.CountryComparator;
import consent.AdConfig;
import server.BackendServer;

/** The dialer tab: signup and SIP registration, dial country, pricing a number, call history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class DialerTest {
    /**
     * The same default MMKV instance the app reads and writes: tests seed keys in it before a
     * launch and read the signup results back from it afterwards.
     */
    private final MMKV kv = MMKV.defaultMMKV();
    private AppRunner app;

    @Before
    public void startServer() {
        BackendServer.start();
        // India is the default lookup answer, which is why the expected dial code is "+91" unless
        // a test picks another country or overrides it with MRISO or a SIM country.
        BackendServer.setIpCountry("IN");
        // Cleared here, whereas MainScreenTest.mainScreen sets it to true before launching; these
        // tests start from the signup path instead.
        AppRunner.setupDone(false);
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Starts the app past its splash; the install referrer was asked before, so signup is at once. */
    private CallManager openDialer() {
        // With the flag false, the launch does not wait for an install referrer, so signup
        // finishes within the waitFor(17) below. The first test leaves it unset and needs a far
        // longer wait.
        kv.putBoolean("isFirstRunYQ", false);
        app = new AppRunner(null).launch().waitFor(17);
        // Checked by simple class name, so the launch fails here if anything else, such as
        // PermissionActivity or the splash, is still on top.
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        return ((MainActivity) app.top()).callManager;
    }

    /** Presses the dialer's keys, "0"-"9" only. */
    private void type(CallManager dialer, String digits) {
        RecyclerView keypad = dialer.rootView.findViewById(R.id.rv_dialing);
        for (char c : digits.toCharArray()) {
            // Keys 1 to 9 sit at adapter positions 0 to 8 and 0 sits at position 10. For example
            // '7' gives '7' - '1' = 6, and '0' gives 10. Positions 9 and 11 are the two keys the
            // keypad test expects to leave the input unchanged. Any character other than a digit
            // maps to a wrong or missing position.
            int position = c == '0' ? 10 : c - '1';
            keypad.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        // One settle after all the presses, so callers see the input after the dialer has
        // formatted it.
        app.settle();
    }

    @Test
    public void firstStartSignsUpRegistersAndPostsThePointsNotification() {
        // isFirstRunYQ is not set, so the app still has the install referrer to wait for and
        // signup has not happened yet.
        app = new AppRunner(null).launch().waitFor(17);
        CallManager dialer = ((MainActivity) app.top()).callManager;
        assertEquals("", kv.getString("points", ""));
        // Without a Play Store the install referrer comes with the next minute's tick.
        app.waitFor(61);
        assertFalse(kv.getBoolean("isFirstRunYQ", true));
        assertEquals("1000", kv.getString("points", ""));
        assertEquals(20, kv.getInt("sy_wheel", 0));
        assertEquals("0.05", kv.getString("max_rate", ""));
        assertEquals("127.0.0.1", kv.getString("host", ""));
        // The SIP user name from signup must be exactly eight digits.
        assertTrue(kv.getString("username", "").matches("[0-9]{8}"));
        assertTrue(kv.getBoolean("registration", false));
        assertEquals("注册成功", AdConfig.INSTANCE.registrationStatus);
        assertTrue(dialer.registeredPopup.isShowing());
        assertEquals("1000", text(dialer.registeredPopup.getContentView(), R.id.registered_text_one));

        NotificationManager manager = (NotificationManager) app.top().getSystemService(Context.NOTIFICATION_SERVICE);
        // The points notification is looked up by id 1001 in the shadow NotificationManager.
        Notification notification = shadowOf(manager).getNotification(1001);
        assertEquals("fc912336", notification.getChannelId());
        // The notification's RemoteViews are inflated so that the rendered text of its content
        // view can be read.
        View content = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Points earned today: 0, spins left: 20/20", text(content, R.id.notification_content));

        app.click("one_hide_text");
        // Written so that it passes whether the popup was dismissed or its field was set back to
        // null.
        assertFalse(dialer.registeredPopup != null && dialer.registeredPopup.isShowing());
    }

    @Test
    public void withAPlayStoreTheReferrerClientAnswersAndSignupFollowsAtOnce() {
        // Installing a package under the Play Store's name lets the referrer client try to
        // connect. Even so, signup completes within the same short wait that openDialer uses.
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        play.versionCode = 80837300;
        play.applicationInfo = new ApplicationInfo();
        play.applicationInfo.packageName = play.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(play);
        app = new AppRunner(null).launch().waitFor(17);
        assertEquals("1000", kv.getString("points", ""));
        // No referrer service answered (unavailable): the next start asks it again.
        assertTrue(kv.getBoolean("isFirstRunYQ", true));
    }

    @Test
    public void dialCountryComesFromTheLookupAndCanBePickedFromTheList() {
        // A France lookup turns into the "+33" dial code.
        BackendServer.setIpCountry("FR");
        CallManager dialer = openDialer();
        assertEquals("+33", text(dialer.rootView, R.id.tv_dialing_code));

        app.click("ll_country");
        RecyclerView list = (RecyclerView) app.find("country_listview");
        // Row 0 of the country list is the recommended group, ahead of the lettered groups.
        assertEquals("*Recommended", dialer.countryAdapter.countries.get(0).getLetters());
        ((EditText) app.find("et_search")).setText("49");
        app.settle();
        assertEquals("Germany", dialer.countryAdapter.countries.get(0).getCountry());
        ((EditText) app.find("et_search")).setText("unitedk");
        app.settle();
        // Initials of a plain name are its letters: the recommended entry and the listed one.
        assertEquals(2, dialer.countryAdapter.getItemCount());
        // Tapping row 0, the recommended United Kingdom entry, sets the dial code and closes the
        // popup, whose field is then null.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.country_row).performClick();
        app.settle();
        assertEquals("+44", text(dialer.rootView, R.id.tv_dialing_code));
        assertNull(dialer.countryPopup);
    }

    @Test
    public void sideBarLetterScrollsTheCountryList() {
        CallManager dialer = openDialer();
        app.click("ll_country");
        View sideBar = app.find("sideBar");
        // The bar is treated as 28 equal slots, and 13.5/28 of its height is the middle of slot
        // 13, counting from 0, which must be M. For example, a 560 px bar is touched at y = 270.
        float letterM = sideBar.getHeight() * 13.5f / 28;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letterM, 0));
        app.settle();
        assertEquals("M", ((TextView) app.find("tv_side")).getText().toString());
        int first = ((LinearLayoutManager) dialer.countryList.getLayoutManager()).findFirstVisibleItemPosition();
        // The list scrolls so that the first row under M is the first one visible.
        assertEquals(dialer.countryAdapter.positionForLetter('M'), first);
    }

    @Test
    public void lastCallOrSimChoosesTheDialCountryBeforeTheLookup() {
        // A stored MRISO of "GB" wins over the "IN" lookup.
        kv.putString("MRISO", "GB");
        assertEquals("+44", text(openDialer().rootView, R.id.tv_dialing_code));

        // With MRISO emptied, the SIM country decides. It is given in lower case ("de") and still
        // yields "+49".
        kv.putString("MRISO", "");
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("de");
        assertEquals("+49", text(openDialer().rootView, R.id.tv_dialing_code));
    }

    @Test
    public void submittedNumberShowsLocalTimeBalanceAndPrice() {
        // Contacts are granted up front, so submitting the number opens the caller popup instead
        // of PermissionActivity, as the permission test shows.
        grant(CONTACTS);
        CallManager dialer = openDialer();
        type(dialer, "9876543210");
        // Ten digits are shown as two groups of five separated by a space.
        assertEquals("98765 43210", dialer.phoneInput.getText().toString());
        // Clicking ivBackSpace submits the number; the caller popup read below exists only after
        // it.
        app.click("ivBackSpace");

        View popup = dialer.callerPopup.getContentView();
        assertEquals("+91", text(popup, R.id.tv_caller_id));
        assertEquals("Your points: 1000", text(popup, R.id.tv_country));
        // The expected time is today's clock in India, formatted the way the popup shows it.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        assertEquals(clock.format(new Date()), text(popup, R.id.tv_show_time));
        // The stand-in prices India at 15 points a minute: 1000 points buy 66 minutes.
        assertEquals("Call now\n(15 points per minute)", text(popup, R.id.tv_minutes));
        // 1000 / 15 = 66.67, and the whole minutes shown are 66.
        assertEquals("Your points buy 66 minutes", text(popup, R.id.tv_call_time));

        // A price of 0 points a minute buys no minutes.
        app.priceReply(dialer.handler, 0);
        assertEquals("Your points buy 0 minutes", text(popup, R.id.tv_call_time));
    }

    @Test
    public void indexLettersSortMarkersFirstAndLastAndEqualLettersTie() {
        // Each pair is checked in both orders on both comparators. Equal letters give 0. "@" sorts
        // before "#" and before "A", and "A" sorts before "#", so "@" comes first and "#" last.
        // Unequal pairs must return exactly -1 one way and 1 the other.
        CountryComparator countries = new CountryComparator();
        ContactComparator contacts = new ContactComparator();
        for (String[] pair : new String[][]{{"@", "@"}, {"#", "#"}, {"@", "#"}, {"A", "#"}, {"@", "A"}}) {
            CountryBean a = new CountryBean();
            a.setLetters(pair[0]);
            CountryBean b = new CountryBean();
            b.setLetters(pair[1]);
            SortModel c = new SortModel();
            c.setLetters(pair[0]);
            SortModel d = new SortModel();
            d.setLetters(pair[1]);
            int expected = pair[0].equals(pair[1]) ? 0 : -1;
            assertEquals(expected, countries.compare(a, b));
            assertEquals(-expected, countries.compare(b, a));
            assertEquals(expected, contacts.compare(c, d));
            assertEquals(-expected, contacts.compare(d, c));
        }
    }

    @Test
    public void shortOrInvalidNumbersGetTheAppsMessage() {
        CallManager dialer = openDialer();
        // Five digits are too short to submit.
        type(dialer, "98765");
        app.click("ivBackSpace");
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        // Ten digits, but no Indian number starts with 5.
        dialer.phoneInput.setText("");
        type(dialer, "5555555555");
        // Toasts are reset so that this check cannot pass on the toast from the first attempt.
        ShadowToast.reset();
        app.click("ivBackSpace");
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());
        // A refused number never creates a caller popup.
        assertNull(dialer.callerPopup);
    }

    @Test
    public void keypadSkipsStarAndHashAndDeleteRemovesTheDigitBeforeTheCursor() {
        CallManager dialer = openDialer();
        type(dialer, "123");
        RecyclerView keypad = dialer.rootView.findViewById(R.id.rv_dialing);
        // Positions 9 and 11 are the keys on either side of 0; neither changes the input.
        keypad.findViewHolderForAdapterPosition(9).itemView.performClick();
        keypad.findViewHolderForAdapterPosition(11).itemView.performClick();
        assertEquals("123", dialer.phoneInput.getText().toString());
        // With the cursor after "1", ll_input deletes that "1", turning "123" into "23".
        dialer.phoneInput.setSelection(1);
        app.click("ll_input");
        assertEquals("23", dialer.phoneInput.getText().toString());
    }

    @Test
    public void destinationWithoutAPriceSaysSoAndAsksAgainOnTap() {
        grant(CONTACTS);
        // With a Japan lookup, the backend has no price for the submitted number.
        BackendServer.setIpCountry("JP");
        CallManager dialer = openDialer();
        type(dialer, "9012345678");
        app.click("ivBackSpace");
        View popup = dialer.callerPopup.getContentView();
        assertEquals("No price for this number. Tap to ask again.", text(popup, R.id.tv_minutes));
        // Without a price, the dialer records that there is no credit for the call.
        assertFalse(dialer.hasCredit);
        // The tap asks for the price again and gets the same empty answer, so the text stays the
        // same.
        app.click("tv_minutes");
        assertEquals("No price for this number. Tap to ask again.", text(popup, R.id.tv_minutes));
    }

    @Test
    public void historyListsCallsNewestFirstSharesAndDeletes() {
        // The logs are written before the launch so that the dialer loads them when it opens.
        SQLiteDatabase db = new CallDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        CallDatabaseHelper.insertCallLog(db, "Alice", "9876543210", "+91", "India", "IN", "01/02/2024 10:00", 60000L);
        // An entry with an empty name is shown by its dial code and number, "+44 2071234567". Its
        // later date puts it first.
        CallDatabaseHelper.insertCallLog(db, "", "2071234567", "+44", "United Kingdom", "GB", "01/03/2024 11:00", 30000L);
        // The invite link names the SIP user an earlier start stored.
        kv.putString("username", "61234567");
        grant(CONTACTS);
        CallManager dialer = openDialer();
        assertEquals(View.GONE, dialer.emptyLayout.getVisibility());
        RecyclerView history = dialer.historyList;
        assertEquals(2, history.getAdapter().getItemCount());
        View newest = history.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+44 2071234567", text(newest, R.id.name));
        assertEquals("Alice", text(history.findViewHolderForAdapterPosition(1).itemView, R.id.name));

        // A tap calls the number again: its caller popup.
        newest.performClick();
        app.settle();
        assertEquals("+44", text(dialer.callerPopup.getContentView(), R.id.tv_caller_id));
        assertEquals("2071234567", text(dialer.callerPopup.getContentView(), R.id.tv_caller));
        dialer.callerPopup.dismiss();

        newest.findViewById(R.id.share).performClick();
        app.settle();
        // The last outside intent is a chooser; the share intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = app.external.get(app.external.size() - 1);
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The referrer parameter carries the username stored above.
        assertTrue(shared.endsWith("details?id=com.calveria.free.global.im&referrer=61234567"));

        // A held press offers the delete and does not call the number as well.
        View row = newest.findViewById(R.id.call_log_row);
        // DOWN, a wait of one step, then UP at the same point together make a long press on the
        // row.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        app.waitFor(1);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        app.settle();
        // The popup still exists from the earlier dismiss, so isShowing tells whether the press
        // reopened it.
        assertFalse(dialer.callerPopup.isShowing());
        app.click("call_log_delete");
        assertEquals(1, history.getAdapter().getItemCount());
        // Deleting removes the entry both from the adapter and from the calllog table.
        assertEquals(1, db.rawQuery("select * from calllog", null).getCount());
    }

    @Test
    public void emptyHistoryShowsItsHint() {
        // No call logs were written, so the empty hint is shown.
        assertEquals(View.VISIBLE, openDialer().emptyLayout.getVisibility());
    }

    @Test
    public void permissionsAreAskedByPermissionActivityAndARefusalShowsItsDialog() {
        // Contacts are not granted here, so submitting the number sends the app to
        // PermissionActivity.
        CallManager dialer = openDialer();
        type(dialer, "9876543210");
        app.click("ivBackSpace");
        // The caller popup looks up the contact name: contacts permission first.
        Activity asking = app.top();
        assertTrue(asking instanceof PermissionActivity);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The three -1 results are PERMISSION_DENIED for each permission in CONTACTS, under
        // request code 64. The refusal shows a dialog.
        asking.onRequestPermissionsResult(64, CONTACTS, new int[]{-1, -1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's negative button returns to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals("MainActivity", app.top().getClass().getSimpleName());

        // Calling needs the microphone; a refusal, then cancel, says why the call cannot start.
        app.click("tv_minutes");
        asking = app.top();
        assertTrue(asking instanceof PermissionActivity);
        // A single denied result for the microphone request.
        asking.onRequestPermissionsResult(64, CallManager.recordAudioPermission, new int[]{-1});
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals("The microphone permission is necessary to call.", ShadowToast.getTextOfLatestToast());
    }
}
