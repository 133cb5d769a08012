/*
 * Tests the contacts tab of MainActivity against ContactsStore. startServer installs it fresh,
 * starts BackendServer with India as the IP country and marks setup done. Each test adds contacts,
 * may grant the contacts permission, then calls openContacts. openContacts launches the app, taps
 * the contacts tab, finds the DialerFragment and waits for its adapter. row reads one contact_row
 * by adapter position and names joins the adapter's names. Tests cover sorting by letter, the side
 * bar and search, country matching, the permission popup, the profile popup, the call gates, the
 * country selector, editing, deleting and the copy kept in ContactDbHelper's table.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.MainActivity;
import com.calveria.free.global.im.BeanDemo.SortModel;
import com.calveria.free.global.im.CustomViewDemo.PermissionActivity;
import com.calveria.free.global.im.FragmentDeno.CallActivity;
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

import app.call.DialerFragment;
import app.support.ContactDbHelper;
import server.BackendServer;

/** The contacts tab: the device's contacts, their profile, calling them, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ContactsTest {
    /**
     * The app's MMKV store, where tests read SQContacts and MRISO and set MRISO and registration.
     */
    private final MMKV kv = MMKV.defaultMMKV();
    private AppRunner app;

    @Before
    public void startServer() {
        BackendServer.start();
        BackendServer.setIpCountry("IN");
        AppRunner.setupDone(true);
        ContactsStore.install();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /** Starts the app past its splash and opens the contacts tab. */
    private DialerFragment openContacts() {
        // 17 seconds of app time get past the splash to MainActivity.
        app = new AppRunner(null).launch().waitFor(17);
        MainActivity main = (MainActivity) app.top();
        app.click("tab_contacts");
        app.waitFor(1);
        DialerFragment tab = null;
        // Scans the attached fragments for the DialerFragment behind the contacts tab.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof DialerFragment) {
                tab = (DialerFragment) page;
            }
        }
        // With the permission the contacts are read in the background.
        for (int i = 0; i < 100 && tab.contactAdapter == null && kv.getBoolean("SQContacts", false); i++) {
            app.waitFor(0.1);
        }
        return tab;
    }

    private View row(DialerFragment tab, int position) {
        // The position must be laid out, since findViewHolderForAdapterPosition returns null for
        // rows that are not.
        return tab.contactsRecycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contact_row);
    }

    private String names(DialerFragment tab) {
        StringBuilder names = new StringBuilder();
        for (SortModel contact : tab.contactAdapter.contacts) {
            // Puts a comma only between names, so an empty adapter gives "", which the no-match
            // check relies on.
            names.append(names.length() == 0 ? "" : ",").append(contact.getName());
        }
        return names.toString();
    }

    @Test
    public void contactsAreListedByLetterAndTheSideBarAndSearchFindThem() {
        // The names are added in reverse order, with one in lower case, so the expected order
        // shows they are sorted without regard to case.
        String[] people = {"Zoe", "Otto", "Nora", "Max", "Lena", "Kai", "Jon", "Ida", "Hugo", "Gina", "Finn", "Emil", "Dora", "Carl", "bob", "Anna"};
        for (int i = 0; i < people.length; i++) {
            // Numbers +49 30 12345-10 to -25, long enough to be kept.
            ContactsStore.add(people[i], "+49 30 12345-" + (10 + i));
        }
        // 112 has three characters, so this contact is left out.
        ContactsStore.add("Short", "112");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        assertTrue(kv.getBoolean("SQContacts", false));
        // Numbers of five characters or fewer are left out.
        assertEquals("Anna,bob,Carl,Dora,Emil,Finn,Gina,Hugo,Ida,Jon,Kai,Lena,Max,Nora,Otto,Zoe", names(tab));
        // The lower-case bob is put under the capital letter B.
        assertEquals("B", tab.contactAdapter.contacts.get(1).getLetters());

        View sideBar = app.find("contactSideBar");
        // The centre of band 5 of 28 equal bands, the band that selects E.
        float letterE = sideBar.getHeight() * 5.5f / 28;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, letterE, 0));
        app.settle();
        assertEquals("E", ((TextView) app.find("sideBarLetter")).getText().toString());
        // Position 4 is Emil, the first E name after Anna, bob, Carl and Dora.
        assertEquals(4, ((LinearLayoutManager) tab.contactsRecycler.getLayoutManager()).findFirstVisibleItemPosition());

        ((EditText) app.find("filter_edit")).setText("le");
        app.settle();
        // Search ignores case: "le" matches the "Le" of Lena and no other name.
        assertEquals("Lena", names(tab));
        // No match empties the list.
        ((EditText) app.find("filter_edit")).setText("xyz");
        app.settle();
        assertEquals("", names(tab));
        // No rows are laid out either.
        assertEquals(0, tab.contactsRecycler.getChildCount());
        ((EditText) app.find("filter_edit")).setText("");
        app.settle();
        // Clearing the search restores all 16 kept contacts.
        assertEquals(16, tab.contactAdapter.getItemCount());
    }

    @Test
    public void numbersWithACountryCodeAreMatchedToTheirCountry() {
        // IN is the country given to Ravi's number, which has no code.
        kv.putString("MRISO", "IN");
        ContactsStore.add("Greta", "+4930123456");
        ContactsStore.add("Hans", "004930765432");
        ContactsStore.add("Ravi", "9876543210");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        // The adapter lists Greta, Hans, Ravi in name order.
        SortModel greta = tab.contactAdapter.contacts.get(0);
        assertEquals("DE", greta.getIso());
        assertEquals("49", greta.getCode());
        // Both the + and the code 49 are cut, leaving 30123456.
        assertEquals("30123456", greta.getPhone());
        assertEquals("Germany", greta.getCountryName());
        // "00" before the code is cut as "+" is.
        assertEquals("30765432", tab.contactAdapter.contacts.get(1).getPhone());
        // A number without a code is taken as one of the phone's country.
        SortModel ravi = tab.contactAdapter.contacts.get(2);
        assertEquals("IN", ravi.getIso());
        assertEquals("9876543210", ravi.getPhone());
        // The row shows the code with a + before the rest of the number.
        assertEquals("+49 30123456", text(row(tab, 0), R.id.contact_phone));
    }

    @Test
    public void withoutPermissionThePopupAsksAndARefusalShowsTheAppsMessage() {
        ContactsStore.add("Zoe", "+447700900123");
        DialerFragment tab = openContacts();
        // Without the grant, the tab shows the permission popup at once.
        assertTrue(tab.permissionPopup.isShowing());
        app.click("cancel");
        // Cancel dismisses the popup, sets its field to null and restores the window's alpha to 1.
        assertNull(tab.permissionPopup);
        assertEquals(1f, app.top().getWindow().getAttributes().alpha, 0f);

        // Leaving the tab and coming back shows the popup again; its request button opens
        // PermissionActivity.
        app.click("tab_caller");
        app.click("tab_contacts");
        app.waitFor(1);
        app.click("request");
        Activity asking = app.top();
        assertTrue(asking instanceof PermissionActivity);
        // Each -1 is PackageManager.PERMISSION_DENIED, one per result.
        asking.onRequestPermissionsResult(64, CONTACTS, new int[]{-1, -1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the dialog's negative button, a second of app time lets the toast and the flag
        // update.
        app.waitFor(1);
        assertEquals("Without the contacts permission the contacts cannot be shown.", ShadowToast.getTextOfLatestToast());
        // The default true makes this fail if the key were missing, so it proves the refusal
        // stored false.
        assertFalse(kv.getBoolean("SQContacts", true));
        assertNull(tab.contactAdapter);
    }

    @Test
    public void aContactsProfileShowsTheLocalTimeFlagAndPrice() {
        ContactsStore.add("Zoe", "+49301234567");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        row(tab, 0).performClick();
        app.settle();
        View profile = tab.profilePopup.getContentView();
        // In this popup the prompt view holds the name, the phone view the code and the name view
        // the number.
        assertEquals("Zoe", text(profile, R.id.prompt));
        assertEquals("+49", text(profile, R.id.phone));
        assertEquals("301234567", text(profile, R.id.name));
        // The profile shows the local time for a +49 number, compared with Berlin's time.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
        assertEquals(clock.format(new Date()), text(profile, R.id.time));
        assertEquals(R.drawable.de, shadowOf(((ImageView) profile.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        // 1000 is the starting balance in these tests.
        assertEquals("Your points: 1000", text(profile, R.id.points));
        // The stand-in prices Germany at 25 points a minute: 1000 points buy 40 minutes.
        assertEquals("Call now\n(25 points per minute)", text(profile, R.id.call));
        // 1000 / 25 = 40 minutes.
        assertEquals("Your points buy 40 minutes", text(profile, R.id.callTime));

        // A price of 0 points a minute buys no minutes.
        app.priceReply(tab.handler, 0);
        assertEquals("Your points buy 0 minutes", text(profile, R.id.callTime));
    }

    @Test
    public void callingFromTheProfileStartsTheCallAfterTheDialersGates() {
        ContactsStore.add("Zoe", "+49301234567");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        row(tab, 0).performClick();
        app.settle();
        // The microphone is asked for first.
        app.click("call");
        Activity asking = app.top();
        assertTrue(asking instanceof PermissionActivity);
        // The microphone request is refused with -1, PERMISSION_DENIED.
        asking.onRequestPermissionsResult(64, DialerFragment.audioPermissions, new int[]{-1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.settle();
        assertEquals("The microphone permission is necessary to call.", ShadowToast.getTextOfLatestToast());

        // With the permission granted, the same tap goes through to CallActivity.
        grant(Manifest.permission.RECORD_AUDIO);
        app.click("call");
        app.waitFor(1);
        assertTrue(app.top() instanceof CallActivity);
        Intent call = app.top().getIntent();
        // The intent carries the split number, code, ISO and name, and 40 minutes (1000 / 25) as
        // maxCallTime.
        assertEquals("301234567", call.getStringExtra("phone"));
        assertEquals("+49", call.getStringExtra("code"));
        assertEquals("DE", call.getStringExtra("iso"));
        assertEquals("Zoe", call.getStringExtra("name"));
        assertEquals(40, call.getIntExtra("maxCallTime", 0));
        // Starting the call stores the contact's country as MRISO.
        assertEquals("DE", kv.getString("MRISO", ""));
    }

    @Test
    public void withoutRegistrationOrWithTooFewMinutesNoCallStarts() {
        ContactsStore.add("Zoe", "+49301234567");
        grant(CONTACTS);
        grant(Manifest.permission.RECORD_AUDIO);
        DialerFragment tab = openContacts();
        row(tab, 0).performClick();
        app.settle();
        // The same gates as the dialer's: registration first, then minutes.
        kv.putBoolean("registration", false);
        app.click("call");
        assertEquals("Not connected to the call server yet. Please try again later.", ShadowToast.getTextOfLatestToast());

        kv.putBoolean("registration", true);
        // One minute is too few; the gate needs more than one.
        tab.maxCallMinutes = 1;
        app.click("call");
        assertEquals("Your points buy one minute or less. Earn more points first.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.top() instanceof MainActivity);
        // The refused call also closed the profile popup.
        assertNull(tab.profilePopup);
    }

    @Test
    public void theProfilesCountryCanBeChangedFromTheSelector() {
        ContactsStore.add("Zoe", "+49301234567");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        row(tab, 0).performClick();
        app.settle();
        app.click("countryInfo");
        // The selector opens with the recommended countries first.
        assertEquals("*Recommended", tab.countryAdapter.countries.get(0).getLetters());
        ((EditText) app.find("searchCountriesEdit")).setText("Brazil");
        app.settle();
        // The recommended entry and the listed one.
        assertEquals(2, tab.countryAdapter.getItemCount());
        RecyclerView list = (RecyclerView) app.find("countryRecycler");
        // Picks position 0, the recommended Brazil entry.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.country_row).performClick();
        app.settle();
        // Picking closes the selector and updates the open profile's code, ISO, flag and price,
        // with Brazil at 30 points.
        assertNull(tab.countryPickerPopup);
        View profile = tab.profilePopup.getContentView();
        assertEquals("+55", text(profile, R.id.phone));
        assertEquals("BR", tab.countryIso);
        assertEquals(R.drawable.br, shadowOf(((ImageView) profile.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
        assertEquals("Call now\n(30 points per minute)", text(profile, R.id.call));
    }

    @Test
    public void aContactCanBeEditedAndDeletedFromItsOptions() {
        // Zoe's id is kept to check the uri of the edit intent.
        long zoe = ContactsStore.add("Zoe", "+33123456789");
        ContactsStore.add("Anna", "+4930123456");
        grant(CONTACTS);
        DialerFragment tab = openContacts();
        // Zoe is row 1, since Anna sorts first.
        row(tab, 1).performLongClick();
        app.settle();
        assertNull(tab.optionsPopup.getContentView().findViewById(R.id.slot_result_win));
        app.click("contact_options_edit");
        // Edit sends ACTION_EDIT on contacts/ID and closes the options popup.
        Intent edit = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("content://com.android.contacts/contacts/" + zoe, edit.getDataString());
        assertNull(tab.optionsPopup);

        row(tab, 1).performLongClick();
        app.settle();
        // Delete removes Zoe through the provider, so one contact is left both there and in the
        // list.
        app.click("contact_options_delete");
        assertEquals("Anna", names(tab));
        Cursor left = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        assertEquals(1, left.getCount());
        assertNull(tab.optionsPopup);
    }

    @Test
    public void contactsOfTheListedCountriesAreSavedToTheAppsDatabase() {
        ContactsStore.add("Zoe", "+33123456789");
        ContactsStore.add("Anna", "+4930123456");
        ContactsStore.add("Ravi", "+919876543210");
        grant(CONTACTS);
        openContacts();
        // An extra second lets the background save finish.
        app.waitFor(1);
        SQLiteDatabase db = new ContactDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor saved = db.rawQuery("select name, phone, code, country, iso from rcdatalog order by name", null);
        // Two of the three are saved, Anna and Zoe; Ravi's +91 number is not.
        assertEquals(2, saved.getCount());
        saved.moveToFirst();
        // The row is stored split as in the adapter: name, number without the code, code without
        // the +, country name and ISO.
        assertEquals("Anna 30123456 49 Germany DE", saved.getString(0) + " " + saved.getString(1) + " " + saved.getString(2) + " " + saved.getString(3) + " " + saved.getString(4));
        saved.moveToNext();
        assertEquals("Zoe", saved.getString(0));

        // A second load adds no number twice.
        app.click("tab_caller");
        app.click("tab_contacts");
        app.waitFor(2);
        // The reload leaves the row count at 2.
        assertEquals(2, db.rawQuery("select * from rcdatalog", null).getCount());
    }
}
