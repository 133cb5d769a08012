/*
 * Handles the end of the in-app review flow for HangUpCallActivity. On success it adds one to the
 * stored "WRateNumber", the count HangUpCallActivity compares with 3 before asking again. On
 * failure it shows the activity's rateReminder view instead.
 */
package com.calveria.free.global.im.ActivityDemo;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RatingCountListener implements OnCompleteListener<Void> {

    public final RatingTaskListener taskListener;

    public RatingCountListener(RatingTaskListener taskListener) {
        this.taskListener = taskListener;
    }

    @Override
    public final void onComplete(Task<Void> task) {

        //如果调用成功
        if (task.isSuccessful()) {
            //评分完成...
            int reviewCount = taskListener.activity.kv.getInt("WRateNumber",0)+1;
            taskListener.activity.kv.putInt("WRateNumber",reviewCount);


        } else {

            taskListener.activity.rateReminder.setVisibility(View.VISIBLE);
        }
    }
}
