/*
 * Shows purchase history as tabs over a ViewPager that reads from the fragments list by position.
 * The recharge fragment is always first. A second tab, ConsumeRecordFragment2, is added only for a
 * logged-in user for whom isVt9 holds; otherwise emptyLayout is hidden. Tab titles are chosen by
 * position in getPageTitle, so the list order must match that switch.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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

public class RechargeRecordActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout emptyLayout;
    /**
     * Created in the constructor so that initView can append to it; the pager adapter reads this
     * same list for items and count.
     */
    private List<Fragment> fragments;

    @Override
    protected String getPageName() {
        return "PAGE_RECHARGE_RECORD";
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RechargeRecordActivity_.class);
        context.startActivity(intent);
    }

    public RechargeRecordActivity() {
        fragments = new ArrayList<>();
    }

    /**
     * Must run once, after the views are bound; each call appends more fragments, so a second call
     * would add duplicate tabs.
     */
    public void initView() {
        fragments.add(RechargeRecordFragment.newInstance());
        boolean isLogin = UserManager.getInstance().isLoggedIn();
        boolean hasCouponAccess = UserManager.getInstance().isVt9();
        if (isLogin && hasCouponAccess) {
            fragments.add(ConsumeRecordFragment2.newInstance(1));
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new RechargePagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tab margins are applied again every time the screen starts, using 52 for both sides.
        TabLayoutUtils.setTabMargins(tabLayout, 52, 52);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private class RechargePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Position 0 gets the bubble record title and position 1 the coupons record title; any
         * other position gets an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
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
}
