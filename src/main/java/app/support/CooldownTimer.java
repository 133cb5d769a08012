/*
 * Counts down a given time and, on each tick, writes the seconds left within the current minute to
 * a TextView as two digits. When time runs out, the view shows "00" and the shared finish
 * listener, if one is set, is told. That listener is static, so setting it replaces it for every
 * timer instance.
 */
package app.support;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class CooldownTimer extends CountDownTimer {
    public static CooldownFinishListener finishListener;
    public final int secondMillis;
    public final int minuteMillis;
    public final int hourMillis;
    public final TextView display;

    /**
     * Counts down millisInFuture ms with a 1 ms tick interval.
     */
    public CooldownTimer(long millisInFuture, TextView textView) {
        super(millisInFuture, 1L);
        secondMillis = 1000;
        minuteMillis = 60000;
        hourMillis = 3600000;
        display = textView;
    }

    /**
     * Values above 9 are shown as is; 0..9 get a leading "0".
     */
    public static String formatTwoDigits(long j) {
        return j > 9 ? String.valueOf(j) : "0" + j;
    }

    @Override
    public void onFinish() {
        display.setText("00");
        CooldownFinishListener listener = finishListener;
        if (listener != null) {
            listener.onCountdownEnd();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Splits the remaining time into units. For example, 3,725,432 ms gives 1 hour, 2 minutes,
        // 5 seconds and 432 ms, and the view shows "05".
        long hours = millisUntilFinished / hourMillis;
        long minutesRemainder = millisUntilFinished - hours * hourMillis;
        long minutes = minutesRemainder / minuteMillis;
        long secondsRemainder = minutesRemainder - minutes * minuteMillis;
        long seconds = secondsRemainder / secondMillis;
        long millis = secondsRemainder - seconds * secondMillis;
        
        formatTwoDigits(hours);
        formatTwoDigits(minutes);
        
        String secondO = formatTwoDigits(seconds);
        String msO = String.valueOf(millis);
        
        if (millis > 99) {
            msO.substring(0, msO.length() - 1);
        }
        
        display.setText(secondO);
    }

    public interface CooldownFinishListener {
        void onCountdownEnd();
    }
}
