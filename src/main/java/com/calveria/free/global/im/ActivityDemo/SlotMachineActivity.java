/*
 * Runs a points-betting wheel game. The player puts symbols with stakes on up to three bet slots,
 * a spin walks a highlight around 24 reel cells, and payouts come from a per-cell multiplier
 * table. Clicks go through onClick, which edits the slots and starts a round through
 * spinAndSettle; that method picks the stop cell and starts a SpinThread, whose steps and stops
 * come back to the main thread as uiHandler messages. At the final stop a result popup opens, and
 * claiming or dismissing it starts a cooldown and sends the stake, then any winnings, to the
 * points server through addPoints. Balances and counters live in MMKV, and interstitial and banner
 * ads load from an ad list stored there.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import app.dialer.ui.ImageTextAdapter;
import app.listeners.AdBannerLoader;
import app.listeners.GameAdCallback;
import app.listeners.PrizeCloseListener;
import app.listeners.SlotMachineCloseListener;
import app.listeners.SlotMachinePopupCloser;
import app.listeners.SwitchAdCallback;
import app.listeners.WindowAlphaResetListener;
import app.net.AppUtils;
import app.net.RequestManager;
import app.support.CooldownTimer;

import com.google.android.gms.ads.AdRequest;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for every board control, and onClick tells the
 * controls apart only by view id.
 */
public class SlotMachineActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Sound ids come from SoundPool.load in onCreate. They only mean something to soundPool, which
     * is released in onDestroy.
     */
    public int spinSoundId;
    public int decreaseSoundId;
    public int clickSoundId;
    public int betSoundId;
    public int winSoundId;
    public int loseSoundId;
    public SoundPool soundPool;
    /**
     * Bet zones on the board. In onClick each zone id maps to one symbol name and one multiplier,
     * and several zones map to the same symbol. bindBetZones attaches their listeners and the spin
     * case removes them, always as a group.
     */
    public RelativeLayout jzZone, lbZone, jb25Zone, jz50Zone, pgZone;
    public RelativeLayout pgxZone, qjZone, qzZone, qzxZone, jzSideZone;
    public RelativeLayout pgSideZone, jzxZone, jzBackZone, lbSideZone, ymxZone;
    public RelativeLayout ymZone, pgBackZone, qjxZone, qjSideZone, ngZone, ngxZone;
    public RelativeLayout extraZone, pgAltZone, lbxZone;
    /**
     * One image per reel cell. Usually only the cell under the highlight is visible; during extra
     * spins one earlier stop also stays lit.
     */
    public ImageView reelCell0, reelCell1, reelCell2, reelCell3, reelCell4, reelCell5;
    public ImageView reelCell6, reelCell7, reelCell8, reelCell9, reelCell10, reelCell11;
    public ImageView reelCell12, reelCell13, reelCell14, reelCell15, reelCell16, reelCell17;
    public ImageView reelCell18, reelCell19, reelCell20, reelCell21, reelCell22, reelCell23;
    /**
     * The index into this array is the cell index shared by symbolNames, payoutTable,
     * reelPosition, resultIndex and every stop target.
     */
    public ImageView[] reelCells = new ImageView[24];
    /**
     * The three bet slots. Each slot's image shows the symbol placed on it, and clicking a slot
     * makes it selectedBet.
     */
    public ImageView slotSelect0, slotSelect1, slotSelect2;
    /**
     * Markers behind the slots. The slot-select cases keep exactly one of them visible, the one
     * for the selected slot.
     */
    public ImageView betPanel0, betPanel1, betPanel2;
    /**
     * The shown balance. onClick parses it with Integer.parseInt, so it must only ever hold an
     * integer.
     */
    public TextView pointsText;
    public ImageView betUpButton, betDownButton;
    public TextView betText;
    public ImageView infoButton;
    public ImageView prizeListButton;
    public ImageView spinButton;
    /**
     * This icon and countdownText swap visibility: the icon shows when a spin may start, the
     * countdown shows during the cooldown after a round.
     */
    public ImageView spinReadyIcon;
    public TextView countdownText;
    /**
     * The sum of the three slot stakes, fixed when the spin button is pressed. reportSpinResult
     * sends it negated, and updatePoints subtracts it from the stored counters.
     */
    public int betTotal = 0;
    /**
     * A copy of the stored "Accumulate" counter, read by spinAndSettle and compared with
     * accumulateLimit when the balance is above 3000.
     */
    public int accumulate;
    /**
     * Main-thread handler. All spin-thread steps and all server answers arrive here, so every view
     * change runs on the UI thread. Message codes: 1 moves the highlight, 2 and 3 ask for extra
     * spins, 4 refreshes the ticker, 5 reports a stop, 101 and 102 carry server answers, and -200
     * ends a loading state with a message.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends a loading state: drops the dialog, gives the board its listeners back, and
                // shows a fixed message.
                case -200:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    bindBetZones();
                    Toast.makeText(SlotMachineActivity.this, getResources().getString(2131820615), Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    // The new reelPosition posted by SpinThread after each step.
                    int intvalue = (Integer) msg.obj;
                    // Hides every cell except one earlier stop, which stays lit during extra
                    // spins. With resultIndex 0 and oneStops [0, 7], while the extra spin runs
                    // (oneStopCount 1), oneStops.get(0) keeps cell 0 lit. With resultIndex 12 and
                    // twiceStops [12, 4, 9], a count of 1 keeps cell 12 lit and a count of 2 keeps
                    // cell 4 lit.
                    for (int j = 0; j < reelCells.length; j++) {
                        if (resultIndex == 0) {
                            if (oneStops.size() != 0) {
                                if (oneStopCount < 1) {
                                    reelCells[j].setVisibility(View.GONE);
                                } else {
                                    if (j == oneStops.get(oneStopCount - 1)) {
                                        reelCells[j].setVisibility(View.VISIBLE);
                                    }
                                    if (j != oneStops.get(oneStopCount - 1)) {
                                        reelCells[j].setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                reelCells[j].setVisibility(View.GONE);
                            }
                        } else if (resultIndex == 12) {
                            if (twiceStops.size() != 0) {
                                if (twiceStopCount < 1) {
                                    reelCells[j].setVisibility(View.GONE);
                                } else {
                                    if (j == twiceStops.get(twiceStopCount - 1)) {
                                        reelCells[j].setVisibility(View.VISIBLE);
                                    }
                                    if (j != twiceStops.get(twiceStopCount - 1)) {
                                        reelCells[j].setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                reelCells[j].setVisibility(View.GONE);
                            }
                        } else {
                            reelCells[j].setVisibility(View.GONE);
                        }

                    }
                    // The highlight is shown after the loop, so the hiding above can never leave
                    // the current cell dark.
                    reelCells[intvalue].setVisibility(View.VISIBLE);
                    break;
                // The one extra spin after a main stop on cell 0. SpinThread posts this after each
                // stop while oneStopCount is at most 1. The first message picks a random target,
                // records it in oneStops, starts the spin, and raises the count to 1. The message
                // posted after that spin stops finds the count at 1 and does nothing.
                case 2:
                    if (oneStopCount < 1) {
                        if (spinner == null) {
                            spinner = new SpinThread();
                            oneStopIndex = pickRandomSymbolIndex();
                            oneStops.add(oneStopIndex);
                            spinner.targetIndex = oneStopIndex;
                            spinner.start();
                        }
                        oneStopCount++;
                    }
                    break;
                // The two extra spins after a main stop on cell 12. The counter goes from 0 to 1
                // and then to 2, and each raise goes with a new spin whose target is appended to
                // twiceStops. The message posted after the second extra stop finds the count at 2
                // and is ignored.
                case 3:
                    if (twiceStopCount < 2) {
                        if (spinner == null) {
                            spinner = new SpinThread();
                            twiceStopIndex = pickRandomSymbolIndex();
                            twiceStops.add(twiceStopIndex);
                            spinner.targetIndex = twiceStopIndex;
                            spinner.start();
                        }
                        twiceStopCount++;
                    }
                    break;
                case 4:
                    // Posted by pollTask once a minute, and once right after the timer is
                    // scheduled.
                    populateWinnerTicker();
                    break;
                // Posted each time a spin stops, with the stop cell. Each slot whose symbol equals
                // the cell's name adds its stake times the cell's payout. Example: cell 15 is "jz"
                // with payout 10, so a 30-point "jz" stake adds 300. spinAndSettle zeroes winnings
                // only when a round starts, so the main stop and any extra stops all add to the
                // same total.
                case 5:
                    int stopIndex = (Integer) msg.obj;
                    String name = symbolNames[stopIndex];
                    for (int k = 0; k < betSymbols.length; k++) {
                        if (betSymbols[k].equals(name)) {
                            winnings += payoutTable[stopIndex] * betAmounts[k];
                        }
                    }
                    // The round ends only at its final stop: for cell 12, after the second extra
                    // spin; for cell 0, after its one extra spin; for any other cell, at once.
                    // Earlier stops of an extra-spin round reach the closing else, which only
                    // breaks, so they just add to winnings.
                    if (resultIndex == 12 && twiceStopCount == 2) {
                        // alive is false after onDestroy, so a stop that lands after the activity
                        // is gone opens no popup and touches no views.
                        if (alive) {
                            spinButton.setImageResource(2131624021);
                            spinReadyIcon.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);
                            showResultPopup();
                            // On a loss the shown balance is rebuilt from storage: the stored
                            // points minus the stakes, which stay on the slots for the next spin.
                            // Example: stored 1000 with stakes 10 and 20 shows 970. If the stored
                            // points cannot cover the stakes, all slots are emptied and the stored
                            // balance is shown unchanged.
                            if (winnings == 0) {
                                int points = Integer.parseInt(kv.getString("points", "1000"));
                                int allBetNum = 0;
                                for (int j = 0; j < betAmounts.length; j++) {
                                    allBetNum += betAmounts[j];
                                }
                                if (points >= allBetNum) {
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        points -= betAmounts[j];
                                    }
                                } else {
                                    slotSelect0.setImageResource(2131623937);
                                    slotSelect1.setImageResource(2131623937);
                                    slotSelect2.setImageResource(2131623937);
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        betAmounts[j] = 0;
                                        betSymbols[j] = "";
                                        multipliers[selectedBet] = 0;
                                    }
                                }
                                pointsText.setText("" + points);
                            }
                            bindBetZones();
                        }
                        break;
                    }
                    // The final stop of a round that began on cell 0. The steps match the cell-12
                    // case, except that the zones are rebound before the loss check.
                    if (resultIndex == 0 && oneStopCount == 1) {
                        if (alive) {
                            spinButton.setImageResource(2131624021);
                            spinReadyIcon.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);
                            showResultPopup();
                            bindBetZones();
                            if (winnings == 0) {
                                int points = Integer.parseInt(kv.getString("points", "1000"));
                                int allBetNum = 0;
                                for (int j = 0; j < betAmounts.length; j++) {
                                    allBetNum += betAmounts[j];
                                }
                                if (points >= allBetNum) {
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        points -= betAmounts[j];
                                    }
                                } else {
                                    slotSelect0.setImageResource(2131623937);
                                    slotSelect1.setImageResource(2131623937);
                                    slotSelect2.setImageResource(2131623937);
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        betAmounts[j] = 0;
                                        betSymbols[j] = "";
                                        multipliers[selectedBet] = 0;
                                    }
                                }
                                pointsText.setText("" + points);
                            }
                        }
                        break;
                    }
                    // Any stop cell other than 0 and 12 ends the round right away, with no extra
                    // spins.
                    if (resultIndex != 12 && resultIndex != 0) {
                        if (alive) {
                            spinButton.setImageResource(2131624021);
                            spinReadyIcon.setVisibility(View.VISIBLE);
                            countdownText.setVisibility(View.GONE);
                            showResultPopup();
                            bindBetZones();
                            if (winnings == 0) {
                                int points = Integer.parseInt(kv.getString("points", "1000"));
                                int allBetNum = 0;
                                for (int j = 0; j < betAmounts.length; j++) {
                                    allBetNum += betAmounts[j];
                                }
                                if (points >= allBetNum) {
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        points -= betAmounts[j];
                                    }
                                } else {
                                    slotSelect0.setImageResource(2131623937);
                                    slotSelect1.setImageResource(2131623937);
                                    slotSelect2.setImageResource(2131623937);
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        betAmounts[j] = 0;
                                        betSymbols[j] = "";
                                        multipliers[selectedBet] = 0;
                                    }
                                }
                                pointsText.setText("" + points);
                            }
                        }
                        break;
                    } else {
                        break;
                    }
                // An answer from the points server. Its body comes from the "value" entry of the
                // message data and is decoded by AppUtils.decodeResponse. The claim button gets
                // its listener back here even when the body cannot be read, because the claim case
                // removed it for a winning round.
                case 101:
                    Bundle b4 = msg.getData();
                    String response4 = b4.getString("value");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    String decoded4 = AppUtils.decodeResponse(response4);
                    if (claimButton != null) {
                        claimButton.setOnClickListener(SlotMachineActivity.this);
                    }
                    if (decoded4 != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(decoded4);
                            int errCode = jsonObject.getInt("errcode");
                            // On errcode 0, the server's balance is stored only when the round
                            // won. Winnings are then added to the stored "get_jifen", "Accumulate"
                            // and "ToDeyJFNumber" counters. Example: winning 200 with Accumulate
                            // at 7900 stores 8100, which reaches accumulateLimit, so later rounds
                            // with a balance above 3000 go to spinAvoidingBets.
                            if (errCode == 0) {
                                if (winnings != 0) {
                                    kv.putString("points", jsonObject.getString("points"));
                                }
                                int totalGet = kv.getInt("get_jifen", 0);
                                int totalMoney = kv.getInt("Accumulate", 0);
                                int todayPoints = kv.getInt("ToDeyJFNumber", 0);
                                totalGet += winnings;
                                kv.putInt("get_jifen", totalGet);
                                totalMoney += winnings;
                                kv.putInt("Accumulate", totalMoney);
                                todayPoints += winnings;
                                kv.putInt("ToDeyJFNumber", todayPoints);

                                // The same display rule as on a loss: stored balance minus the
                                // stakes still placed, or empty slots when the stakes cannot be
                                // covered.
                                int pointsLeft = Integer.parseInt(kv.getString("points", "1000"));
                                int allBetNum = 0;
                                for (int j = 0; j < betAmounts.length; j++) {
                                    allBetNum += betAmounts[j];
                                }
                                if (pointsLeft >= allBetNum) {
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        pointsLeft -= betAmounts[j];
                                    }
                                } else {
                                    slotSelect0.setImageResource(2131623937);
                                    slotSelect1.setImageResource(2131623937);
                                    slotSelect2.setImageResource(2131623937);
                                    for (int j = 0; j < betAmounts.length; j++) {
                                        betAmounts[j] = 0;
                                        betSymbols[j] = "";
                                        multipliers[selectedBet] = 0;
                                    }
                                }
                                pointsText.setText("" + pointsLeft);
                            } else if (errCode == -2) {
                                Toast.makeText(SlotMachineActivity.this, getResources().getString(2131820615), Toast.LENGTH_LONG).show();
                            } else if (errCode == -3) {
                                Toast.makeText(SlotMachineActivity.this, getResources().getString(2131820615), Toast.LENGTH_LONG).show();
                            } else if (errCode == -5) {
                                Toast.makeText(SlotMachineActivity.this, getResources().getString(2131820615), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // The answer to the stake report. updatePoints applies it first, and only then
                // does reportWin send a nonzero win.
                case 102:
                    Bundle b2 = msg.getData();
                    String response2 = b2.getString("value");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    updatePoints(AppUtils.decodeResponse(response2));
                    reportWin();
                    break;
            }
        }
    };

    /**
     * The running spin thread, or null between spins. Every path that starts a spin checks for
     * null first. The thread clears this field itself just before posting its stop, so the
     * extra-spin messages can start the next spin.
     */
    public SpinThread spinner;
    /**
     * The highlighted cell, 0 to 23. Only the spin thread advances it, and a new spin starts
     * counting from wherever the last one stopped.
     */
    public int reelPosition = 0;
    /**
     * Cleared when the player leaves. After that, failed ad loads stop scheduling retries.
     */
    public Boolean running = true;
    /**
     * Bookkeeping for extra spins. Each list starts with the trigger cell, added when the round
     * starts, followed by each extra spin's target. Each count holds how many extra spins have
     * been started.
     */
    public int twiceStopIndex;
    public int twiceStopCount = 0;
    public int oneStopIndex, oneStopCount = 0;
    public List<Integer> twiceStops = new ArrayList<>();
    public List<Integer> oneStops = new ArrayList<>();
    /**
     * The ticker text lines, rebuilt from scratch on every refresh.
     */
    public List<String> tickerLines = new ArrayList<>();
    /**
     * The slot that stake buttons and zone clicks act on, from 0 to 2.
     */
    public int selectedBet = 0;
    /**
     * Stake per slot, in steps of 10. Placing a symbol resets it to 10, bet up stops at 50, and 0
     * goes with an empty slot.
     */
    public int[] betAmounts = {0, 0, 0};
    /**
     * The multiplier of the symbol on each slot, set by placeBet. It is used only for
     * spinAndSettle's potentialWin estimate; the actual payout comes from payoutTable.
     */
    public int[] multipliers = {0, 0, 0};
    /**
     * An empty string marks an empty slot; otherwise the entry holds the symbol name of the bet.
     */
    public String[] betSymbols = {"", "", ""};
    /**
     * Draw pool for pickRandomSymbolIndex: a name's share of the entries sets how often it is
     * drawn. Every entry must also appear in symbolNames, or the draw has no cell to pick from.
     */
    public String[] reelStrip = {"lb", "pg", "ymx", "jz", "qzx", "pgx", "qjx", "qz", "jzx", "lbx", "qj", "ngx", "ym", "goodl2", "ngx", "ymx", "jzx", "lbx", "pg", "qzx", "ng", "pgx", "qjx", "qzx", "qjx", "qj", "lb", "jzx", "ngx", "pgx", "pg", "jz", "qzx", "lb", "qjx", "lbx", "ngx", "ymx", "goodl1", "pgx", "goodl2", "ngx", "jzx", "pg", "qz", "jz", "ymx", "qj", "lbx", "jb25", "pgx", "jz50", "qz", "jzx", "lbx", "ymx", "jz", "pg", "qzx", "qjx"};
    /**
     * A second pool, used while the stored "create_date" counts as today according to
     * AppUtils.isToday. The draw reads only its indices 0 to 37.
     */
    public String[] reelStripShort = {"lb", "pg", "ymx", "jz", "qzx", "pgx", "qjx", "qz", "jzx", "lbx", "qj", "ngx", "ym", "ymx", "jzx", "lbx", "qzx", "ng", "pgx", "qjx", "ngx", "jz", "qjx", "goodl1", "pgx", "goodl2", "ngx", "jzx", "pg", "qz", "qj", "lbx", "jb25", "jz50", "ymx", "jz", "pg", "qzx"};
    /**
     * Cleared in onDestroy, so the end-of-round steps in message 5 are skipped for stops that land
     * after the activity is gone.
     */
    public Boolean alive = true;
    /**
     * Scratch list that pickRandomSymbolIndex clears and refills on every draw.
     */
    public List<Integer> matchIndices = new ArrayList<>();
    /**
     * The name of each reel cell by index. Some names sit on several cells, for example "pg" on 1,
     * 7, 13 and 19, and "jz" on 3 and 15.
     */
    public String[] symbolNames = {"goodl2", "pg", "jzx", "jz", "lb", "ymx", "ym", "pg", "qjx", "qj", "ng", "ngx", "goodl1", "pg", "lbx", "jz", "lb", "jb25", "jz50", "pg", "pgx", "qj", "qz", "qzx"};
    /**
     * The points paid per staked point for a stop on each cell, parallel to symbolNames. Cells 0
     * and 12, which trigger the extra spins, pay 0 themselves.
     */
    public int[] payoutTable = {0, 5, 2, 10, 20, 2, 40, 5, 2, 15, 30, 2, 0, 5, 2, 10, 20, 25, 50, 5, 2, 15, 20, 2};
    /**
     * Runs on pollTimer's own thread, so it only posts message 4 and leaves the view work to
     * uiHandler.
     */
    public TimerTask pollTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 4;
            uiHandler.sendMessage(message);
        }
    };
    /**
     * The target cell of the main spin. 0 leads to one extra spin, 12 to two, and any other cell
     * ends the round at its first stop.
     */
    public int resultIndex;
    /**
     * A daemon timer, so its thread does not keep the process alive. It is cancelled in onDestroy.
     */
    public Timer pollTimer = new Timer(true);
    /**
     * The button of the current result popup. It is replaced whenever showResultPopup inflates a
     * new popup.
     */
    public TextView claimButton;
    /**
     * Points won this round, summed over the main stop and any extra stops.
     */
    public int winnings = 0;
    /**
     * Thresholds for spinAndSettle. Below minPointsLimit the stop is steered onto a staked symbol.
     * With the balance above 3000 and stored Accumulate at or above accumulateLimit, or with
     * potentialWin above winThreshold, the stop avoids every staked symbol.
     */
    public int minPointsLimit = 500;
    public int accumulateLimit = 8000;
    public int winThreshold = 2500;
    /**
     * The result popup and the prize list popup. Each field is cleared after its dismiss call, so
     * a repeated dismiss does nothing.
     */
    public PopupWindow resultPopup;
    public PopupWindow prizePopup;
    public TextView doubleHint;
    public ViewFlipper winnersFlipper;

    public FrameLayout adContainer;
    public AdView bannerAd;
    public ZLoadingDialog loadingDialog;
    public InterstitialAd gameAd;
    public InterstitialAd switchAd;
    public MMKV kv;
    /**
     * True once the game interstitial has loaded. While it is false, spinAndSettle sends every
     * spin to spinAvoidingBets.
     */
    public Boolean gameAdReady = false;
    /**
     * Set by the claim button before it closes the popup. The popup's dismiss listener then skips
     * its own cooldown and report, so a round reports only once.
     */
    public Boolean claimPending = false;
    /**
     * Ad unit ids read from the stored "GGValue" config. Loads and retries only ever use the first
     * id in each list.
     */
    public List<String> gameAdIds;
    public List<String> switchAdIds;
    /**
     * Counts of failed load retries, each capped at 5. A successful game ad load resets its count
     * to 0.
     */
    public int gameAdRetries = 0;
    public int switchAdRetries = 0;
    /**
     * Parallel arrays of 18 labels and 18 images, handed to ImageTextAdapter for the prize list
     * popup.
     */
    public String[] prizeLabels = {"X20", "X2", "X5", "X2", "X40", "X2", "X20", "X2", "X10", "X2", "X15", "X2", "X30", "X2", "X25", "X50", "Twice\nluck", "One\nluck"};
    public int[] prizeImageIds = {2131623988, 2131623989, 2131624007, 2131624008, 2131624031, 2131624032, 2131624012, 2131624013, 2131623981, 2131623983, 2131624010, 2131624011, 2131624004, 2131624005, 2131623977, 2131623982, 2131623965, 2131623966};

    /**
     * While this is empty, onCreate starts loading both interstitials after parsing the ad config.
     */
    public String adConfig = "";

    /**
     * Static entry points, so helper classes that hold the activity can refresh the ticker or load
     * the banner.
     */
    public static void refreshWinnerTicker(SlotMachineActivity activity) {
        activity.populateWinnerTicker();
    }

    public static void loadBannerAd(SlotMachineActivity activity) {
        activity.loadBanner();
    }

    public void dismissPrizePopup() {
        if (prizePopup != null && prizePopup.isShowing()) {
            prizePopup.dismiss();
            prizePopup = null;
        }
    }

    public void dismissResultPopup() {
        if (resultPopup != null && resultPopup.isShowing()) {
            resultPopup.dismiss();
            resultPopup = null;
        }
    }

    /**
     * Milliseconds since the epoch as text, sent as the request's ts field.
     */
    public String currentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Rebuilds the flipper with ten generated lines. Each line has a random number from 1000 to
     * 9999 after "XXX" and one of the four amounts, and gets its own inflated row view. It runs
     * from onCreate and after that on every message 4.
     */
    public final void populateWinnerTicker() {
        winnersFlipper.removeAllViews();
        tickerLines.clear();

        String[] values = {"1000", "1500", "2000", "2500",};
        for (int i = 0; i < 10; i++) {
            Random rand = new Random();
            int Winners = rand.nextInt(9000) + 1000;
            int rd = rand.nextInt(4);
            tickerLines.add("User " + "XXX" + Winners + " just won " + values[rd] + " points!");
        }
        for (int i = 0; i < tickerLines.size(); i++) {
            View ScrollingData = View.inflate(this, 2131493040, null);
            TextView tvmessgae = ScrollingData.findViewById(2131296893);
            tvmessgae.setText(tickerLines.get(i));
            winnersFlipper.addView(ScrollingData);
        }
        winnersFlipper.startFlipping();
    }

    /**
     * Shows a loading dialog that cannot be closed by touching outside it, then sends the round's
     * stake as a negative amount; betTotal 30 sends "-30". The dialog is dismissed when the answer
     * reaches uiHandler.
     */
    public final void reportSpinResult() {
        loadingDialog.setLoadingBuilder(Z_TYPE.SNAKE_CIRCLE);
        loadingDialog.setLoadingColor(Color.parseColor("#3BBBA4"));
        loadingDialog.setHintTextSize(14);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setHintText(getResources().getString(2131820547));
        loadingDialog.show();
        addPoints("-" + betTotal, "games", "Text");
    }

    /** Sends an "addpoints" request: the bet as "games" (answer type "Text"), a win as "game". */
    private void addPoints(String points, String type, String requestType) {
        // firstInstallTime reads as 0 if it was never stored. The whole query string passes
        // through AppUtils.encodeParams and travels as the single v parameter.
        long firstInstallTime = kv.getLong("firstInstallTime", 0);
        String param = String.format("m=%s&uuid=%s&points=%s&type=%s&ts=%s&pk=%s&ver=%s&country=%s&lang=%s&firstInstallTime=%s",
                "addpoints",
                "calveria.free" + AppUtils.deviceId(),
                points,
                type,
                currentTimestamp(),
                "com.calveria.free.global.im",
                AppUtils.getVersionName(this),
                kv.getString("upPhonecountry", ""),
                AppUtils.getLanguage(this),
                "" + firstInstallTime);
        String pa = AppUtils.encodeParams(param);
        // The request is given uiHandler, so its answer comes back as a message on the main
        // thread. requestType travels with the request: "Text" for the stake, empty for a win.
        RequestManager siteBiz = new RequestManager(uiHandler);
        siteBiz.requestType = requestType;
        siteBiz.get("https://api.example/points.php?v=" + pa);
    }

    /**
     * Reports the win once the bet's answer is in: sent together, the two answers could come back
     * in either order, and the older balance could be the one stored.
     */
    public final void reportWin() {
        if (winnings != 0) {
            addPoints("" + winnings, "game", "");
        }
    }

    /**
     * Moves the highlight one cell per step, in a loop, until it has passed its target six times;
     * when the spin starts on its target, the starting cell counts as one pass. Each step is
     * posted as message 1, and the final stop as message 5, followed by a request for an extra
     * spin when the round started on cell 0 or 12.
     */
    public class SpinThread extends Thread {
        public boolean spinning = true;
        public int targetIndex = 100;
        /**
         * Captured when the thread object is built, so it equals the cell where the previous spin
         * stopped.
         */
        public int startIndex = reelPosition;
        public int delay = 500;
        public int speed = 0;
        public int matchCount = 0;

        @Override
        public void run() {
            super.run();
            // The sound setting is read once per spin, so a change takes effect on the next spin.
            boolean soundOn = kv.getBoolean("Game", true);
            while (this.spinning) {
                if (soundOn) {
                    soundPool.play(spinSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                reelPosition++;
                speed++;
                // Wraps from cell 23 back to 0, which keeps reelPosition a valid index into
                // reelCells.
                if (reelPosition > 23) {
                    reelPosition = 0;
                }
                // When the spin starts on its target, that cell counts as the first pass.
                // matchCount is 0 only on the first step, so this adds at most once.
                if (this.targetIndex == this.startIndex) {
                    if (matchCount == 0) {
                        matchCount++;
                    }
                }
                if (this.targetIndex == reelPosition) {
                    matchCount++;
                }
                // Speeds up at the start: 500, 400 and 200 ms for the first three steps, then 40
                // ms per step until the slowdown.
                if (speed == 1) {
                    this.delay = 500;
                }
                if (speed == 2) {
                    this.delay = 400;
                }
                if (speed == 3) {
                    this.delay = 200;
                }
                if (speed == 4) {
                    this.delay = 40;
                }
                // Total steps: five full turns plus the distance to the target
                int aClose;
                // aClose is the step on which the sixth pass lands. Example: start 10 and target 5
                // give -5 + 144 = 139, and the passes fall on steps 19, 43, 67, 91, 115 and 139.
                // Start 5 and target 10 give 125. Start equal to target gives 120.
                if ((this.targetIndex - this.startIndex) >= 0) {
                    aClose = (this.targetIndex - this.startIndex) + 120;
                } else {
                    aClose = (this.targetIndex - this.startIndex) + 120 + 24;
                }
                // Slows the last steps: 200 ms at aClose-3, 400 ms at aClose-2, 500 ms at
                // aClose-1, and that 500 ms carries into the final step. Changing the pass count
                // of 6 means changing the 120 with it, or the slowdown no longer lines up with the
                // stop.
                if (speed == aClose - 1) {
                    this.delay = 500;
                }
                if (speed == aClose - 2) {
                    this.delay = 400;
                }
                if (speed == aClose - 3) {
                    this.delay = 200;
                }
                // The sleep comes before the post, so each delay is how long the previous cell
                // stays lit.
                try {
                    Thread.sleep(this.delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = uiHandler.obtainMessage();
                message.what = 1;
                message.obj = reelPosition;
                uiHandler.sendMessage(message);
                // The sixth pass ends the loop. spinner is cleared before message 5 is posted, so
                // extra-spin messages that follow see null and may start the next spin.
                if (matchCount == 6) {
                    this.spinning = false;
                    spinner = null;
                    message = uiHandler.obtainMessage();
                    message.what = 5;
                    message.obj = reelPosition;
                    uiHandler.sendMessage(message);
                    // Pauses one second after a stop in a round that started on cell 0 or 12, so
                    // the stop stays visible before the next spin begins.
                    if (resultIndex == 0 || resultIndex == 12) {
                        delay = 1000;
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (resultIndex == 0) {

                        // Only asks for the extra spin. The handler's counter decides whether a
                        // spin actually starts.
                        if (oneStopCount <= 1) {
                            message = uiHandler.obtainMessage();
                            message.what = 2;
                            uiHandler.sendMessage(message);
                        }
                    }
                    if (resultIndex == 12) {
                        if (twiceStopCount <= 2) {
                            message = uiHandler.obtainMessage();
                            message.what = 3;
                            uiHandler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws in two steps: first a name from the active pool, then one of the cells that carry that
     * name, chosen uniformly. Example: drawing "pg" gives cell 1, 7, 13 or 19 with equal chance.
     */
    public final int pickRandomSymbolIndex() {

        matchIndices.clear();
        Random r = new Random();
        String prereelStripCode;
        if (AppUtils.isToday(kv.getString("create_date", ""))) {
            prereelStripCode = reelStripShort[r.nextInt(38)];
        } else {
            prereelStripCode = reelStrip[r.nextInt(60)];
        }
        for (int i = 0; i < symbolNames.length; i++) {
            if (prereelStripCode.equals(symbolNames[i])) {
                matchIndices.add(i);
            }
        }
        // If the drawn name matches no cell, the list is empty and nextInt throws on a zero bound.
        int selectedIndex = matchIndices.get(r.nextInt(matchIndices.size()));
        return selectedIndex;
    }

    /**
     * Makes this activity the listener for every bet zone, slot selector, stake button and the
     * prize list button. The spin case removes most of these for the length of a spin, and the
     * round end calls this method to restore them.
     */
    public final void bindBetZones() {
        jzZone.setOnClickListener(this);
        lbZone.setOnClickListener(this);
        jb25Zone.setOnClickListener(this);
        jz50Zone.setOnClickListener(this);
        pgZone.setOnClickListener(this);
        pgxZone.setOnClickListener(this);
        qjZone.setOnClickListener(this);
        qzZone.setOnClickListener(this);
        qzxZone.setOnClickListener(this);
        jzSideZone.setOnClickListener(this);
        pgSideZone.setOnClickListener(this);
        jzxZone.setOnClickListener(this);
        jzBackZone.setOnClickListener(this);
        lbSideZone.setOnClickListener(this);
        ymxZone.setOnClickListener(this);
        ymZone.setOnClickListener(this);
        pgBackZone.setOnClickListener(this);
        qjxZone.setOnClickListener(this);
        qjSideZone.setOnClickListener(this);
        ngZone.setOnClickListener(this);
        ngxZone.setOnClickListener(this);
        extraZone.setOnClickListener(this);
        pgAltZone.setOnClickListener(this);
        lbxZone.setOnClickListener(this);
        slotSelect0.setOnClickListener(this);
        slotSelect1.setOnClickListener(this);
        slotSelect2.setOnClickListener(this);
        betUpButton.setOnClickListener(this);
        betDownButton.setOnClickListener(this);
        prizeListButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The balance is read from the shown text rather than from storage, so it already reflects
        // stakes placed since the last round.
        int points = Integer.parseInt(pointsText.getText().toString());
        boolean soundOn = kv.getBoolean("Game", true);
        switch (v.getId()) {
            // Prize list popup, using the Arabic layout when the locale language is "ar". The
            // window is dimmed to half alpha, and WindowAlphaResetListener is attached to the
            // popup's dismiss.
            case 2131296407: {
                View contentView;
                if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
                    contentView = View.inflate(this, 2131492985, null);
                } else {
                    contentView = View.inflate(this, 2131492984, null);
                }
                LinearLayout luckyWheelPrize = contentView.findViewById(2131296726);
                RecyclerView recyclerView = contentView.findViewById(2131296727);
                LinearLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                gridLayoutManager.setSmoothScrollbarEnabled(false);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
                ImageTextAdapter adapter = new ImageTextAdapter(this);
                adapter.icons = prizeImageIds;
                adapter.labels = prizeLabels;
                recyclerView.setAdapter(adapter);
                luckyWheelPrize.setOnClickListener(new PrizeCloseListener(this));
                prizePopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                prizePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                prizePopup.setOutsideTouchable(true);
                prizePopup.setFocusable(true);
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 0.5f;
                getWindow().setAttributes(lp1);
                prizePopup.setOnDismissListener(new WindowAlphaResetListener(this));
                prizePopup.setAnimationStyle(2131886798);
                prizePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            }
            // Bet up. The shown balance must stay above 0 after taking 10, and the stake only
            // rises on a filled slot below 50, so it runs 10, 20, 30, 40, 50. Example: shown 25
            // and stake 20 give remaining 15, stake 30, and 15 shown. A balance of 10 or less
            // shows the toast even for an empty slot.
            case 2131296410: {
                int remaining = Integer.parseInt(pointsText.getText().toString()) - 10;
                if (remaining > 0) {
                    if (!betSymbols[selectedBet].equals("") && betAmounts[selectedBet] < 50) {
                        if (soundOn) {
                            soundPool.play(betSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                        }
                        betAmounts[selectedBet] += 10;
                        pointsText.setText("" + remaining);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                betText.setText("" + betAmounts[selectedBet]);
                break;
            }
            // Bet down. Returns 10 to the shown balance; when the stake reaches 0, the slot's
            // symbol and multiplier are cleared and its image is reset.
            case 2131296411: {
                if (!betSymbols[selectedBet].equals("") && betAmounts[selectedBet] > 0) {
                    if (soundOn) {
                        soundPool.play(decreaseSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                    betAmounts[selectedBet] -= 10;
                    int shownPoints = Integer.parseInt(pointsText.getText().toString());
                    pointsText.setText("" + (shownPoints + 10));
                    if (betAmounts[selectedBet] == 0) {
                        betSymbols[selectedBet] = "";
                        multipliers[selectedBet] = 0;
                        if (selectedBet == 0) {
                            slotSelect0.setImageResource(2131623937);
                        } else if (selectedBet == 1) {
                            slotSelect1.setImageResource(2131623937);
                        } else if (selectedBet == 2) {
                            slotSelect2.setImageResource(2131623937);
                        }
                    }
                }
                betText.setText("" + betAmounts[selectedBet]);
                break;
            }
            // Every zone case follows the same pattern. It needs more than 10 shown points, shows
            // the symbol's image on the selected slot, and calls placeBet with the symbol and its
            // multiplier, which equals the payoutTable value for that name. This zone and
            // 2131296420 both place "jz".
            case 2131296413:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623981);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623981);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623981);
                    }
                    placeBet("jz", 10, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296416:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624007);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624007);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624007);
                    }
                    placeBet("pg", 5, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296418:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623983);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623983);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623983);
                    }
                    placeBet("jzx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296420:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623981);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623981);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623981);
                    }
                    placeBet("jz", 10, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296422:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623988);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623988);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623988);
                    }
                    placeBet("lb", 20, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296424:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624032);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624032);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624032);
                    }
                    placeBet("ymx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296426:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624031);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624031);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624031);
                    }
                    placeBet("ym", 40, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296428:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624007);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624007);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624007);
                    }
                    placeBet("pg", 5, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296430:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624011);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624011);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624011);
                    }
                    if (soundOn) {
                        soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                    }
                    placeBet("qjx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296432:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624010);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624010);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624010);
                    }
                    placeBet("qj", 15, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            // Slot selectors. Each makes its slot current, shows its marker panel, and shows its
            // stake in betText.
            case 2131296434:
                selectedBet = 0;
                if (soundOn) {
                    if (soundOn)
                        soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                betPanel0.setVisibility(View.VISIBLE);
                betPanel1.setVisibility(View.GONE);
                betPanel2.setVisibility(View.GONE);
                betText.setText("" + betAmounts[selectedBet]);
                break;
            case 2131296437:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623988);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623988);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623988);
                    }
                    placeBet("lb", 20, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296438:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624004);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624004);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624004);
                    }
                    placeBet("ng", 30, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296440:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624005);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624005);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624005);
                    }
                    placeBet("ngx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296444:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624007);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624007);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624007);
                    }
                    placeBet("pg", 5, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296446:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623989);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623989);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623989);
                    }
                    placeBet("lbx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296448:
                selectedBet = 1;
                if (soundOn) {
                    soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                betPanel0.setVisibility(View.GONE);
                betPanel1.setVisibility(View.VISIBLE);
                betPanel2.setVisibility(View.GONE);
                betText.setText("" + betAmounts[selectedBet]);
                break;
            case 2131296451:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623977);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623977);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623977);
                    }
                    placeBet("jb25", 25, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296452:
                selectedBet = 2;
                if (soundOn) {
                    soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                betPanel0.setVisibility(View.GONE);
                betPanel1.setVisibility(View.GONE);
                betPanel2.setVisibility(View.VISIBLE);
                betText.setText("" + betAmounts[selectedBet]);
                break;
            case 2131296455:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131623982);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131623982);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131623982);
                    }
                    placeBet("jz50", 50, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296457:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624007);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624007);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624007);
                    }
                    placeBet("pg", 5, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296459:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624008);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624008);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624008);
                    }
                    placeBet("pgx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296461:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624010);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624010);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624010);
                    }
                    placeBet("qj", 15, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296463:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624012);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624012);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624012);
                    }
                    placeBet("qz", 20, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            case 2131296465:
                if (points - 10 > 0) {
                    if (selectedBet == 0) {
                        slotSelect0.setImageResource(2131624013);
                    } else if (selectedBet == 1) {
                        slotSelect1.setImageResource(2131624013);
                    } else if (selectedBet == 2) {
                        slotSelect2.setImageResource(2131624013);
                    }
                    placeBet("qzx", 2, soundOn, points);
                } else {
                    Toast.makeText(this, getResources().getString(2131820599), Toast.LENGTH_LONG).show();
                }
                break;
            // Spin button. After five failed game ad retries the counter is reset and the first id
            // is loaded again, so every spin can restart the retry cycle.
            case 2131296467:

                if (gameAdRetries >= 5) {
                    gameAdRetries = 0;
                    if (gameAdIds != null && gameAdIds.size() != 0) {
                        loadGameAd(gameAdIds.get(0));
                    }
                }
                // A spin needs at least one filled slot; with all three empty only a message is
                // shown.
                if (betSymbols[0].equals("") && betSymbols[1].equals("") && betSymbols[2].equals("")) {
                    Toast.makeText(this, getResources().getString(2131820623), Toast.LENGTH_LONG).show();
                } else {
                    // While the spin runs, the bet controls lose their listeners so slots and
                    // stakes cannot change mid-round; only the prize list stays usable.
                    // bindBetZones restores them when the round ends.
                    AppUtils.resetState();
                    jzZone.setOnClickListener(null);
                    lbZone.setOnClickListener(null);
                    jb25Zone.setOnClickListener(null);
                    jz50Zone.setOnClickListener(null);
                    pgZone.setOnClickListener(null);
                    pgxZone.setOnClickListener(null);
                    qjZone.setOnClickListener(null);
                    qzZone.setOnClickListener(null);
                    qzxZone.setOnClickListener(null);
                    jzSideZone.setOnClickListener(null);
                    pgSideZone.setOnClickListener(null);
                    jzxZone.setOnClickListener(null);
                    jzBackZone.setOnClickListener(null);
                    lbSideZone.setOnClickListener(null);
                    ymxZone.setOnClickListener(null);
                    ymZone.setOnClickListener(null);
                    pgBackZone.setOnClickListener(null);
                    qjxZone.setOnClickListener(null);
                    qjSideZone.setOnClickListener(null);
                    ngZone.setOnClickListener(null);
                    ngxZone.setOnClickListener(null);
                    extraZone.setOnClickListener(null);
                    pgAltZone.setOnClickListener(null);
                    lbxZone.setOnClickListener(null);
                    slotSelect0.setOnClickListener(null);
                    slotSelect1.setOnClickListener(null);
                    slotSelect2.setOnClickListener(null);
                    betUpButton.setOnClickListener(null);
                    betDownButton.setOnClickListener(null);
                    prizeListButton.setOnClickListener(this);

                    // betTotal is summed before spinAndSettle, and the later stake report sends
                    // this value.
                    betTotal = 0;
                    for (int j = 0; j < betAmounts.length; j++) {
                        betTotal += betAmounts[j];
                    }
                    spinAndSettle();
                }
                break;
            // Claim button. claimPending is set before the popup is dismissed, so the dismiss
            // listener sees it and skips its own cooldown and report. The spin button stays
            // disabled until the cooldown's finish listener turns it back on.
            case 2131296721: {
                claimPending = true;
                if (winnings != 0) {
                    spinButton.setImageResource(2131624022);
                    claimButton.setOnClickListener(null);
                } else {
                    dismissResultPopup();
                }
                countdownText.setVisibility(View.VISIBLE);
                spinReadyIcon.setVisibility(View.GONE);
                spinButton.setImageResource(2131624022);
                spinButton.setOnClickListener(null);
                dismissResultPopup();
                // The stored interval is in seconds, default 10, and is turned into milliseconds
                // for the timer.
                int interval = kv.getInt("interval", 10);
                CountDownTimer timer = new CooldownTimer(interval * 1000, countdownText);
                // finishListener is static, so the timer that finishes calls whichever listener
                // was assigned last.
                CooldownTimer.finishListener = new CooldownTimer.CooldownFinishListener() {
                    @Override
                    public void onCountdownEnd() {
                        AppUtils.resetState();
                        countdownText.setVisibility(View.GONE);
                        spinReadyIcon.setVisibility(View.VISIBLE);
                        spinButton.setImageResource(2131624021);
                        spinButton.setOnClickListener(SlotMachineActivity.this);
                    }
                };
                timer.start();
                reportSpinResult();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the Arabic layout when the locale language is "ar". The view ids looked up below
        // must exist in both layouts.
        super.onCreate(savedInstanceState);
        if (getResources().getConfiguration().locale.getLanguage().equals("ar")) {
            setContentView(2131492913);
        } else {
            setContentView(2131492912);
        }
        loadingDialog = new ZLoadingDialog(this);
        kv = MMKV.defaultMMKV();
        // The stored "ToDeyJFNumber" counter is reset to 0 every time this activity is created.
        kv.putInt("ToDeyJFNumber", 0);
        // Each zone is looked up together with the reel cell that sits in it, and the cell numbers
        // follow the 0 to 23 order of symbolNames.
        jzZone = findViewById(2131296413); reelCell15 = findViewById(2131296436);
        lbZone = findViewById(2131296437); reelCell16 = findViewById(2131296450);
        jb25Zone = findViewById(2131296451); reelCell17 = findViewById(2131296454);
        jz50Zone = findViewById(2131296455); reelCell18 = findViewById(2131296456);
        pgZone = findViewById(2131296457); reelCell19 = findViewById(2131296458);
        pgxZone = findViewById(2131296459); reelCell20 = findViewById(2131296460);
        qjZone = findViewById(2131296461); reelCell21 = findViewById(2131296462);
        lbxZone = findViewById(2131296446); reelCell14 = findViewById(2131296447);
        qzZone = findViewById(2131296463); reelCell22 = findViewById(2131296464);
        pgAltZone = findViewById(2131296444); reelCell13 = findViewById(2131296445);
        qzxZone = findViewById(2131296465); reelCell23 = findViewById(2131296466);
        extraZone = findViewById(2131296442); reelCell12 = findViewById(2131296443);
        jzSideZone = findViewById(2131296414); reelCell0 = findViewById(2131296415);
        ngxZone = findViewById(2131296440); reelCell11 = findViewById(2131296441);
        pgSideZone = findViewById(2131296416); reelCell1 = findViewById(2131296417);
        ngZone = findViewById(2131296438); reelCell10 = findViewById(2131296439);
        jzxZone = findViewById(2131296418); reelCell2 = findViewById(2131296419);
        qjSideZone = findViewById(2131296432); reelCell9 = findViewById(2131296433);
        qjxZone = findViewById(2131296430); reelCell8 = findViewById(2131296431);
        pgBackZone = findViewById(2131296428); reelCell7 = findViewById(2131296429);
        ymZone = findViewById(2131296426); reelCell6 = findViewById(2131296427);
        ymxZone = findViewById(2131296424); reelCell5 = findViewById(2131296425);
        lbSideZone = findViewById(2131296422); reelCell4 = findViewById(2131296423);
        jzBackZone = findViewById(2131296420); reelCell3 = findViewById(2131296421);
        slotSelect0 = findViewById(2131296434); betPanel0= findViewById(2131296435);
        slotSelect1 = findViewById(2131296448); betPanel1= findViewById(2131296449);
        slotSelect2 = findViewById(2131296452); betPanel2= findViewById(2131296453);
        pointsText = findViewById(2131296406);
        betUpButton = findViewById(2131296410);
        betDownButton = findViewById(2131296411);
        betText = findViewById(2131296408);
        spinReadyIcon = findViewById(2131296468);
        countdownText = findViewById(2131296469);
        infoButton = findViewById(2131296412);prizeListButton=findViewById(2131296407);
        // Cell 0 starts lit because reelPosition starts at 0.
        reelCell0.setVisibility(View.VISIBLE);
        pointsText.setText(kv.getString("points", "1000"));
        spinButton = findViewById(2131296467); AppUtils.resetState(); spinButton.setOnClickListener(this);
        spinButton.setImageResource(2131624021);
        // Up to 12 sounds can play at once, on the system audio stream.
        soundPool = new SoundPool(12, AudioManager.STREAM_SYSTEM, 5);
        betSoundId = soundPool.load(this, 2131755008, 1);
        decreaseSoundId = soundPool.load(this, 2131755009, 1);
        loseSoundId = soundPool.load(this, 2131755014, 1);
        winSoundId = soundPool.load(this, 2131755029, 1);
        clickSoundId = soundPool.load(this, 2131755027, 1);
        spinSoundId = soundPool.load(this, 2131755011, 1);
        // The array order must match symbolNames and payoutTable, since stop indices are shared
        // between them.
        reelCells[0] = reelCell0;reelCells[1] = reelCell1;reelCells[2] = reelCell2;reelCells[3] = reelCell3;reelCells[4] = reelCell4;reelCells[5] = reelCell5;
        reelCells[6] = reelCell6;reelCells[7] = reelCell7;reelCells[8] = reelCell8;reelCells[9] = reelCell9;reelCells[10] = reelCell10;reelCells[11] = reelCell11;
        reelCells[12] = reelCell12;reelCells[13] = reelCell13;reelCells[14] = reelCell14;reelCells[15] = reelCell15;reelCells[16] = reelCell16;reelCells[17] = reelCell17;
        reelCells[18] = reelCell18;reelCells[19] = reelCell19;reelCells[20] = reelCell20;reelCells[21] = reelCell21;
        reelCells[22] = reelCell22;reelCells[23] = reelCell23;bindBetZones();
        winnersFlipper = findViewById(2131296409);
        populateWinnerTicker();
        adContainer = findViewById(2131296485);
        // The banner loader is posted to the container's message queue, so it runs after onCreate
        // returns rather than during it.
        adContainer.post(new AdBannerLoader(this));
        // The stored ad config must be JSON with an "ads" array whose entries carry "adPlaceID",
        // "adStatus" and "adSources". Sources under "med_games" feed gameAdIds and sources under
        // "med_switch" feed switchAdIds. A missing key throws JSONException and skips the ad loads
        // below.
        String GGValue = kv.getString("GGValue", "");
        if (!GGValue.equals("")) {
            gameAdIds = new ArrayList<>();
            switchAdIds = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(GGValue);
                JSONArray jsonArray1 = jsonObject.getJSONArray("ads");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObjectdata = jsonArray1.getJSONObject(i);
                    String adPlaceID = jsonObjectdata.getString("adPlaceID");
                    String adStatus = jsonObjectdata.getString("adStatus");
                    JSONArray jsonArray2 = jsonObjectdata.getJSONArray("adSources");
                    if (adPlaceID.equals("med_games")) {
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObjectdata2 = jsonArray2.getJSONObject(j);
                            String adFormatType = jsonObjectdata2.getString("adFormatType");
                            String adPlaceID2 = jsonObjectdata2.getString("adPlaceID");
                            String adStatus2 = jsonObjectdata2.getString("adStatus");
                            gameAdIds.add(adPlaceID2);
                        }
                    }
                    if (adPlaceID.equals("med_switch")) {
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject jsonObjectdata2 = jsonArray2.getJSONObject(j);
                            String adFormatType = jsonObjectdata2.getString("adFormatType");
                            String adPlaceID2 = jsonObjectdata2.getString("adPlaceID");
                            String adStatus2 = jsonObjectdata2.getString("adStatus");
                            switchAdIds.add(adPlaceID2);
                        }
                    }
                }
                if (adConfig.equals("")) {
                    gameAdRetries = 0;
                    switchAdRetries = 0;
                    gameAdReady = false;
                    if (gameAdIds != null && gameAdIds.size() != 0) {
                        loadGameAd(gameAdIds.get(0));
                    }
                    if (switchAdIds != null && switchAdIds.size() != 0) {
                        loadSwitchAd(switchAdIds.get(0));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The first run comes right away and then every 60 seconds, each one posting message 4.
        pollTimer.schedule(pollTask, 0, 60000);
        infoButton.setOnClickListener(new SlotMachineCloseListener(this));
    }


    /**
     * The banner width is taken in density-independent pixels. Before layout the container reports
     * 0, so the screen width is used instead. Example: 1080 px at density 3.0 gives 360.
     */
    public final void loadBanner() {
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);
        Display display_ = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display_.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAd.setAdSize(adSize);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Shows the round's winnings and the stored points minus the stakes still placed. The button
     * text, the subtitle and the sound differ between a win and a loss. On dismiss, the window
     * alpha is restored and a loaded game ad is shown; unless the claim button was used, the
     * cooldown and stake report start from there.
     */
    public final void showResultPopup() {
        // Cleared for each new popup, so a dismiss without a claim is handled by the dismiss
        // listener.
        claimPending = false;
        String language = getResources().getConfiguration().locale.getLanguage();
        View contentView;
        if (language.equals("ar")) {
            contentView = View.inflate(this, 2131492983, null);
        } else {
            contentView = View.inflate(this, 2131492982, null);
        }
        TextView tv_money = contentView.findViewById(2131296722);
        TextView tv_points = contentView.findViewById(2131296720);
        claimButton = contentView.findViewById(2131296721);
        doubleHint = contentView.findViewById(2131296724);
        LinearLayout ll_close_c = contentView.findViewById(2131296725);
        RelativeLayout btnTxet = contentView.findViewById(2131296719);
        TextView runTime = contentView.findViewById(2131296723);
        tv_money.setText("" + winnings);
        // Example: stored 1000 with stakes 10, 20 and 0 shows 970.
        int pointsLeft = Integer.parseInt(kv.getString("points", "1000"));
        for (int j = 0; j < betAmounts.length; j++) {
            pointsLeft -= betAmounts[j];
        }
        tv_points.setText("" + pointsLeft);
        resultPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resultPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resultPopup.setOutsideTouchable(true);
        resultPopup.setFocusable(true);
        doubleHint.setVisibility(View.GONE);
        ll_close_c.setVisibility(View.GONE);
        ll_close_c.setOnClickListener(new SlotMachinePopupCloser(this));
        claimButton.setVisibility(View.VISIBLE);
        btnTxet.setVisibility(View.VISIBLE);
        boolean soundOn = kv.getBoolean("Game", true);
        if (winnings == 0) {
            claimButton.setText(getResources().getString(2131820617));
            runTime.setText(" ");
            if (soundOn) {
                soundPool.play(loseSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        } else {
            claimButton.setText(getResources().getString(2131820589));
            runTime.setText(getResources().getString(2131820562));
            if (soundOn) {
                soundPool.play(winSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                if (gameAd != null) {
                    gameAd.show(SlotMachineActivity.this);
                }
                // Runs when the popup is closed without the claim button, for example by touching
                // outside it. It repeats the claim case's cooldown and report, so every round ends
                // with exactly one of the two.
                if (!claimPending) {
                    countdownText.setVisibility(View.VISIBLE);
                    spinReadyIcon.setVisibility(View.GONE);
                    spinButton.setImageResource(2131624022);
                    spinButton.setOnClickListener(null);
                    dismissResultPopup();
                    int interval = kv.getInt("interval", 10);

                    CountDownTimer timer = new CooldownTimer(interval * 1000, countdownText);
                    CooldownTimer.finishListener = new CooldownTimer.CooldownFinishListener() {
                        @Override
                        public void onCountdownEnd() {
                            AppUtils.resetState();
                            countdownText.setVisibility(View.GONE);
                            spinReadyIcon.setVisibility(View.VISIBLE);
                            spinButton.setImageResource(2131624021);
                            spinButton.setOnClickListener(SlotMachineActivity.this);
                        }
                    };

                    timer.start();
                    reportSpinResult();
                }
            }
        });
        resultPopup.setAnimationStyle(2131886798);
        resultPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // The listener is set after the popup is shown, on the button of the popup that was just
        // inflated.
        claimButton.setOnClickListener(SlotMachineActivity.this);
    }

    /**
     * If an ad is already held, it is only marked ready. Otherwise a load starts, and a success
     * stores the ad, marks it ready, resets the retry count, and attaches GameAdCallback.
     */
    public final void loadGameAd(String adUnitId) {
        if (gameAd != null) {
            gameAdReady = true;
        } else {
            gameAdReady = false;
            AdRequest.Builder builder = new AdRequest.Builder();
            InterstitialAd.load(this, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    gameAd = ad;
                    gameAdReady = true;
                    gameAdRetries = 0;
                    ad.setFullScreenContentCallback(new GameAdCallback(SlotMachineActivity.this));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError errorvalue) {
                    gameAd = null;
                    gameAdReady = false;
                    // After a failure, another load of the first id is scheduled 10 seconds later,
                    // at most five times while the game is running; the spin button can reset the
                    // count.
                    if (running) {
                        if (gameAdRetries < 5) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (gameAdIds == null || gameAdIds.size() == 0) {
                                        return;
                                    } else {
                                        loadGameAd(gameAdIds.get(0));
                                    }
                                }
                            }, 10 * 1000);
                            gameAdRetries++;
                        }
                    }
                }
            });
        }
    }

    /**
     * Loads the interstitial shown on the back key, only when none is held. Failures retry after
     * 10 seconds, at most five times, while the game runs.
     */
    public final void loadSwitchAd(String adUnitId) {
        if (switchAd == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            InterstitialAd.load(this, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    switchAd = ad;
                    ad.setFullScreenContentCallback(new SwitchAdCallback(SlotMachineActivity.this));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    switchAd = null;
                    if (running) {
                        if (switchAdRetries < 5) {
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (switchAdIds == null || switchAdIds.size() == 0) {
                                        return;
                                    } else {
                                        loadSwitchAd(switchAdIds.get(0));
                                    }
                                }
                            }, 10 * 1000);
                            switchAdRetries++;
                        }
                    }
                }

            });
        }
    }

    /**
     * Applies a stake answer. A null body, for example one that could not be decoded, is ignored.
     * On errcode 0, betTotal is subtracted from the stored counters and the server's balance is
     * stored. Example: Accumulate 500 and betTotal 30 store 470. Any other code shows the server's
     * "msg".
     */
    public final void updatePoints(String newPoints) {
        if (newPoints == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(newPoints);
            int errCode = jsonObject.getInt("errcode");
            if (errCode == 0) {
                int totalMoney = kv.getInt("Accumulate", 0);
                int todayPoints = kv.getInt("ToDeyJFNumber", 0);
                totalMoney -= betTotal;
                kv.putInt("Accumulate", totalMoney);
                kv.putString("points", jsonObject.getString("points"));
                todayPoints -= betTotal;
                kv.putInt("ToDeyJFNumber", todayPoints);
                int pointsLeft = Integer.parseInt(kv.getString("points", "1000"));
                int allBetNum = 0;
                for (int j = 0; j < betAmounts.length; j++) {
                    allBetNum += betAmounts[j];
                }
                // As elsewhere, the shown balance leaves out the stakes still placed, or the slots
                // are emptied when the stakes cannot be covered.
                if (pointsLeft >= allBetNum) {
                    for (int j = 0; j < betAmounts.length; j++) {
                        pointsLeft -= betAmounts[j];
                    }
                } else {
                    slotSelect0.setImageResource(2131623937);
                    slotSelect1.setImageResource(2131623937);
                    slotSelect2.setImageResource(2131623937);
                    for (int j = 0; j < betAmounts.length; j++) {
                        betAmounts[j] = 0;
                        betSymbols[j] = "";
                        multipliers[selectedBet] = 0;
                    }
                }
                pointsText.setText("" + pointsLeft);
            } else {
                Toast.makeText(SlotMachineActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Leaves the soundOn as the back key does without an ad: stops it, result code 10, finish. */
    public void leaveGame() {
        running = false;
        setResult(10, new Intent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. A loaded switch ad is shown, and what happens after it
        // is left to SwitchAdCallback; otherwise the activity closes with result code 10.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchAd != null) {
                switchAd.show(SlotMachineActivity.this);
            } else {
                running = false;
                Intent intent = new Intent();
                setResult(10, intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The banner is paused and resumed with the activity, and only once it exists.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the activity becomes visible, the spin button is enabled and shows its ready
        // image.
        AppUtils.resetState();
        spinButton.setOnClickListener(this);
        spinButton.setImageResource(2131624021);
    }

    @Override
    public void onDestroy() {
        // alive is cleared here so spin stops arriving late skip their view work. Cancelling
        // pollTimer stops the once-a-minute ticker posts.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        pollTimer.cancel();
        alive = false;
        // The cooldown's finish listener is static; clearing it lets this activity go.
        CooldownTimer.finishListener = null;
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Starts a round. It clears the per-round state, draws a natural result, estimates
     * potentialWin from slots holding the same symbol, and then decides whether the stop stays as
     * drawn, is steered onto a staked symbol, or avoids every staked symbol. The chosen cell
     * becomes the spin thread's target.
     */
    public final void spinAndSettle() {
        resultIndex = pickRandomSymbolIndex();
        spinButton.setImageResource(2131624022);
        spinReadyIcon.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
        // Counters, stop lists and winnings are cleared here, so the extra spins and message 5
        // start each round from zero.
        twiceStopCount = 0;
        oneStopCount = 0;
        winnings = 0;
        twiceStops.clear();
        oneStops.clear();
        String points = kv.getString("points", "1000");
        // Largest payout possible when several slots hold the same symbol
        int potentialWin;
        // All three slots equal, which includes all three empty: every slot's stake times its
        // multiplier is summed. Example: "jz" on all three with stakes 10, 20 and 20 gives 500.
        if (betSymbols[0].equals(betSymbols[1]) && betSymbols[1].equals(betSymbols[2])) {
            int allBetNum = 0;
            for (int j = 0; j < betAmounts.length; j++) {
                allBetNum += betAmounts[j] * multipliers[j];
            }
            potentialWin = allBetNum;
        } else {
            // When exactly two slots match, only that pair is summed. When no two slots match,
            // every branch gives 0.
            if (betSymbols[0].equals(betSymbols[1]) && !betSymbols[1].equals(betSymbols[2])) {
                int allBetNum = 0;
                allBetNum += betAmounts[0] * multipliers[0];
                allBetNum += betAmounts[1] * multipliers[1];
                potentialWin = allBetNum;
            } else if (betSymbols[0].equals(betSymbols[2]) && !betSymbols[0].equals(betSymbols[1])) {
                int allBetNum = 0;
                allBetNum += betAmounts[0] * multipliers[0];
                allBetNum += betAmounts[2] * multipliers[2];
                potentialWin = allBetNum;
            } else if (betSymbols[1].equals(betSymbols[2]) && !betSymbols[1].equals(betSymbols[0])) {
                int allBetNum = 0;
                allBetNum += betAmounts[1] * multipliers[1];
                allBetNum += betAmounts[2] * multipliers[2];
                potentialWin = allBetNum;
            } else {
                if (betSymbols[0].equals(betSymbols[1])) {
                    potentialWin = 0;
                } else if (betSymbols[0].equals(betSymbols[2])) {
                    potentialWin = 0;
                } else potentialWin = betSymbols[1].equals(betSymbols[2]) ? 0 : 0;
            }
        }
        // Decision ladder. No loaded game ad, or potentialWin above winThreshold, means avoiding
        // the bets. A balance below minPointsLimit means steering onto a bet. A balance from 500
        // to 3000 keeps the natural draw. Above 3000 the draw is kept unless stored Accumulate has
        // reached accumulateLimit, in which case the bets are avoided.
        if (gameAdReady) {
            if (potentialWin <= winThreshold) {
                if (Integer.parseInt(points) >= minPointsLimit) {
                    if (Integer.parseInt(points) <= 3000) {
                        accumulate = kv.getInt("Accumulate", 0);
                        if (spinner == null) {
                            spinner = new SpinThread();
                            // Putting the trigger cell first in its list is what lets message 1
                            // keep it lit during the extra spins.
                            if (resultIndex == 12) {
                                twiceStops.add(resultIndex);
                            } else
                                if (resultIndex == 0) {
                                    oneStops.add(resultIndex);
                                }
                            spinner.targetIndex = resultIndex;
                            spinner.start();
                        }
                    } else {
                        accumulate = kv.getInt("Accumulate", 0);
                        if (accumulate >= accumulateLimit) {
                            spinAvoidingBets(betAmounts[0] != 0 ? betSymbols[0] : "", betAmounts[1] != 0 ? betSymbols[1] : "", betAmounts[2] != 0 ? betSymbols[2] : "");
                        } else {
                            if (spinner == null) {
                                spinner = new SpinThread();
                                if (resultIndex == 12) {
                                    twiceStops.add(resultIndex);
                                } else
                                    if (resultIndex == 0) {
                                        oneStops.add(resultIndex);
                                    }
                                spinner.targetIndex = resultIndex;
                                spinner.start();
                            }
                        }
                    }
                } else {
                    // Low balance: steer the result onto one of the placed bets
                    Random r = new Random();
                    // Each branch takes the first cell whose name matches, so a steered "pg"
                    // always lands on cell 1 and a steered "jz" on cell 3. With two slots staked,
                    // a slot is redrawn for every cell tested, which favours the symbol found at
                    // the lower index.
                    if (betAmounts[0] != 0 && betAmounts[1] != 0 && betAmounts[2] != 0) {
                        int omp = r.nextInt(3);
                        for (int j = 0; j < symbolNames.length; j++) {
                            if (betSymbols[omp].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] != 0 && betAmounts[1] == 0 && betAmounts[2] == 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            if (betSymbols[0].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] == 0 && betAmounts[1] != 0 && betAmounts[2] == 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            if (betSymbols[1].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] == 0 && betAmounts[1] == 0 && betAmounts[2] != 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            if (betSymbols[2].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] != 0 && betAmounts[1] == 0 && betAmounts[2] != 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            int[] pair = {0, 2};
                            int omp = r.nextInt(2);
                            if (betSymbols[pair[omp]].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] == 0 && betAmounts[1] != 0 && betAmounts[2] != 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            int[] pair = {1, 2};
                            int omp = r.nextInt(2);
                            if (betSymbols[pair[omp]].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    } else if (betAmounts[0] != 0 && betAmounts[1] != 0 && betAmounts[2] == 0) {
                        for (int j = 0; j < symbolNames.length; j++) {
                            int[] pair = {0, 1};
                            int omp = r.nextInt(2);
                            if (betSymbols[pair[omp]].equals(symbolNames[j])) {
                                resultIndex = j;
                                break;
                            }
                        }
                    }
                    // If no branch matched, resultIndex keeps the natural draw made at the top of
                    // the method.
                    if (spinner == null) {
                        spinner = new SpinThread();
                        if (resultIndex == 12) {
                            twiceStops.add(resultIndex);
                        } else
                            if (resultIndex == 0) {
                                oneStops.add(resultIndex);
                            }
                        spinner.targetIndex = resultIndex;
                        spinner.start();
                    }
                }
            } else {
                spinAvoidingBets(betAmounts[0] != 0 ? betSymbols[0] : "", betAmounts[1] != 0 ? betSymbols[1] : "", betAmounts[2] != 0 ? betSymbols[2] : "");
            }

        } else {
            spinAvoidingBets(betAmounts[0] != 0 ? betSymbols[0] : "", betAmounts[1] != 0 ? betSymbols[1] : "", betAmounts[2] != 0 ? betSymbols[2] : "");
        }
    }

    /**
     * Redraws recursively until the cell's name matches none of the passed symbols. Callers pass
     * "" for unstaked slots, and no cell has an empty name, so only staked symbols are avoided.
     * The extra spins after cells 0 and 12 draw through pickRandomSymbolIndex without this filter,
     * so they can still pay.
     */
    public final void spinAvoidingBets(String betSymbols0, String betSymbols1, String betSymbols2) {
        resultIndex = pickRandomSymbolIndex();
        if (betSymbols0.equals(symbolNames[resultIndex]) || betSymbols1.equals(symbolNames[resultIndex]) || betSymbols2.equals(symbolNames[resultIndex])) {
            spinAvoidingBets(betSymbols0, betSymbols1, betSymbols2);
        } else {
            if (spinner == null) {
                spinner = new SpinThread();
                if (resultIndex == 12) {
                    twiceStops.add(resultIndex);
                } else
                    if (resultIndex == 0) {
                    oneStops.add(resultIndex);
                }
                spinner.targetIndex = resultIndex;
                spinner.start();
            }
        }
    }

    /**
     * Puts a symbol on the selected slot and resets its stake to 10, returning the previous stake
     * to the shown balance. Example: a slot holding 40 with 500 shown becomes 10, and 530 is
     * shown.
     */
    public final void placeBet(String symbol, int multiplier, boolean soundOn, int points) {
        if (soundOn) {
            soundPool.play(clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        pointsText.setText("" + (betAmounts[selectedBet] - 10 + points));
        betAmounts[selectedBet] = 10;
        betSymbols[selectedBet] = symbol;
        multipliers[selectedBet] = multiplier;
        betText.setText("" + betAmounts[selectedBet]);
    }
}
