/*
 * Keeps the main activity's tab group in step with its view pager by checking the tab that belongs
 * to each newly selected page. MainTabCheckListener maps the same three ids back to pages, so the
 * pager and the tabs can each drive the other.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        MainActivity act = activity;
        // Page 0 checks 2131296373, page 1 checks 2131296371, page 2 checks 2131296372, and any
        // other position leaves the tabs unchanged.
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    act.tabGroup.check(2131296372);
                }
            } else {
                act.tabGroup.check(2131296371);
            }
        } else {
            act.tabGroup.check(2131296373);
        }
    }
}
