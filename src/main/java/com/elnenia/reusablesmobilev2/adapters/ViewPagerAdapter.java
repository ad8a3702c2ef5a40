package com.elnenia.reusablesmobilev2.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elnenia.reusablesmobilev2.fragments.AdminFragment;
import com.elnenia.reusablesmobilev2.fragments.DashboardFragment;
import com.elnenia.reusablesmobilev2.utils.AppPreferences;

/**
 * Dashboard pager: page 0 holds the function tiles (DashboardFragment), page 1 the admin tiles
 * (AdminFragment), which only admins get.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Read once: the page count must not change under the ViewPager (logout clears the
     * preferences while the dashboard is still shown).
     */
    private final boolean isAdmin;

    public ViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        isAdmin = AppPreferences.getInstance(context).getBoolean("IS_ADMIN");
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0)
            return new DashboardFragment();
        else
            return new AdminFragment();
    }

    @Override
    public int getCount() {
        return isAdmin ? 2 : 1;
    }
}
