/*
 * Hosts the text catalog screen: a ViewPager of catalog and bookmark pages tied to a TabLayout,
 * opened with a slide-up animation and closed with a matching slide-down. The book, from and
 * siteId fields are read by CatalogPagerAdapter when it builds each page.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.book.presenter.strategy.PresenterFactory;
import com.alnedex.hmreader.common.base.BaseActivity;

public class TextCatalogActivity extends BaseActivity {

    Book book;
    String from;
    String siteId;

    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * For books that are not native, only the catalog page exists. The tab indicator is hidden and
     * both tab colours are set to the same gray, so the single tab never looks selected or
     * selectable.
     */
    void initViews() {
        applyTransparentToolbar();
        setNavigationIcon(R.drawable.ic_action_close2);
        boolean isNativeBook = PresenterFactory.isNativeBook(book);
        if (!isNativeBook) {
            tabLayout.setSelectedTabIndicatorHeight(0);
            int colorGray3 = ContextCompat.getColor(this, R.color.gray_3);
            tabLayout.setTabTextColors(colorGray3, colorGray3);
        }
        // isNativeBook is passed as hasBookmarkTab, so the bookmark page exists only for native
        // books.
        CatalogPagerAdapter adapter = new CatalogPagerAdapter(this, getSupportFragmentManager(), isNativeBook);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the screen but still returns the superclass result, so other
        // handlers can see the event.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back press calls finish directly, so the exit animation in the finish override also runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Builds the launch intent with the "book", "from" and "site.id" keys. Log extras are merged
     * afterwards, so a log key with the same name would replace one of these values.
     */
    public static void start4(Context context, Book book, String siteId, String from, Bundle logExtras) {
        Intent starter = new Intent(context, TextCatalogAndBookmarkActivity_.class);
        starter.putExtra("book", book);
        starter.putExtra("from", from);
        starter.putExtra("site.id", siteId);
        if (logExtras != null) {
            starter.putExtras(logExtras);
        }
        context.startActivity(starter);
        // The slide-up transition can only be applied when the caller is an Activity. Other
        // contexts start the screen with the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.enter_from_bottom_anim, R.anim.activity_none);
        }
    }

    /**
     * Every close path goes through this override, so the slide-down exit always pairs with the
     * slide-up entry used in start4.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_none, R.anim.exit_to_bottom_anim);
    }

    @Override
    protected String getPageName() {
        return "PAGE_CATALOG_TEXT";
    }
}
