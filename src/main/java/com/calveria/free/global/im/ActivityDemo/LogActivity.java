/*
 * Debug screen that shows the current registration status from AdConfig and appends messages
 * posted on the RxBus tag "CALL_NOTIFICATION". It registers with RxBus in onCreate and unregisters
 * in onDestroy. Both handlers run on the main thread and null-check their views. A
 * "CALL_NOTIFICATION_ONE" event only re-reads the status, ignoring its payload.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.os.Bundle;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.calveria.free.global.im.R;

import consent.AdConfig;

public final class LogActivity extends base.BaseActivity {
    public TextView logTextView,textView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecall_activity_log);

        textView = findViewById(R.id.mlog_Tes);
        logTextView = findViewById(R.id.log_Tes);
        RxBus.get().register(this);

        if (logTextView != null){
            logTextView.setText(AdConfig.INSTANCE.registrationStatus);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CALL_NOTIFICATION")})
    public final void setLog(String arg) {
        // Each message is appended after the existing text on a new line, so the log grows for as
        // long as the screen lives.
        CharSequence oldText = textView != null?textView.getText():null;
        if (textView != null){
            textView.setText(oldText + " \n" + arg);
        }

    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("CALL_NOTIFICATION_ONE")})
    public final void setLog1(String arg) {

        if (logTextView != null){
            logTextView.setText(AdConfig.INSTANCE.registrationStatus);
        }
    }

}
