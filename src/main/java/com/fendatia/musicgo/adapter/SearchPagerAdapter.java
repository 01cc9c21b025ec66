/*
 * Supplies a view pager with three search fragments, each made by
 * BaseSearchFragment.createFragment from a numeric code, and lets callers run a query on one page.
 * The constructor first looks for fragments the FragmentManager already holds under the pager's
 * switcher tags. Pages restored after recreation are reused rather than duplicated, and only
 * missing positions get new fragments. AppConfig.allInstall chooses which codes fill positions 1
 * and 2.
 */
package com.fendatia.musicgo.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendatia.musicgo.R;
import com.fendatia.musicgo.search.BaseSearchFragment;
import com.fendatia.musicgo.utils.AppConfig;
import com.fendatia.musicgo.utils.DebugLogger;

import java.util.ArrayList;

public class SearchPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are looked up by position, so this array must stay at least as long as the fragment
     * list.
     */
    private String[] titles = {"Engine 1", "Engine 2", "Engine 3"};


    private ArrayList<BaseSearchFragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:<viewpager
        // id>:<position>", so a hit here is the page left from a previous instance.
        BaseSearchFragment fragment1 = (BaseSearchFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        DebugLogger.log("XX", "SearchFragmentAdapter fragment1 " + fragment1);
        if (fragment1 == null)
            fragments.add(BaseSearchFragment.createFragment(2));
        else
            fragments.add(fragment1);

        // With allInstall, positions 1 and 2 get codes 3 and 4; otherwise they get 4 and 1.
        // Position 0 always gets code 2.
        if (AppConfig.allInstall) {
            fragment1 = (BaseSearchFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
            if (fragment1 == null)
                fragments.add(BaseSearchFragment.createFragment(3));
            else
                fragments.add(fragment1);

            fragment1 = (BaseSearchFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
            if (fragment1 == null)
                fragments.add(BaseSearchFragment.createFragment(4));
            else
                fragments.add(fragment1);
        } else {
            fragment1 = (BaseSearchFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
            if (fragment1 == null)
                fragments.add(BaseSearchFragment.createFragment(4));
            else
                fragments.add(fragment1);

            fragment1 = (BaseSearchFragment) fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
            if (fragment1 == null)
                fragments.add(BaseSearchFragment.createFragment(1));
            else
                fragments.add(fragment1);
        }
    }

    /**
     * A query sent before the fragment is attached is dropped, not queued.
     */
    public void searchAt(String query, int position) {
        BaseSearchFragment fragment = fragments.get(position);
        if (fragment.isAdded()) {
            fragment.search(query);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
