package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.calveria.free.global.im.ActivityDemo.MainActivity;

public final class MainPageChangeAltListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public MainPageChangeAltListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Page 0 checks 2131296373, page 1 checks 2131296371 and page 2 checks 2131296372, the tabs
     * that MainTabCheckListener maps back to those pages. Any other position leaves the tabs
     * unchanged.
     */
    @Override
    public final void onPageSelected(int position) {
        MainActivity act = activity;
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
