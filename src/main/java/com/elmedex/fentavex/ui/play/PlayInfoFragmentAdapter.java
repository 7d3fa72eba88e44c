/*
 * Pager adapter over its own fragment list; setFragments replaces the whole list and removeItem
 * drops one entry, and both notify the pager.
 */
package com.elmedex.fentavex.ui.play;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the channel screen. A page removed with removeItem leaves the pager, and the
 * pages after it move up.
 */
public class PlayInfoFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public PlayInfoFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < fragments.size()) {
            fragments.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the fragment, not the position, so after a removal the fragment now at a
        // position is found under its own tag rather than the removed one's.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        // Example: with pages A, B and C, removeItem(0) makes A POSITION_NONE, so A is destroyed,
        // while B moves to 0 and C to 1.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
