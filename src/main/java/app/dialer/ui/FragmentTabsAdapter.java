package app.dialer.ui;

import androidx.fragment.app.e_2;
import androidx.fragment.app.k_2;
import androidx.fragment.app.q_2;

import java.util.List;

/**
 * Pager adapter over a fixed fragment list. The count tracks the list size directly.
 */
public final class FragmentTabsAdapter extends q_2 {
    
    public final List<e_2> fragments;
    
    public FragmentTabsAdapter(k_2 fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
    @Override
    public int c() {
        return fragments.size();
    }
}
