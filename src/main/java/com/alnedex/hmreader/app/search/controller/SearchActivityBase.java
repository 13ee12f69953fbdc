/*
 * Drives the search screen: a text box, hot-key and history tags, local matches against shelf
 * books and collected articles, server suggestions, and a tabbed pager of full search results. Hot
 * keys, articles and shelf books are loaded asynchronously when views are set up and arrive
 * through the listener callbacks, which store them for later filtering. Typing and editor actions
 * lead to doSearch, which hides the local panels, asks the pager fragments to search and stores
 * the keyword in a separator-joined history string in preferences. The has*Result flags record
 * which result panels are showing, and the hot-key and history panels are rebuilt only when all of
 * them are false.
 */
package com.alnedex.hmreader.app.search.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.lab.util.CommonUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.mine.presenter.ArticlePresenter;
import com.alnedex.hmreader.app.mine.view.CollectView;
import com.alnedex.hmreader.app.operation.SearchStats;
import com.alnedex.hmreader.app.search.adapter.ArticleSearchAdapter;
import com.alnedex.hmreader.app.search.adapter.BookSearchAdapter;
import com.alnedex.hmreader.app.search.adapter.SuggestSearchAdapter;
import com.alnedex.hmreader.app.search.bean.HotKeyInfo;
import com.alnedex.hmreader.app.search.bean.SuggestInfo;
import com.alnedex.hmreader.app.search.listener.HotKeyListener;
import com.alnedex.hmreader.app.search.listener.SuggestListener;
import com.alnedex.hmreader.app.search.presenter.HotKeyPresenter;
import com.alnedex.hmreader.app.search.presenter.SuggestPresenter;
import com.alnedex.hmreader.app.shelf.update.ShelfLoader;
import com.alnedex.hmreader.app.booklist.BookListCallback;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.config.FeatureConfig;
import com.alnedex.hmreader.common.widget.FlowLayout;
import com.alnedex.hmreader.common.widget.SearchListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class SearchActivityBase extends BaseActivity implements TextView.OnEditorActionListener, BookListCallback, CollectView, HotKeyListener, SuggestListener
{
    /**
     * Joins history entries into one stored string; it also serves as the split pattern, and since
     * it holds no regex metacharacters it matches literally.
     */
    public String separator = "<<<";
    HotKeyLinearLayout hotKeyContent;
    FlowLayout historyContent;
    EditText searchEdit;
    BookSearchAdapter bookAdapter;
    ArticleSearchAdapter articleAdapter;
    SuggestSearchAdapter suggestAdapter;
    RelativeLayout hotKeyLayout;
    RelativeLayout historyLayout;
    RelativeLayout shelfBookLayout;
    RelativeLayout collectArticleLayout;
    RelativeLayout suggestLayout;
    SearchListView shelfBookList;
    SearchListView collectArticleList;
    SearchListView suggestList;
    TabLayout tabLayout;
    ViewPager viewPager;
    SearchPagerAdapter pagerAdapter;
    List<Book> books;
    List<Article> articles;
    SuggestPresenter hotKeyPresenter;
    private List<Fragment> fragments = new ArrayList<>();
    List<HotKeyInfo> hotKeys;
    String historyText = "";
    String keyword;
    /**
     * textWatchEnabled is cleared by SearchHandler before it writes a chosen keyword into the
     * search box.
     */
    public boolean hasBookResult = false, hasArticleResult = false, hasSuggestResult = false, textWatchEnabled = true;

    public static void startSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity_.class);
        context.startActivity(intent);
    }

    public static void startSearchWithKeyword(Context context, String key) {
        startSearchWithKeywordAndExtras(context, key, null);
    }

    /**
     * Extras are copied before "key" is put, so the keyword argument wins over any "key" already
     * in the extras.
     */
    public static void startSearchWithKeywordAndExtras(Context context, String key, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(context, SearchActivity_.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    /**
     * Expects every view field to be bound already; the three loaders report back through
     * onHotKeysLoaded, showArticles and onBooksLoaded.
     */
    public void setupViews() {
        SearchStats.reportSearchEntry(getStatParams());
        new HotKeyPresenter(this).loadHotKeys();
        new ArticlePresenter(this).loadArticles();
        new ShelfLoader(this).loadShelf();
        searchEdit.setSingleLine(true);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnEditorActionListener(this);
        hotKeyPresenter = new SuggestPresenter(this);
        // Loads historyText from preferences; saveHistory prepends to this field, so it must be
        // loaded before the first save or stored history would be overwritten.
        refreshHistory();
        viewPager.setOffscreenPageLimit(1);
        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        if (FeatureConfig.isSearchShowArticle()) {
            tabLayout.setupWithViewPager(viewPager);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        // A keyword passed in the launching intent is searched at once.
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            doSearch();
        }
    }

    /**
     * 清空
     */
    public void clearSearchText() {
        searchEdit.setText("");
        // Posts a task on the message handler after a 100 ms delay.
        messageHandler.postDelayed(new ShowSoftInputTask(this), 100);
    }

    public void closeSearch() {
        finish();
    }

    /**
     * 展开书籍更多
     */
    public void toggleBookMore() {
        // The fixed count toggles between 1 and 0; when set to 1 the label reads "more", when set
        // to 0 it reads "up".
        if (bookAdapter != null) {
            if (bookAdapter.getFixedCount() == 0) {
                bookAdapter.setFixedCount(1);
                ((TextView) findViewById(R.id.search_book_more)).setText(R.string.search_more);
            } else {
                ((TextView) findViewById(R.id.search_book_more)).setText(R.string.search_up);
                bookAdapter.setFixedCount(0);
            }
            bookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开文章更多
     */
    public void toggleArticleMore() {
        if (articleAdapter != null) {
            if (articleAdapter.getFixedCount() == 0) {
                articleAdapter.setFixedCount(1);
                ((TextView) findViewById(R.id.search_article_more)).setText(R.string.search_more);
            } else {
                ((TextView) findViewById(R.id.search_article_more)).setText(R.string.search_up);
                articleAdapter.setFixedCount(0);
            }
            articleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新热搜词
     */
    public void shuffleHotKeys() {
        refreshHotKeys(true);
    }

    /**
     * 清空历史
     */
    public void clearHistory() {
        // Emptying the stored string makes refreshHistory hide the history panel.
        searchEdit.setText("");
        PreferenceUtils.getInstance().putString("search_history_key", "");
        refreshHistory();
    }

    /**
     * 执行搜索
     */
    public void doSearch() {
        // The click is reported with the trimmed text even when that text is blank.
        SearchStats.reportSearchClick(getStatParams(), searchEdit.getText().toString().trim());
        if (searchEdit.getText().toString().trim().equals("")) {
            showToast(getString(R.string.search_null_alert));
        } else {
            hideSoftInput();
            showResults();
            // History stores the untrimmed text, while the blank check above uses the trimmed
            // text.
            saveHistory(searchEdit.getText().toString());
        }
    }

    /**
     * 搜索记录是否已经包含了关键词
     */
    public boolean isInHistory(String key) {
        // Any exception while reading or splitting the stored string counts as not found.
        try {
            String[] arr = PreferenceUtils.getInstance().getString("search_history_key").split(separator);
            for (int i = 0; i < arr.length; i++) {
                if (key.equals(arr[i])) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 保存搜索记录
     */
    public void saveHistory(String key) {
        // A key is saved only if it is not the separator itself, is not already stored and is not
        // the whole current history string.
        if (!key.equals(separator)) {
            if (!isInHistory(key)) {
                if (!historyText.equals(key)) {
                    if (TextUtils.isEmpty(historyText)) {
                        historyText = key;
                    } else {
                        historyText = key + separator + historyText;
                    }
                    String[] arr = historyText.split(separator);
                    // 超过10条时截断，只保留最近的记录
                    if (arr.length > 10) {
                        String tmp = "";
                        for (int i = 0; i < arr.length; i++) {
                            if (i >= arr.length - 11) {
                                if (tmp.equals(""))
                                    tmp = arr[i] + separator;
                                else if (i == arr.length - 1) {
                                    historyText = tmp;
                                } else {
                                    tmp += arr[i] + separator;
                                }
                            }
                        }
                        historyText = tmp;
                    }
                    PreferenceUtils.getInstance().putString("search_history_key", historyText);
                }
            }
        }
    }

    /**
     * Rebuilds every hot-key tag; with isRandom the keys appear once each in a random order,
     * otherwise in loaded order.
     */
    private void refreshHotKeys(boolean isRandom) {
        hotKeyContent.removeAllViews();
        if (hotKeys != null && hotKeys.size() != 0) {
            hotKeyLayout.setVisibility(View.VISIBLE);
            List<Integer> randomList = new ArrayList<>();
            for (int i = 0, size = hotKeys.size(); i < hotKeys.size(); i++) {
                int index;
                if (isRandom) {
                    int min = 0;
                    do {
                        int n = new Random().nextInt(size);
                        // Since n is below size and min is 0, n % (size + 1) equals n: for size 5
                        // and n 3 the index is 3; indices already used are drawn again until a new
                        // one appears.
                        index = n % (size - min + 1) + min;
                    } while (randomList.contains(index));
                    randomList.add(index);
                } else {
                    index = i;
                }
                HotKeyInfo item = hotKeys.get(index);
                TextView textView = new TextView(this);
                textView.setText(item.getName());
                textView.setTextSize(14);
                textView.setGravity(Gravity.CENTER);
                int padding_v = CommonUtils.dp2px(this, 2.0f);
                int padding_h = CommonUtils.dp2px(this, 6.0f);
                textView.setPadding(padding_h, padding_v, padding_h, padding_v);
                textView.setBackgroundResource(R.drawable.hot_key_shape);
                // Keys whose source is "0" are coloured red, all others gray.
                if ("0".equals(item.getSource())) {
                    textView.setTextColor(getResources().getColor(R.color.search_hot_red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.gray_6));
                }
                textView.setTag("" + item.getName());
                textView.setOnClickListener(new HotKeyClickListener(this, item));
                hotKeyContent.addView(textView);
                // The same 15 dp spacing is reapplied for each tag.
                hotKeyContent.setSpacing(CommonUtils.dp2px(this, 15.0f), CommonUtils.dp2px(this, 15.0f));
            }
        } else {
            hotKeyLayout.setVisibility(View.GONE);
        }
    }

    public void refreshHistory() {
        historyContent.removeAllViews();
        // Re-reads the stored history so this field matches preferences before any later save.
        historyText = PreferenceUtils.getInstance().getString("search_history_key");
        if (TextUtils.isEmpty(historyText)) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            String[] arr;
            // A string without the separator is one entry and becomes a single-element array.
            if (historyText.contains(separator))
                arr = historyText.split(separator);
            else
                arr = new String[]{historyText};
            for (String item : arr) {
                TextView textView = new TextView(this);
                textView.setText(item);
                textView.setTextSize(14);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                //设置每个标签之间的距离
                params.leftMargin = CommonUtils.dp2px(this, 0);
                // Right and bottom margins of 15 dp give the gaps between history tags.
                params.rightMargin = CommonUtils.dp2px(this, 15);
                params.topMargin = CommonUtils.dp2px(this, 0);
                params.bottomMargin = CommonUtils.dp2px(this, 15);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                int padding_v = CommonUtils.dp2px(this, 2.0f);
                int padding_h = CommonUtils.dp2px(this, 6.0f);
                textView.setPadding(padding_h, padding_v, padding_h, padding_v);
                textView.setBackgroundResource(R.drawable.hot_key_shape);
                textView.setTextColor(getResources().getColor(R.color.gray_6));
                textView.setTag("" + item);
                textView.setOnClickListener(new KeywordTagClickListener(this));
                historyContent.addView(textView);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        doSearch();
        return true;
    }

    /**
     * The list is reused across searches, so its footer is added only when none exists yet; the
     * adapter starts with a fixed count of 1.
     */
    public void showBookResults(List<Book> books) {
        bookAdapter = new BookSearchAdapter(this, books, R.layout.search_shelf_book_list_item, searchEdit.getText().toString() + "");
        bookAdapter.setFixedCount(1);
        shelfBookList.setAdapter(bookAdapter);
        if (shelfBookList.getFooterViewsCount() == 0) {
            View foot = LayoutInflater.from(context).inflate(R.layout.foot_view, null, false);
            shelfBookList.addFooterView(foot);
        }
    }

    @Override
    public void onResume() {
        // Article items are refreshed before the base class resumes.
        if (articleAdapter != null) {
            articleAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    public void showArticleResults(List<Article> articles) {
        articleAdapter = new ArticleSearchAdapter(this, articles, R.layout.search_article_list_item, searchEdit.getText().toString() + "");
        articleAdapter.setFixedCount(1);
        collectArticleList.setAdapter(articleAdapter);
        if (collectArticleList.getFooterViewsCount() == 0) {
            View foot = LayoutInflater.from(context).inflate(R.layout.foot_view, null, false);
            collectArticleList.addFooterView(foot);
        }
    }

    /**
     * Case-sensitive substring match on name or author over the loaded shelf; an empty key or no
     * loaded books gives no results and hides the panel.
     */
    public List<Book> searchBooks(String key) {
        List<Book> rltBook = new ArrayList<>();
        if (books != null && books.size() > 0 && !"".equals(key)) {
            for (int i = 0; i < books.size(); i++) {
                String name = books.get(i).getName();
                String author = books.get(i).getAuthor();
                if (name.contains(key) || author.contains(key)) {
                    rltBook.add(books.get(i));
                }
            }
        }
        if (rltBook.size() > 0) {
            hasBookResult = true;
            hotKeyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            shelfBookLayout.setVisibility(View.VISIBLE);
            showBookResults(rltBook);
        } else {
            hasBookResult = false;
            shelfBookLayout.setVisibility(View.GONE);
        }
        return rltBook;
    }

    /**
     * Same filtering as searchBooks, matching the article title only.
     */
    public List<Article> searchArticles(String key) {
        List<Article> rltArticle = new ArrayList<>();
        if (articles != null && articles.size() > 0 && !"".equals(key)) {
            for (int i = 0; i < articles.size(); i++) {
                String title = articles.get(i).getTitle();
                if (title.contains(key)) {
                    rltArticle.add(articles.get(i));
                }
            }
        }
        if (rltArticle.size() > 0) {
            hasArticleResult = true;
            hotKeyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            collectArticleLayout.setVisibility(View.VISIBLE);
            showArticleResults(rltArticle);
        } else {
            hasArticleResult = false;
            collectArticleLayout.setVisibility(View.GONE);
        }
        return rltArticle;
    }

    /**
     * Keeps only suggestions whose keyword contains the current box text; if none match, the panel
     * is hidden and resetToDefault may bring back hot keys and history.
     */
    public void showSuggestions(List<SuggestInfo> suggestInfos) {
        List<SuggestInfo> matched = new ArrayList<>();
        if (suggestInfos != null && suggestInfos.size() != 0 && !"".equals(searchEdit.getText().toString())) {
            for (int i = 0; i < suggestInfos.size(); i++) {
                String key = suggestInfos.get(i).getKeyword();
                if (key.contains(searchEdit.getText().toString())) {
                    matched.add(suggestInfos.get(i));
                }
            }
        }
        if (matched.size() > 0) {
            hasSuggestResult = true;
            hotKeyLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            suggestLayout.setVisibility(View.VISIBLE);

            suggestAdapter = new SuggestSearchAdapter(this, matched, R.layout.search_suggest_list_item, searchEdit.getText().toString() + "", messageHandler);
            suggestList.setAdapter(suggestAdapter);
        } else {
            hasSuggestResult = false;
            suggestLayout.setVisibility(View.GONE);
            resetToDefault();
        }
    }

    /**
     * Hot keys and history return only when no result panel is showing, and they are not shuffled.
     */
    public void resetToDefault() {
        if (!hasSuggestResult && !hasArticleResult && !hasBookResult) {
            refreshHistory();
            refreshHotKeys(false);
        }
    }

    /**
     * Hides all local panels and shows the pager before both fragments search the current text.
     */
    public void showResults() {
        hotKeyLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        shelfBookLayout.setVisibility(View.GONE);
        collectArticleLayout.setVisibility(View.GONE);
        suggestLayout.setVisibility(View.GONE);
        if (FeatureConfig.isSearchShowArticle()) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        viewPager.setVisibility(View.VISIBLE);
        // If a page is absent, such as the article page when only one page exists, the exception
        // is caught after any earlier page has already searched.
        try {
            ((SearchBookFragment) findPage(0)).search(searchEdit.getText().toString());
            ((SearchArticleFragment) findPage(1)).search(searchEdit.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list holds fragments in the order getItem created them; when it is too short, such as
     * after the pager restores its fragments, the lookup falls back to FragmentPagerAdapter's
     * "android:switcher:<pager id>:<position>" tag.
     */
    private Fragment findPage(int position) {
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
    }

    @Override
    protected String getPageName() {
        return "PAGE_BOOK_SEARCH";
    }

    /**
     * Both objects are created with the activity instance; the watcher is attached to the search
     * box only in setupViews.
     */
    public Handler messageHandler = new SearchHandler(this);

    TextWatcher textWatcher = new SearchTextWatcher(this);

    private class SearchPagerAdapter extends FragmentPagerAdapter {
        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page starts with the search box text at creation time and is recorded in the
         * fragments list for findPage.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = SearchBookFragment.newInstance(searchEdit.getText().toString(), getSourceParams(), getStatParams());
                    break;
                case 1:
                    fragment = SearchArticleFragment.newInstance(searchEdit.getText().toString(), getSourceParams());
                    break;
            }
            fragments.add(fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The article page exists only when the feature flag enables it, matching the tab
            // visibility set in setupViews.
            return FeatureConfig.isSearchShowArticle() ? 2 : 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = SearchActivityBase.this.getString(R.string.author_book_tab);
                    break;
                case 1:
                    title = SearchActivityBase.this.getString(R.string.author_article_tab);
                    break;
            }
            return title;
        }
    }

    public void hideResultTabs() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.search);
    }

    @Override
    public void onBooksLoaded(List<Book> loadedBooks) {
        this.books = loadedBooks;
    }

    @Override
    public void onLoadStart3() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void showArticles(List<Article> loadedArticles) {
        this.articles = loadedArticles;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadError() {

    }

    @Override
    public void onHotKeysLoaded(List<HotKeyInfo> hotKeys) {
        this.hotKeys = hotKeys;
        refreshHotKeys(false);
    }

    @Override
    public void onLoadStart2() {

    }

    @Override
    public void onSuggestsLoaded(List<SuggestInfo> suggestInfos) {
        // The flag is set before showSuggestions, which recomputes it from the matches.
        hasSuggestResult = true;
        showSuggestions(suggestInfos);
    }

    /**
     * A new suggestion load clears the suggestion flag and hides its panel; resetToDefault runs
     * only if the book and article flags are also false.
     */
    @Override
    public void onLoadStart() {
        hasSuggestResult = false;
        resetToDefault();
        suggestLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadEnd() {

    }
}
