/*
 * Switches tabs by adding each fragment to the container the first time it is chosen, tagged with
 * its index, then hiding the current fragment and showing the chosen one. Each step commits its
 * own transaction. intList mirrors mFragments, with null for fragments not yet added, and the
 * constructor shows tab 0 at once.
 */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class FragmentMainChangeManager extends BaseFragmentManager {

    /**
     * Slot i stays null until fragment i has been added once.
     */
    private ArrayList<Fragment> intList = null;//保存当前的Fragment集合

    public FragmentMainChangeManager(FragmentManager manager, int contentId, ArrayList<Fragment> fragmentList) {
        super(manager, contentId, fragmentList);
        intList = new ArrayList<Fragment>();
        initFragments();
    }

    //初始化fragment
    public void initFragments() {
        //初始化一个数组
        for (int i = 0; i < mFragments.size(); i++) {
            intList.add(i, null);
        }
        // mCurrentTab is still 0 here, so fragment 0 is added, hidden and shown in three commits;
        // an empty list throws.
        setFragments(0);
    }

    @Override
    public void setFragments(int position) {
        Fragment fragment = intList.get(position);
        //如果fragment等于空,
        if (fragment == null) {
            // The tag is the index as text, for example position 2 becomes "2", which
            // findFragmentByTag uses below.
            mFragmentManager.beginTransaction().add(mContainerViewId, mFragments.get(position), String.valueOf(position)).commit();
        }
        intList.set(position, mFragments.get(position));
        Fragment cFragment = mFragments.get(mCurrentTab);
        if (cFragment != null)
            mFragmentManager.beginTransaction().hide(cFragment).commit();
        // commit is asynchronous, so a fragment added just above may not be found by tag yet; the
        // fallback takes it from mFragments.
        Fragment toFragment = mFragmentManager.findFragmentByTag(String.valueOf(position));
        if (toFragment == null)
            toFragment = mFragments.get(position);
        mFragmentManager.beginTransaction().show(toFragment).commit();
        // Updated last, so the hide step above acts on the tab that was current before this call.
        mCurrentTab = position;
    }
}
