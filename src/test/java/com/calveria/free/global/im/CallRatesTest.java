/*
 * Tests CallRatesActivity against BackendServer, which BackendRule starts before each test and
 * stops after it. Each test opens the screen through open(). It then acts on views and waits with
 * until(), which idles the main looper until the adapter's row count and the loading dialog reach
 * the expected state. The picker test covers the dimmed window, the letter bar, search, one
 * country's rate and reload. The failure test points BackendUrl.PROPERTY at a stopped server, and
 * clearAddress removes that property after every test.
 */
package com.calveria.free.global.im;

import static com.calveria.free.global.im.AppRunner.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.CallRatesActivity;
import com.calveria.free.global.im.BeanDemo.CountryBean;
import com.calveria.free.global.im.CustomViewDemo.SideBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.net.BackendUrl;
import server.BackendServer;

/** The call rates screen against the backend stand-in: all rates, one country's, reload, back. */
@RunWith(RobolectricTestRunner.class)
public class CallRatesTest {

    /**
     * JUnit runs the rule's before and after around each test, so each test gets a freshly started
     * server and an empty call token.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @After
    public void clearAddress() {
        // System properties are JVM-wide, so without this the dead address set by the failure test
        // would reach every later test.
        System.clearProperty(BackendUrl.PROPERTY);
    }

    /** Runs the main looper until the condition holds, giving requests time to answer. */
    private static void until(BooleanSupplier condition) {
        // Fails the test when idleUntil returns false, that is, when the condition did not hold
        // within the limit of 5 passed to it.
        assertTrue(AppRunner.idleUntil(5, condition));
    }

    private static int rows(CallRatesActivity screen) {
        RecyclerView.Adapter<?> adapter = screen.recyclerView.getAdapter();
        // -1 means no adapter is set yet, so a wait for a row count cannot pass before the first
        // answer arrives; an adapter with no items gives 0 instead.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Opens the screen and waits for the first answer, all the stand-in's countries. */
    private static CallRatesActivity open() {
        // setup() takes the activity through create, start, resume and visible, as on a device.
        CallRatesActivity screen = Robolectric.buildActivity(CallRatesActivity.class).setup().get();
        // 12 rows is the full list BackendServer answers with; checking that the dialog is gone as
        // well means the answer has been fully handled, not just the adapter set.
        until(() -> rows(screen) == 12 && !screen.loadingDialog.isShowing());
        return screen;
    }

    @Test
    public void opensWithEveryCountrysRate() {
        CallRatesActivity screen = open();
        View first = screen.recyclerView.getChildAt(0);
        // BackendServer's first row is the United States, at a rate of 10.
        assertEquals("United States", text(first, R.id.country_name));
        assertEquals("10", text(first, R.id.rates));
    }

    @Test
    public void pickerLetterBarAndSearchPickOneCountryAndReloadShowsAllAgain() {
        CallRatesActivity screen = open();
        screen.findViewById(R.id.rates_pick_country).performClick();
        // Idling the main looper runs what the click queued, so the popup and window state are
        // settled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.countryPopup.isShowing());
        // While the picker shows, the window is dimmed to alpha 0.5; a delta of 0 demands an exact
        // match.
        assertEquals(0.5f, screen.getWindow().getAttributes().alpha, 0f);
        View picker = screen.countryPopup.getContentView();
        // The recommended countries head the list, then every country of getcrdt by letter.
        assertEquals("*Recommended", ((CountryBean) screen.filteredList.get(0)).getLetters());
        // One recommended entry per isoCodes element, plus 245 lettered countries.
        assertEquals(245 + screen.isoCodes.length, screen.filteredList.size());

        // Touching "S" on the letter bar shows it in the hint and brings the first S country into view.
        SideBar sideBar = picker.findViewById(R.id.sideBar);
        // The bar is split into LETTERS.length equal bands, and the + 0.5 aims at the centre of
        // the S band; if S were index 19 of 28 letters on a 560 px bar, y = 19.5 / 28 * 560 = 390.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf("S") + 0.5f) / SideBar.LETTERS.length * sideBar.getHeight();
        // A single ACTION_DOWN at x = 5 picks the letter, with no move or up event.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S", ((TextView) picker.findViewById(R.id.dialogPop)).getText().toString());
        int firstS = screen.countryListAdapter.positionForLetter('S');
        // findViewByPosition returns null for positions that are not laid out, so a non-null view
        // proves the list scrolled the first S country into view.
        assertNotNull(screen.countryListLayoutManager.findViewByPosition(firstS));

        ((EditText) picker.findViewById(R.id.filter_edit)).setText("Saudi");
        shadowOf(Looper.getMainLooper()).idle();
        // The search text leaves exactly one matching row.
        assertEquals(1, screen.countryListAdapter.getItemCount());
        screen.countryListView.getChildAt(0).findViewById(R.id.country_row).performClick();
        // Passes whether the pick dismissed the popup or set the field to null.
        assertFalse(screen.countryPopup != null && screen.countryPopup.isShowing());
        // Closing the picker restores full window alpha.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);
        // Picking a country loads only that country's rate, so one row is expected.
        until(() -> rows(screen) == 1 && !screen.loadingDialog.isShowing());
        assertEquals("SA", screen.countryBeans.get(0).getIso());
        assertEquals("50", screen.countryBeans.get(0).getRates());

        // Reload asks for all countries again, bringing back the 12 rows.
        screen.findViewById(R.id.rates_reload).performClick();
        until(() -> rows(screen) == 12 && !screen.loadingDialog.isShowing());
    }

    @Test
    public void backInTheTitleBarClosesTheScreen() {
        CallRatesActivity screen = open();
        screen.findViewById(R.id.rates_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void failedRequestKeepsTheListAndTheLoadingDialog() {
        CallRatesActivity screen = open();
        // Kept so the test can later show that the same adapter instance is still set, not a
        // rebuilt one.
        RecyclerView.Adapter<?> shown = screen.recyclerView.getAdapter();
        // The stand-in stops; its address now refuses connections.
        String address = BackendServer.start();
        BackendServer.stop();
        System.setProperty(BackendUrl.PROPERTY, address);
        screen.findViewById(R.id.rates_reload).performClick();
        // No answer comes (-200, which the handler does not take): the list stays, and so does
        // the dialog, which cannot be cancelled.
        long end = System.currentTimeMillis() + 600;
        // Idles the looper for about 600 ms of wall-clock time, so a failure callback would have
        // had time to run.
        until(() -> System.currentTimeMillis() > end);
        assertTrue(screen.loadingDialog.isShowing());
        // The same adapter and 12 rows show that the failed request neither cleared nor replaced
        // the list.
        assertEquals(shown, screen.recyclerView.getAdapter());
        assertEquals(12, rows(screen));
    }
}
