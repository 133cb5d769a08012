/*
 * Receives the result of setRatingEvent's review-info request. On success it launches the review
 * flow on the same HangUpCallActivity and chains RatingCountListener, which reaches the activity
 * through the activity field here. On failure nothing happens, so the stored count is unchanged
 * and rateReminder stays as it was.
 */
package com.calveria.free.global.im.ActivityDemo;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * 评分Task处理
 */
public final class RatingTaskListener implements OnCompleteListener<ReviewInfo> {

    public final HangUpCallActivity activity;
    public final ReviewManager client;

    public RatingTaskListener(HangUpCallActivity activity, ReviewManager client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public final void onComplete(final Task<ReviewInfo> task) {

        //取出评分任务结果
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();

            //使用评分任务结果
            Task<Void> flow = client.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new RatingCountListener(this));
        }
    }
}
