/*
 * Shows consumption records in a pager. The first page, from ConsumeRecordFragment, is always
 * present; a second ConsumeRecordFragment2 page is added only for a logged-in user for whom isVt9
 * holds. trackPayment builds that list, connects the adapter and links the tabs, and hides the tab
 * strip when only one page exists. The fragments list is shared between trackPayment and the inner
 * adapter, whose titles follow the same positions.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.widget.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsumeRecordActivity extends BaseActivity {


    /**
     * Starts ConsumeRecordActivity_, not this class.
     */
    public static void start9(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ConsumeRecordActivity_.class);
        context.startActivity(intent);
    }

    ViewPager viewPager;
    TabLayout tabLayout;
    LinearLayout tabContainer;

    /**
     * Positions in this list are pager positions: 0 is the record list and 1 is the optional
     * second page.
     */
    private List<android.support.v4.app.Fragment> fragments = new ArrayList<>();

    /**
     * Each call appends to fragments, so it must run once, after viewPager, tabLayout and
     * tabContainer are bound. Example: a logged-out user gets one page and no tab strip, while a
     * logged-in isVt9 user gets two tabs.
     */
    public void trackPayment() {
        fragments.add(ConsumeRecordFragment.create());
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();
        boolean isVt9 = UserManager.getInstance().isVt9();
        if (isLoggedIn && isVt9) {
            fragments.add(ConsumeRecordFragment2.newInstance(0));
        } else {
            tabContainer.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ConsumeRecordPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the tab margins are reapplied whenever the screen becomes
        // visible.
        TabLayoutUtils.setTabMargins(tabLayout, 52, 52);
    }

    @Override
    protected String getPageName() {
        return "PAGE_EXPENSE_RECORD";
    }

    class ConsumeRecordPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public ConsumeRecordPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are fixed by position. With one page only position 0 is requested, and any
            // other position gets an empty string.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.bubble_record);
                    break;
                case 1:
                    title = getString(R.string.coupons_record);
                    break;
            }
            return title;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
