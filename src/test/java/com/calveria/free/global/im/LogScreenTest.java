/*
 * Drives LogActivity with Robolectric. AdConfig's registrationStatus is set before the screen is
 * created, then strings are posted on the RxBus tags "CALL_NOTIFICATION" and
 * "CALL_NOTIFICATION_ONE". Idling the main looper delivers each post. The status view log_Tes and
 * the lines view mlog_Tes are checked while the screen is open and again after it is destroyed.
 */
package com.calveria.free.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.calveria.free.global.im.ActivityDemo.LogActivity;
import com.hwangjr.rxbus.RxBus;

import consent.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The debug log screen: the status text, and the lines the app posts while it is open. */
@RunWith(RobolectricTestRunner.class)
public class LogScreenTest {

    @Test
    public void showsStatusTextAndLinesPostedWhileOpen() {
        AdConfig.INSTANCE.registrationStatus = "注册失败";
        ActivityController<LogActivity> controller = Robolectric.buildActivity(LogActivity.class).setup();
        TextView status = controller.get().findViewById(R.id.log_Tes);
        TextView lines = controller.get().findViewById(R.id.mlog_Tes);
        assertEquals("注册失败", status.getText().toString());

        RxBus.get().post("CALL_NOTIFICATION", "激励视频请求成功 ");
        RxBus.get().post("CALL_NOTIFICATION", "lucky激励视频请求成功 ");
        shadowOf(Looper.getMainLooper()).idle();
        // Each post appends " \n" and then the message. The start, "" + " \n" + first, ends in the
        // first message's own space, and the second append adds " \n" + second after it.
        assertEquals(" \n激励视频请求成功  \nlucky激励视频请求成功 ", lines.getText().toString());

        AdConfig.INSTANCE.registrationStatus = "注册成功";
        // The field and the posted payload carry the same new status, so this passes whichever one
        // the screen reads.
        RxBus.get().post("CALL_NOTIFICATION_ONE", "注册成功");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("注册成功", status.getText().toString());

        // After destroy, the screen no longer receives posts, so later lines never reach the view.
        controller.pause().stop().destroy();
        RxBus.get().post("CALL_NOTIFICATION", "after close");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lines.getText().toString().contains("after close"));
    }
}
