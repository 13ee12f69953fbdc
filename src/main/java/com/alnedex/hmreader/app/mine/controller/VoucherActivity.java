/*
 * Shows the user's vouchers as three swipeable list pages with matching tabs, plus a menu entry
 * that opens the usage-rule screen. onCreate inflates the layout and calls trackPayment.
 * trackPayment binds the views, builds one VoucherListFragment per voucher type and hands them to
 * the pager adapter. The tab layout then reads its titles from that adapter. The pages list is the
 * shared state: addFragments fills it and the inner adapter indexes into it.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.widget.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

public class VoucherActivity extends BaseActivity {

    /**
     * Starts the screen with no extras, unlike start7, which forwards extras to the rule screen.
     */
    public static void start6(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VoucherActivity.class);
        context.startActivity(intent);
    }

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout tabContainer;

    ImageView backButton;
    private ImageView quickButton;

    /**
     * addFragments fills this list once. Index i in the list is the page and tab at position i.
     */
    private List<android.support.v4.app.Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher);
        trackPayment();
    }

    /**
     * This must run after setContentView, because each findViewById here returns null before the
     * layout is inflated.
     */
    private void trackPayment() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabContainer = (LinearLayout) findViewById(R.id.layout_voucher_tab);
        backButton = (ImageView) findViewById(R.id.btn_back);
        quickButton = (ImageView) findViewById(R.id.btn_quick);
        addFragments();

        //将tabLayout与viewpager绑定在一起
        viewPager.setOffscreenPageLimit(3);
        // With only three pages, the offscreen limit of 3 set just above keeps every list page
        // alive while swiping.
        viewPager.setAdapter(new VoucherPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_use_rule, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.use_rule) {
            // This screen's log extras are forwarded so the rule page receives them. start7 skips
            // putExtras when they are null.
            VoucherUseRuleActivity.start7(this, getLogExtras());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addFragments() {
        // Voucher types 1, 2 and 3 land at pager positions 0, 1 and 2. For example, the fragment
        // with type 2 sits at position 1, whose title is the voucher_used string.
        for (int i = 1; i < 4; i++) {
            VoucherListFragment voucherListFragment = VoucherListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            voucherListFragment.setArguments(bundle);
            pages.add(voucherListFragment);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the tab margins are reapplied each time the screen
        // becomes visible.
        TabLayoutUtils.setTabMargins(tabLayout, 20, 20);
    }

    @Override
    protected String getPathSuffix() {
        return getString(R.string.voucher);
    }

    private class VoucherPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public VoucherPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Hands back the fragment prebuilt for this position, so the instances created in
            // addFragments are the ones shown.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position outside 0 to 2 gets an empty title. With exactly three pages that case
            // does not arise.
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.voucher_available);
                    break;
                case 1:
                    title = getString(R.string.voucher_used);
                    break;
                case 2:
                    title = getString(R.string.voucher_out_of_date);
                    break;
            }
            return title;
        }
    }
}
