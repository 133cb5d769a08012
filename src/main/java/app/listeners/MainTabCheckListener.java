/*
 * Moves the main activity's view pager to the page that belongs to the checked tab. It is the
 * reverse of the mapping in MainPageChangeListener.
 */
package app.listeners;

import android.widget.RadioGroup;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final MainActivity activity;

    public MainTabCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        MainActivity act = activity;
        // 2131296371 goes to page 1, 2131296372 to page 2 and 2131296373 to page 0.
        switch (checkedId) {
            case 2131296371:
                act.viewPager.setCurrentItem(1);
                break;

            case 2131296372:
                act.viewPager.setCurrentItem(2);
                break;

            case 2131296373:
                act.viewPager.setCurrentItem(0);
                break;

            // Any other id leaves the pager where it is.
            default:
                break;
        }
    }
}
