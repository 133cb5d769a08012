package app.dialer.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list. The count tracks the list size directly. The tabs
 * learn that they are shown through setUserVisibleHint.
 */
public final class FragmentTabsAdapter extends FragmentPagerAdapter {
    
    public final List<Fragment> fragments;
    
    public FragmentTabsAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
