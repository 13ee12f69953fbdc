package com.iflytek.lab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.iflytek.lab.R;
import com.iflytek.lab.util.CommonUtils;

/**
 * 滑到底部时自动加载更多的列表.
 * <p>
 * 最后一项露出时回调 {@link OnLoadingMoreListener#onLoading()}, 加载结束后调用
 * {@code setLoadingMore(false)}; 数据全部加载后调用 {@code setIsLoadAll(true)}, 不再触发加载.
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 加载更多监听
     */
    public interface OnLoadingMoreListener {
        void onLoading();
    }

    private OnLoadingMoreListener onLoadingMoreListener;
    private boolean loadingMore = false;
    private boolean loadAll = false;
    private TextView footerView;

    public AutoLoadMoreListView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = CommonUtils.dp2px(context, 12);
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setTextColor(0xFF999999);
        addFooterView(footerView, null, false);
        updateFooter();
        super.setOnScrollListener(this);
    }

    public void setOnLoadingMoreListener(OnLoadingMoreListener listener) {
        this.onLoadingMoreListener = listener;
    }

    /**
     * 设置是否正在加载更多
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        updateFooter();
    }

    /**
     * 设置数据是否已全部加载
     */
    public void setIsLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
        if (loadAll) {
            loadingMore = false;
        }
        updateFooter();
    }

    private void updateFooter() {
        if (loadAll) {
            footerView.setText(R.string.lab_list_load_all);
            footerView.setVisibility(VISIBLE);
        } else if (loadingMore) {
            footerView.setText(R.string.lab_list_loading_more);
            footerView.setVisibility(VISIBLE);
        } else {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只有表尾时不加载; 最后一项露出且未在加载、未全部加载时触发
        if (totalItemCount <= getHeaderViewsCount() + getFooterViewsCount()) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount && !loadingMore && !loadAll
                && onLoadingMoreListener != null) {
            setLoadingMore(true);
            onLoadingMoreListener.onLoading();
        }
    }
}
