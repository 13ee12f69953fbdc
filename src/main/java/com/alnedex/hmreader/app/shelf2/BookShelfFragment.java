/*
 * Shows the user's bookshelf as a grid of books, gift promotions and a trailing add tile, topped
 * by an auto-paging promotion banner. init wires the loaders; ShelfLoader results arrive in
 * onBooksLoaded, which merges books with gift contents through mergeShelfInfos, gives them to the
 * ShelfAdapter and then runs an update check. A tap opens a book in read or listen mode, routes a
 * promotion through handleOppClick, or reaches the add tile's listener. A long press enters a
 * multi-select edit mode for deletion. Package-level fields such as shelfAdapter, oppContents,
 * bannerPager and headerLayout are read and changed directly by the listener and task classes of
 * this package.
 */
package com.alnedex.hmreader.app.shelf2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.dialog.AlertDialog;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.ShelfInfo;
import com.alnedex.hmreader.app.book.controller.BookReadListenActivity;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.mine.presenter.DelayedActionLauncher;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.shelf.ShelfCallback;
import com.alnedex.hmreader.app.shelf.adapter.ShelfAdapter;
import com.alnedex.hmreader.app.shelf.update.BookShelfManager;
import com.alnedex.hmreader.app.shelf.update.ShelfLoader;
import com.alnedex.hmreader.app.shelf.update.ShelfRefresher;
import com.alnedex.hmreader.app.shelf.update.ShelfUpdateChecker;
import com.alnedex.hmreader.app.booklist.BookListCallback;
import com.alnedex.hmreader.app.booklist.BookListProvider;
import com.alnedex.hmreader.app.booklist.BookSelectCallback;
import com.alnedex.hmreader.app.booklist.ChapterIndexCallback;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.app.search.controller.SearchActivityBase;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.base.BaseFragment;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.util.DensityUtils;
import com.alnedex.hmreader.common.util.DialogUtils;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.alnedex.hmreader.common.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookShelfFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        ShelfCallback, ChapterIndexCallback, BookListCallback, BookSelectCallback, BookListProvider {

    ShelfAdapter shelfAdapter;
    GridViewWithHeaderAndFooter bookGrid;

    TextView titleText;
    ImageView searchIcon;
    ImageView addIcon;

    private String shelfTitle;
    NestedScrollView scrollView;
    LinearLayout headerLayout;
    AppBarLayout appBarLayout;
    LinearLayout footerLayout;
    /**
     * One dot per banner content, rebuilt by showIndicators; index 0 starts focused.
     */
    ImageView indicators[];


    /**
     * Runs the shelf update check; RefreshTask skips the check while this is still null.
     */
    ShelfUpdateChecker shelfLoader;
    private ShelfLoader shelfPresenter;
    /**
     * Reused list: mergeShelfInfos clears and refills it on each load and returns this same
     * object, and OppActListener removes entries from it.
     */
    List<ShelfInfo> shelfInfos = new ArrayList<>();
    enum ExpandState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Null until AppBarOffsetListener sees its first offset; after that it only changes when the
     * bar crosses between the three states.
     */
    ExpandState expandState;
    /**
     * Distance resetScroll scrolls back by; with 100 the target y is -100.
     */
    private int scrollRange = 100;
    Animation slideOutAnimation, slideInAnimation;

    /**
     * Runnable that showBanner posts 5000 ms later when two or more contents exist.
     */
    private BannerAutoScroll bannerTimer = new BannerAutoScroll();

    //edit mode
    Button actionButton;
    TextView editCancelView;
    TextView selectAllText;
    TextView deleteCountText;
    LinearLayout editBottomBar;
    Map<OppContent, Boolean> selectionMap = new HashMap<>();

    List<OppContent> oppContents;
    /**
     * Starting page of the banner; BannerAutoScroll increments it before each message it sends.
     */
    int bannerIndex = 0;
    SimpleDraweeView coverImage;
    ViewPager bannerPager;
    LinearLayout indicatorLayout;

    /**
     * Receives the messages BannerAutoScroll sends; clearing its callbacks and messages stops the
     * banner timer.
     */
    private Handler handler = new AutoScrollHandler(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new HeaderPageChangeListener(this);
    private ShelfListener listener;
    /**
     * Indicator drawables keyed by resource id, so rebuilding the dots does not load them again.
     */
    private SparseArray<Drawable> drawableCache = new SparseArray<>();
    /**
     * Item opened most recently; onStop moves it to the front of the grid and clears it.
     */
    private ShelfInfo lastClicked = null;

    /**
     * Passed to the shelf-page promotion dialog; its action reloads the shelf.
     */
    DialogUtils.OppActCallback pageVisibilityCallback = new ShelfCallbackImpl(this);
    private OperationPositionManager oppStore;

    /**
     * Returns a BookShelfFragment_ instance rather than this class itself.
     */
    public static BookShelfFragment newInstance() {
        return new BookShelfFragment_();
    }

    @Override
    protected String getStatisticsPageName() {
        return "PAGE_SHELF";
    }

    /**
     * 初始化
     */
    void init() {
        shelfTitle = getString(R.string.tab_shelf);

        hideToolBar();
        // The update checker is created before the first load so that RefreshTask, run after each
        // load, finds it.
        shelfPresenter = new ShelfLoader(this);
        shelfLoader = new ShelfUpdateChecker(this);
        showLoadingView();
        shelfPresenter.loadShelf();
        new BookShelfManager().syncBooks();
        // Keeps expandState and header visibility in step with the app bar's collapse.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        new ShelfRefresher().refreshShelf();
        // mergeShelfInfos and reloadShelf read this store.
        oppStore = new OperationPositionManager();
        loadBooks();
        // Offers the shelf-page promotion dialog; its action callback reloads the shelf through
        // ShelfCallbackImpl.
        DialogUtils.showOppActDialogWithCallback(getContext(), coverImage, OppAct.DIALOG_PAGE_SHELF, isVisible(), getStatisticsPageName2(), pageVisibilityCallback);
        loadOppContents();
    }

    /**
     * Reloads books, then replaces the banner contents from oppStore. Pending banner messages are
     * cleared first in both branches, so the fresh showBanner call does not add a second timer,
     * and an empty list hides both the banner and the dots.
     */
    final void reloadShelf() {
        refreshData();
        oppContents.clear();
        oppContents = oppStore.getBannerContents(getContext());
        if (ListUtils.isNotEmpty(oppContents)) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            bannerPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            showIndicators(oppContents);
            // Removing before adding keeps a single registration of the page listener however
            // often this runs.
            bannerPager.removeOnPageChangeListener(pageChangeListener);
            bannerPager.addOnPageChangeListener(pageChangeListener);
            showBanner();
        } else {
            if(handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            bannerPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same banner setup as reloadShelf, but it uses a new OperationPositionManager and does not
     * clear pending handler messages first.
     */
    private void loadOppContents() {
        oppContents = new OperationPositionManager().getBannerContents(getContext());
        if (ListUtils.isNotEmpty(oppContents)) {
            bannerPager.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            showIndicators(oppContents);
            bannerPager.removeOnPageChangeListener(pageChangeListener);
            bannerPager.addOnPageChangeListener(pageChangeListener);
            showBanner();
        } else {
            bannerPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recreates one dot per content: an 8dp square with 8px side margins, the first focused and
     * the rest unfocused. An empty or null list leaves the existing dots in place.
     */
    final void showIndicators(List<OppContent> oppContents) {
        if (!ListUtils.isEmpty(oppContents)) {
            indicatorLayout.removeAllViews();
            indicators = new ImageView[oppContents.size()];
            int size = DensityUtils.dipToPx(getContext(), 8.0F);
            Drawable focusedDrawable = loadIndicatorDrawable(R.drawable.page_indicator_focused);
            Drawable unfocusedDrawable = loadIndicatorDrawable(R.drawable.page_indicator_unfocused);
            LinearLayout.LayoutParams linearParams;
            for (int i = 0; i < indicators.length; i++) {
                ImageView imageView = new ImageView(getContext());
                linearParams = new LinearLayout.LayoutParams(size, size);
                linearParams.setMargins(8, 0, 8, 0);
                imageView.setLayoutParams(linearParams);

                indicators[i] = imageView;
                if (i == 0) {
                    ViewUtils.setBackground(indicators[i], focusedDrawable);
                } else {
                    ViewUtils.setBackground(indicators[i], unfocusedDrawable);
                }

                indicatorLayout.addView(indicators[i]);
            }
        }
    }

    BannerAdapter bannerAdapter;

    /**
     * The adapter is created once and set to bannerIndex; later calls only notify it, which with
     * POSITION_NONE rebuilds every page. With one content the timer is stopped; with two or more,
     * bannerTimer is posted 5000 ms later.
     */
    public void showBanner() {
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter();
            bannerPager.setAdapter(bannerAdapter);
            bannerPager.setCurrentItem(bannerIndex);
        } else {
            bannerAdapter.notifyDataSetChanged();
        }
        if (ListUtils.isNotEmpty(oppContents)) {
            if (oppContents.size() == 1) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            } else {
                handler.postDelayed(bannerTimer, 5000);
            }
        }
    }

    /**
     * Returns the cached drawable for resId, loading it through the fragment's context or, when
     * that is null, the application instance. If neither exists the error is reported and null is
     * returned without caching, so a later call tries again.
     */
    private Drawable loadIndicatorDrawable(int resId) {
        Drawable drawable = drawableCache.get(resId);
        if (drawable == null) {
            Context context = getContext();
            if (null == context) {
                context = HMApp.getInstance();
                if (null == context) {
                    ExceptionHandler.reportError("error.common", new Exception("BookListenFragment: null == getContext()"));
                    return null;
                }
            }
            drawable = ContextCompat.getDrawable(context, resId);
            drawableCache.put(resId, drawable);
        }
        return drawable;
    }

    /**
     * Refreshes the listening markers on the grid only when the player exists and is not playing.
     */
    @Override
    public void btnPlayFragment() {
        super.btnPlayFragment();
        PlayerService playerService = HMApp.getPlayerService();
        if(shelfAdapter != null && playerService != null && !playerService.isPlaying()) {
            shelfAdapter.refreshListenTag();
        }
    }

    /**
     * Posts SignInChecker to the UI thread through Dispatch.
     */
    private void loadBooks() {
        Dispatch.getInstance().postByUIThread(new SignInChecker(this));
    }

    /**
     * Reloads the shelf on every resume, and reports the promotion start only while the fragment
     * is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        if (isVisible()) {
            OppActStatAPI.reportOppStart();
        }
    }

    /**
     * Scrolls the nested scroll view back by the scroll range.
     */
    public void resetScroll() {
        // The scroll view is looked up lazily when the field is unset. NestedScrollView clamps the
        // target, so -100 lands at the top.
        if (scrollView != null) {
            scrollView.scrollTo(0, -1 * scrollRange);
        } else {
            scrollView = (NestedScrollView) getView().findViewById(R.id.nested_scroll);
            scrollView.scrollTo(0, -1 * scrollRange);
        }
    }

    /**
     * Leaves edit mode before clearing the selection, the same steps CancelEditListener takes.
     */
    public void cancelEdit() {
        exitEditMode();
        shelfAdapter.clearSelection();
    }

    /**
     * Turns edit mode on in the adapter, selects every item and shows the resulting count.
     */
    public void selectAll() {
        if (null != shelfAdapter) {
            shelfAdapter.setEditMode(true);
            shelfAdapter.selectAll();
            shelfAdapter.notifyDataSetChanged();
            if (null != deleteCountText) {
                deleteCountText.setText(getString(R.string.delete_selected, shelfAdapter.getSelectedCount()));
            }
        }
    }

    /**
     * Goes on only with a stored user id, a network connection and a false is_signin preference.
     * The first activity is reported before its null check, then DelayedActionLauncher runs with
     * the device id and activity id and a ParticipateResultHandler for this fragment.
     */
    public void requestOppAct() {
        if (!UserManager.hasStoredUserId()) {
            Logging.e("jdoe", "user id does not exist");
        } else {
            if (!IflyHelper.isConnectNetwork(HMApp.getInstance())) {
                showToast(R.string.network_not_available);
            } else {
                PreferenceUtils preferenceUtils = PreferenceUtils.getInstance();
                boolean isSignIn = preferenceUtils.getBoolean("is_signin");
                if (!isSignIn) {
                    OppAct act = new OperationPositionManager().getFirstActivity(getContext());
                    OppActStatAPI.reportOppClick(act);
                    if (act != null) {
                        new DelayedActionLauncher(new ParticipateResultHandler(this,act))
                                .runWithTimestamp(IflyHelper.getDeviceId(getContext()), act.id);
                    }
                }
            }
        }
    }

    /**
     * Opens search, then scrolls the shelf back to its start.
     */
    public void openSearch() {
        SearchActivityBase.startSearch(getContext());
        resetScroll();
    }

    /**
     * 刷新书架书籍信息
     */
    public void refreshData() {
        if (shelfPresenter != null) {
            shelfPresenter.loadShelf();
        }
    }

    /**
     * A null list is treated as empty, so the shelf still shows the add tile.
     */
    public void fillShelf(List<Book> books) {
        if (books == null) {
            books = new ArrayList<>();
        }
        List<ShelfInfo> shelfInfos = mergeShelfInfos(books);

        long now = System.currentTimeMillis();

        // Trailing add tile with no book and no promotion. It is appended after sorting, so it is
        // always last; onItemLongClick skips it and openBook sends its tap to the listener.
        ShelfInfo addShelfInfo = new ShelfInfo();
        addShelfInfo.book = null;
        addShelfInfo.oppContent = null;
        addShelfInfo.lastReadTime = 0;
        addShelfInfo.showType = 0;
        shelfInfos.add(addShelfInfo);

        // With an adapter in place only the items change. Otherwise the grid is looked up in the
        // activity, and if it is still missing the shelf stays unfilled.
        if (null != bookGrid && null != shelfAdapter) {
            shelfAdapter.setItems(shelfInfos);
        } else {
            if (null == bookGrid && null != getActivity()) {
                bookGrid = (GridViewWithHeaderAndFooter) getActivity().findViewById(R.id.book_grid);
            }
            if (bookGrid == null) {
                return;
            }

            // Created once, and the click listeners are attached together with it.
            shelfAdapter = new ShelfAdapter(getActivity(), shelfInfos, R.layout.fragment_shelf_item, this);
            bookGrid.setAdapter(shelfAdapter);

            bookGrid.setOnItemLongClickListener(this);
            bookGrid.setOnItemClickListener(this);
        }

        // Logs how long the merge and adapter update took, in ms.
        long end = System.currentTimeMillis();
        Logging.d("fillShelf", "fillShelf cost time = " + (end - now) + "ms");
    }

    /**
     * Wraps every book in a ShelfInfo, adds gift contents from oppStore and sorts by ShelfInfo's
     * ordering. A book gift whose activity content equals a shelf book id is dropped: with books A
     * and B, a gift pointing at B is left out.
     */
    private List<ShelfInfo> mergeShelfInfos(List<Book> books) {
        shelfInfos.clear();
        if (ListUtils.isNotEmpty(books)) {
            for (Book book : books) {
                ShelfInfo shelfInfo = new ShelfInfo(book);
                shelfInfos.add(shelfInfo);
            }
        }

        // Gift contents come from oppStore, which must be set before this runs.
        List<OppContent> shelfOppContents = oppStore.getGiftContents(getContext());
        List<OppContent> selectedContents = new ArrayList<>();
        if (!ListUtils.isEmpty(shelfOppContents) && !ListUtils.isEmpty(books)) {
            for (OppContent content : shelfOppContents) {
                for (Book book : books) {
                    //赠书且书籍存在则不显示此礼包
                    if (content != null && content.activity != null && content.activity.type == OppAct.TYPE_OPPACT_BOOKS
                            && !StringUtils.isBlank(book.getBookId()) && book.getBookId().equals(content.activity.content)) {
                        selectedContents.add(content);
                        break;
                    }
                }
            }
            // Removes the matched gifts only after the scan, so the list being iterated is not
            // changed mid-loop.
            shelfOppContents.removeAll(selectedContents);
        }

        if (!ListUtils.isEmpty(shelfOppContents)) {
            for (OppContent content : shelfOppContents) {
                ShelfInfo oppInfo = new ShelfInfo(content);
                shelfInfos.add(oppInfo);
            }
        }
        if(!ListUtils.isEmpty(shelfInfos)) {
            Collections.sort(shelfInfos);
        }
        return shelfInfos;
    }

    /**
     * Asks only when at least one item is selected; cancel leaves edit mode through
     * CancelEditListener, and delete goes to DialogClickListener.
     */
    public void confirmDelete() {
        if (null != shelfAdapter && shelfAdapter.getSelectedCount() != 0) {
            AlertDialog alertDialog = new AlertDialog(getContext());
            alertDialog.setMessage(R.string.delete_book_des)
                    .setRightButton(R.string.cancel, new CancelEditListener(this))
                    .setLeftButton(R.string.delete_book, new DialogClickListener(this))
                    .show();
        }
    }

    /**
     * Switches the shelf to selection: cancel and select-all appear, the bottom bar shows, search
     * and add hide, and the count restarts at 0. Does nothing before the adapter exists.
     */
    public void enterEditMode() {
        if (null != shelfAdapter) {
            shelfAdapter.setEditMode(true);
            shelfAdapter.notifyDataSetChanged();

            editCancelView.setVisibility(View.VISIBLE);

            hideToolBar();

            hideTabLayout();
            selectAllText.setVisibility(View.VISIBLE);
            editBottomBar.setVisibility(View.VISIBLE);

            searchIcon.setVisibility(View.GONE);
            addIcon.setVisibility(View.GONE);
            if (null != deleteCountText) {
                deleteCountText.setText(getString(R.string.delete_selected, 0));
            }
        }
    }

    /**
     * Reverses enterEditMode and shows the tab layout again; the toolbar stays hidden.
     */
    public void exitEditMode() {
        if (null != shelfAdapter) {
            shelfAdapter.setEditMode(false);
            shelfAdapter.notifyDataSetChanged();

            editCancelView.setVisibility(View.GONE);

            showTabLayout();
            selectAllText.setVisibility(View.GONE);
            editBottomBar.setVisibility(View.GONE);

            searchIcon.setVisibility(View.VISIBLE);
            addIcon.setVisibility(View.VISIBLE);
            if (null != deleteCountText) {
                deleteCountText.setText(getString(R.string.delete_selected, 0));
            }
        }
    }

    /**
     * Pages promotion images in a loop. getCount is Integer.MAX_VALUE unless there is exactly one
     * content, and positions wrap with modulo: with 3 contents, position 7 shows content 1.
     */
    class BannerAdapter extends PagerAdapter {

        boolean imageLoaded;
        final BookShelfFragment fragment = BookShelfFragment.this;

        /**
         * POSITION_NONE makes notifyDataSetChanged rebuild every page, so removed or replaced
         * contents do not stay on screen.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            if (ListUtils.isNotEmpty(oppContents) && oppContents.size() == 1) {
                return oppContents.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final OppContent content = oppContents.get(position % oppContents.size());
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            ContentImageListener imageListener = new ContentImageListener(this, content);
            // Each page is a new Drawee view loading the activity's cover URL, with
            // ContentImageListener on the image load and ContentClickListener on taps.
            Uri uri = Uri.parse(content.activity.absoluteCoverUrl());
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(imageListener)
                    .setUri(uri)
                    .build();
            imageView.setController(controller);
            container.addView(imageView);
            imageView.setOnClickListener(new ContentClickListener(this, content));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Advances the banner index and lets the handler page the banner.
     */
    class BannerAutoScroll implements Runnable {
        @Override
        public void run() {
            // The index is raised before the message goes out, so the handler sees the new value.
            bannerIndex = bannerIndex + 1;
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * Hides the loading view, fills the grid, then gives the update check to CommonExecutor as a
     * RefreshTask.
     */
    @Override
    public void onBooksLoaded(List<Book> books) {
        hideLoadingView();
        fillShelf(books);
        CommonExecutor.execute(new RefreshTask(this));
    }

    @Override
    public void onLoadFailed() {
        hideLoadingView();
    }

    /**
     * The last position is the add tile and does not start editing. A new array marks only the
     * pressed item, so any earlier selection is replaced. Returning true consumes the long press,
     * so no item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != shelfAdapter && position != shelfAdapter.getItems().size() - 1) {
            try {
                List<ShelfInfo> books = shelfAdapter.getItems();
                if (!ListUtils.isEmpty(books)) {
                    enterEditMode();
                    boolean[] array = new boolean[shelfAdapter.getCount()];
                    array[position] = true;
                    shelfAdapter.setSelected(array);

                    deleteCountText.setText(getString(R.string.delete_selected, shelfAdapter.getSelectedCount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * The index passed in is shown as the selected count.
     */
    @Override
    public void onIndexChanged(int index) {
        if (null != deleteCountText) {
            deleteCountText.setText(getString(R.string.delete_selected, index));
        }
    }

    /**
     * 显示下架确认对话框
     */
    public void confirmOffShelf(String bookId) {
        AlertDialog dialog = new AlertDialog(getContext());
        dialog.setMessage(R.string.off_shelf_message)
                .setLeftButton(R.string.off_shelf_cancel, null)
                .setRightButton(R.string.off_shelf_yes, new OffShelfConfirmListener(this, bookId))
                .show();
    }

    /**
     * A finished load leaves edit mode.
     */
    @Override
    public void onLoadFinished() {
        exitEditMode();
    }

    /**
     * Only handles taps outside edit mode. While online, a book with a jz_ id goes to
     * BookShelfManager.addBook instead of opening, and an off-shelf book asks for removal. The
     * msgImage tag, when set, is passed on as hasTag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (shelfAdapter != null) {
            boolean isEdit = shelfAdapter.isEditMode();
            try {
                //非编辑模式点击事件
                if (!isEdit) {
                    final ShelfInfo shelfInfo = shelfAdapter.getItems().get(position);
                    Book clickedBook = shelfInfo.book;
                    if (null != clickedBook) {
                        boolean connected = IflyHelper.isConnectNetwork(getContext());
                        if (connected && clickedBook.getBookId().contains("jz_")) {
                            BookShelfManager bookShelfManager = new BookShelfManager(this);
                            bookShelfManager.addBook(clickedBook);
                            return;
                        }

                        if (Book.OFF_THE_SHELF.equals(clickedBook.getOffShelf())) {
                            confirmOffShelf(clickedBook.getBookId());
                            return;
                        }
                    }
                    SimpleDraweeView msgImage = (SimpleDraweeView) view.findViewById(R.id.msgImage);
                    boolean tagBoolean = false;
                    if(null != msgImage && null != msgImage.getTag()) {
                        tagBoolean = (boolean)msgImage.getTag();
                    }
                    openBook(shelfInfo, tagBoolean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A book's read type comes from the stored copy when one exists. An empty id or name skips the
     * launch, but the last-read time is still stamped and saved on CommonExecutor. Without a book,
     * a promotion is reported and handled with click type 4, and the add tile calls the listener.
     */
    public void openBook(ShelfInfo shelfInfo, boolean hasTag) {
        try {
            Book book = shelfInfo.book;
            OppContent content = shelfInfo.oppContent;
            if (null != book) {
                book.setUpdateStatus(false);
                if (!"".equals(book.getBookId()) && !"".equals(book.getName())) {
                    Book dbBook = BookHelper.getInstance().findBook(book.getBookId());
                    int bookType = book.getReadType();
                    if (null != dbBook) {
                        bookType = dbBook.getReadType();
                        book.setReadType(bookType);
                    }

                    PlayerService playerService = HMApp.getPlayerService();
                    // While the same book id is playing, the mode becomes audio if the playing
                    // book has audio and TTS otherwise, whatever the stored read type.
                    if (null != playerService && playerService.isPlaying()) {
                        Book service = playerService.getBook();
                        if (null != service && service.getBookId().equals(book.bookId)) {
                            if (service.hasAudio()) {
                                bookType = Book.BOOK_READ_TYPE_AUDIO;
                            } else {
                                bookType = Book.BOOK_READ_TYPE_TTS;
                            }
                        }
                    }
                    com.iflytek.lab.util.Logging.i("msmith", "LogUtils message book.getReadType():" + bookType);
                    // Only READ opens the reader; every other type starts listening.
                    if (bookType == Book.BOOK_READ_TYPE_READ) {
                        BookReadListenActivity.startFromSource(getContext(), book, "from_bookshelf", null);
                    } else {
                        BookReadListenActivity.startListeningFromSource(getContext(), book, "from_bookshelf", null);
                    }
                }
                book.setLastReadTime(DateTimeUtil.getServerTime());
                CommonExecutor.execute(new SaveBookTask(this, book));
            } else {
                if (null != content && content.activity != null) {
                    OppActStatAPI.reportOppEndResult(content.activity, hasTag);
                    handleOppClick(4, shelfInfo.oppContent);
                } else if (null != listener) {
                    listener.onShelfClick();
                }
            }
            // Recorded for onStop, which moves this item to the front.
            lastClicked = shelfInfo;
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(lastClicked != null) {
            moveToTop(lastClicked);
            lastClicked = null;
        }
    }

    /**
     * Moves the item to index 0 of the adapter's list; remove matches it by ShelfInfo equality.
     */
    private void moveToTop(ShelfInfo info) {
        if(shelfAdapter != null) {
            List<ShelfInfo> shelfInfos = shelfAdapter.getItems();
            shelfInfos.remove(info);
            shelfInfos.add(0, info);
            shelfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only true triggers a reload, posted to the UI thread; false is ignored.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            Dispatch.getInstance().postByUIThread(new ReloadTask(this));
        }
    }

    /**
     * Collects books in grid order, skipping promotions, the add tile and any id containing jz.
     */
    @Override
    public List<Book> getBooks() {
        List<Book> books = new ArrayList<>();
        if (null != shelfAdapter) {
            List<ShelfInfo> shelfInfos = shelfAdapter.getItems();
            if (!ListUtils.isEmpty(shelfInfos)) {
                for (int i = 0; i < shelfInfos.size(); i++) {
                    if (null != shelfInfos.get(i)) {
                        Book book = shelfInfos.get(i).book;
                        if (null != book && null != book && book.getBookId() != null && !book.getBookId().contains("jz")) {
                            books.add(book);
                        }
                    }
                }
            }
        }
        return books;
    }

    @Override
    public void perform() {
        //DO nothing
    }

    /**
     * The toolbar is hidden either way. Becoming visible reloads the shelf, books and banner,
     * offers the page dialog and reports the start; hiding stops the banner timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hideToolBar();
        if (!hidden) {
            setTitle(shelfTitle);
            if (null != shelfPresenter) {
                shelfPresenter.loadShelf();
            }
            loadBooks();
            loadOppContents();
            DialogUtils.showOppActDialogWithCallback(getContext(), coverImage, OppAct.DIALOG_PAGE_SHELF, isVisible(), getStatisticsPageName2(), pageVisibilityCallback);
            OppActStatAPI.reportOppStart();
        } else if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Logging.i("BookShelfFragment", "LogUtils message onHiddenChanged");
    }

    public void setListener(ShelfListener listener) {
        this.listener = listener;
    }

    public interface ShelfListener {
        void onShelfClick();
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    @Override
    public void onBookSelected(String bookId, Book book) {
        if(book == null) {
            confirmOffShelf(bookId);
        } else {
            openBook(new ShelfInfo(book), false);
        }
    }

    @Override
    public void onRequestEnd() {
        hideLoadingDialog();
    }

    /**
     * Null when not attached, since getString needs an attached fragment.
     */
    @Override
    protected String getStatisticsPageName2() {
        return !isAdded() ? null : getString(R.string.book_shelf);
    }

    /**
     * Lets the content handle the click with this page's name; OppActListener then updates the
     * banner or the shelf.
     */
    void handleOppClick(final int clickType, OppContent oppContent) {
        if(oppContent != null) {
            oppContent.handleClick(getContext(), clickType, getStatisticsPageName2(), new OppActListener(this, oppContent));
        }
    }
}
