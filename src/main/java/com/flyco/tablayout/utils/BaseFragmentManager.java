/*
 * Abstract holder for switching among a fixed list of fragments in one container. It keeps the
 * FragmentManager, the container id, the list and the current tab index, and leaves the switching
 * to setFragments.
 */
package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public abstract class BaseFragmentManager {

    public int mCurrentTab;//当前显示的tab
    public ArrayList<Fragment> mFragments;//所有的fragment
    public FragmentManager mFragmentManager;//fragment管理器
    public int mContainerViewId;//fragment的容器ID

    public BaseFragmentManager(FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
        this.mFragments = fragments;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
    public Fragment getCurrentFragment(){
        // Throws if mCurrentTab is outside mFragments; for example, an empty list fails at index
        // 0.
        return mFragments.get(mCurrentTab);
    }

    public abstract void setFragments(int position);
}
