/*
 * Click listener that does nothing when a view is clicked.
 */
package app.call;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // 什么也不做
    }
}
