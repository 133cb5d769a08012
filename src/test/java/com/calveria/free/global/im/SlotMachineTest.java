/*
 * These tests play SlotMachineActivity against BackendServer, which BackendRule prepares. A bet is
 * made by choosing a reel's panel and tapping a reel zone. A spin runs until resultPopup shows,
 * and claiming or dismissing the popup reports the result to the points service, whose answer is
 * stored as "points" in MMKV. ADS, stored under "GGValue", turns on the "med_games" and
 * "med_switch" placements. That sets gameAdReady and switchAd, which decide where a low-balance
 * spin stops and what back does. The helpers find views by id name and idle the main looper after
 * each click, so handlers have run before the assertions.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveria.free.global.im.ActivityDemo.SlotMachineActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import app.net.BackendUrl;
import consent.Identity;
import server.BackendServer;
import server.PointsCodec;

/** The slot game: bets, spins settled with the backend stand-in, the prize list and leaving. */
@RunWith(RobolectricTestRunner.class)
public class SlotMachineTest {
    /**
     * Both placements and their single sources have adStatus "1" and format "i"; the games unit
     * and the switch unit are matched by their adPlaceID.
     */
    private static final String ADS = "{\"ads\":[{\"adPlaceID\":\"med_games\",\"adStatus\":\"1\",\"adSources\":[{\"adFormatType\":\"i\",\"adPlaceID\":\"games-unit\",\"adStatus\":\"1\"}]},"
            + "{\"adPlaceID\":\"med_switch\",\"adStatus\":\"1\",\"adSources\":[{\"adFormatType\":\"i\",\"adPlaceID\":\"switch-unit\",\"adStatus\":\"1\"}]}]}";

    @Rule
    public final BackendRule backend = new BackendRule();
    /**
     * Tests set "points" here before opening the game, because the balance on screen starts from
     * this value.
     */
    private final MMKV kv = MMKV.defaultMMKV();

    private static String get(String url) throws Exception {
        // The URL goes through BackendUrl.rewrite before opening, and the whole body is read as
        // UTF-8.
        try (InputStream in = new URL(BackendUrl.rewrite(url)).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Signs this device up with the stand-in, as the app does at start, with 1000 points. */
    private static void signUp() throws Exception {
        // Signs up with "truecall." plus the device id; the later points request uses the prefix
        // "calveria.free" with the same device id.
        String uuid = "truecall." + Identity.deviceId;
        get(BackendRule.signupUrl(uuid));
    }

    private static SlotMachineActivity open() {
        return Robolectric.buildActivity(SlotMachineActivity.class).setup().get();
    }

    private static void click(SlotMachineActivity game, String idName) {
        // The id is looked up by name. An unknown name gives id 0, findViewById returns null and
        // performClick throws NullPointerException.
        game.findViewById(game.getResources().getIdentifier(idName, "id", game.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SlotMachineActivity game, String idName) {
        return ((TextView) game.findViewById(game.getResources().getIdentifier(idName, "id", game.getPackageName()))).getText().toString();
    }

    /** Runs the main looper while the reel turns, until the result popup shows. */
    private static PopupWindow awaitResult(SlotMachineActivity game) {
        // Allows up to 60 for the spin. The assertion gives a clear message if no popup ever
        // appeared.
        AppRunner.idleUntil(60, () -> game.resultPopup != null && game.resultPopup.isShowing());
        assertNotNull("no result popup", game.resultPopup);
        return game.resultPopup;
    }

    /** Runs the main looper until the stored balance is the given one. */
    private void awaitPoints(String points) {
        AppRunner.idleUntil(5, () -> points.equals(kv.getString("points", "")));
        // One more idle runs the UI work queued after the balance was stored, before the final
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(points, kv.getString("points", ""));
    }

    @Test
    public void symbolOnChosenReelBetsTenAndArrowsRaiseAndLowerItUpToFifty() {
        SlotMachineActivity game = open();
        assertEquals("1000", text(game, "slot_points"));
        click(game, "slot_select_1");
        assertEquals(View.VISIBLE, game.findViewById(R.id.slot_bet_panel_1).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.slot_bet_panel_0).getVisibility());

        // reel_zone_3 on reel 1 holds "jz", so reel 1 now bets 10 and the balance shown drops from
        // 1000 to 990.
        click(game, "reel_zone_3");
        assertEquals("jz", game.betSymbols[1]);
        assertEquals("10", text(game, "slot_bet"));
        assertEquals("990", text(game, "slot_points"));
        // Each up adds 10 until the cap of 50: 10, 20, 30, 40, 50, 50. The balance shown ends at
        // 1000 − 50 = 950.
        for (int i = 0; i < 6; i++) {
            click(game, "slot_bet_up");
        }
        assertEquals("50", text(game, "slot_bet"));
        assertEquals("950", text(game, "slot_points"));
        // Another symbol on the same reel takes the place of the bet, again at 10.
        click(game, "reel_zone_6");
        assertEquals("ym", game.betSymbols[1]);
        assertEquals("990", text(game, "slot_points"));
        // Lowering a bet of 10 brings it to 0, clears that reel's symbol and returns the 10, so
        // 1000 shows again.
        click(game, "slot_bet_down");
        assertEquals("0", text(game, "slot_bet"));
        assertEquals("", game.betSymbols[1]);
        assertEquals("1000", text(game, "slot_points"));
    }

    @Test
    public void betsStopWhereTheBalanceEnds() {
        // With 20 points, the first bet of 10 leaves 10. Raising it by 10 or betting 10 on another
        // reel is refused, with "Not enough points".
        kv.putString("points", "20");
        SlotMachineActivity game = open();
        click(game, "reel_zone_1");
        assertEquals("10", text(game, "slot_points"));
        click(game, "slot_bet_up");
        assertEquals("10", text(game, "slot_bet"));
        assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
        click(game, "slot_select_2");
        // The reset makes the last assertion prove a new toast, not the earlier one.
        ShadowToast.reset();
        click(game, "reel_zone_19");
        assertEquals("", game.betSymbols[2]);
        assertEquals("Not enough points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameSoundsFollowTheSetting() {
        kv.putBoolean("Game", false);
        SlotMachineActivity game = open();
        click(game, "reel_zone_1");
        // With "Game" off, the click sound does not play. Turning it on after opening makes the
        // bet sound play, so the setting is read each time a sound plays.
        assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.slot_click));
        kv.putBoolean("Game", true);
        click(game, "slot_bet_up");
        assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.slot_bet));
    }

    @Test
    public void spinWithoutBetSaysSo() {
        SlotMachineActivity game = open();
        click(game, "slot_spin");
        assertEquals("Place a bet first", ShadowToast.getTextOfLatestToast());
        // spinner stays null, which shows no spin started.
        assertNull(game.spinner);
    }

    @Test
    public void spinSettlesAndTheServersAnswerBecomesTheBalance() throws Exception {
        signUp();
        SlotMachineActivity game = open();
        click(game, "reel_zone_15");
        click(game, "slot_spin");
        // No games ad is loaded, so the reel first stops off the bet.
        assertNotEquals("jz", game.symbolNames[game.resultIndex]);
        PopupWindow result = awaitResult(game);
        assertTrue(result.isShowing());
        TextView claim = result.getContentView().findViewById(R.id.slot_result_claim);
        // The claim button reads "No win this time" when winnings are 0, and "Claim" otherwise.
        assertEquals(game.winnings == 0 ? "No win this time" : "Claim", claim.getText().toString());
        assertEquals("" + game.winnings, ((TextView) result.getContentView().findViewById(R.id.slot_result_win)).getText().toString());
        assertNull(result.getContentView().findViewById(R.id.contact_options_edit));

        claim.performClick();
        assertFalse(result.isShowing());
        assertEquals(View.VISIBLE, game.findViewById(R.id.slot_countdown).getVisibility());
        // Signup gives 1000 and the bet takes 10, so the stored and server balance are 990 +
        // winnings. The screen shows 10 less; with no win, for example, "990" is stored and "980"
        // is shown.
        awaitPoints(String.valueOf(990 + game.winnings));
        assertEquals(990 + game.winnings, BackendServer.pointsOf(Identity.deviceId));
        assertEquals(String.valueOf(980 + game.winnings), text(game, "slot_points"));

        // Once the countdown, shown after claiming, has run past 11 seconds, the spin button is
        // ready and clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, game.findViewById(R.id.slot_spin_ready).getVisibility());
        assertTrue(game.findViewById(R.id.slot_spin).hasOnClickListeners());
    }

    @Test
    public void lowBalanceWithGamesAdLandsOnTheBetAndReportsBetAndWin() throws Exception {
        signUp();
        String uuid = "calveria.free" + Identity.deviceId;
        get("https://api.example/points.php?v=" + PointsCodec.encode("m=addpoints&uuid=" + uuid + "&points=-700&type=games&ts=1"));
        kv.putString("points", "300");
        kv.putString("GGValue", ADS);
        SlotMachineActivity game = open();
        // Two seconds let the ads named in GGValue load, after which gameAdReady is true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(game.gameAdReady);
        click(game, "reel_zone_15");
        click(game, "slot_spin");
        // A low balance with the games ad ready makes the reel stop on the bet symbol "jz".
        assertEquals("jz", game.symbolNames[game.resultIndex]);
        PopupWindow result = awaitResult(game);
        assertEquals(100, game.winnings);
        result.getContentView().findViewById(R.id.slot_result_claim).performClick();
        // 300 − 10 bet + 100 won = 390, both stored and on the server.
        awaitPoints("390");
        assertEquals(390, BackendServer.pointsOf(Identity.deviceId));
    }

    @Test
    public void refusedReportKeepsTheBalanceAndSaysWhy() throws Exception {
        // There is no signUp here, so the server has no user for this device and refuses the
        // report.
        kv.putString("points", "1000");
        SlotMachineActivity game = open();
        click(game, "reel_zone_15");
        click(game, "slot_spin");
        PopupWindow result = awaitResult(game);
        // Dismissing the popup without claiming still sends the report, which is why the refusal
        // toast is awaited next.
        result.dismiss();
        AppRunner.idleUntil(5, () -> ShadowToast.showedToast("no such user"));
        assertTrue(ShadowToast.showedToast("no such user"));
        // After the refusal, the stored balance stays at the value set before the game opened.
        assertEquals("1000", kv.getString("points", ""));
    }

    @Test
    public void prizeListOpensAndCloses() {
        SlotMachineActivity game = open();
        click(game, "slot_prize_list");
        PopupWindow prizes = game.prizePopup;
        assertTrue(prizes.isShowing());
        // The prize popup dims the window to 0.5; closing it clears prizePopup and sets alpha back
        // to 1.
        assertEquals(0.5f, game.getWindow().getAttributes().alpha, 0f);
        RecyclerView grid = prizes.getContentView().findViewById(R.id.slot_prizes_grid);
        assertEquals(18, grid.getAdapter().getItemCount());

        prizes.getContentView().findViewById(R.id.slot_prizes_close).performClick();
        assertFalse(prizes.isShowing());
        assertNull(game.prizePopup);
        assertEquals(1f, game.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void backShowsTheSwitchAdWhenLoadedThenReturnsWithResult10() {
        kv.putString("GGValue", ADS);
        SlotMachineActivity game = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(game.switchAd);
        // With switchAd loaded, back shows the ad instead of finishing at once.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(game.isFinishing());
        // The game closes when the ad, up for a few seconds, does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(game.isFinishing());
        assertEquals(10, shadowOf(game).getResultCode());

        // With empty GGValue no ad is set up, so the back button finishes straight away, also with
        // result 10.
        kv.putString("GGValue", "");
        SlotMachineActivity noAd = open();
        click(noAd, "slot_back");
        assertTrue(noAd.isFinishing());
        assertEquals(10, shadowOf(noAd).getResultCode());
    }
}
