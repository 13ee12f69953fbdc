/*
 * Binds shelf entries to list item views. An entry is a book, an operation content, or an entry
 * with neither, which shows an add-book placeholder. A boolean array parallel to the items tracks
 * which positions are picked for deletion in edit mode. Click listeners, selectAll and
 * clearSelection write to that array, and getSelectedCount reads it. deleteSelected removes the
 * picked entries locally and clears their stored book data, cached chapters and catalogs, then
 * sends the deleted ids through ShelfSyncer. Covers load through Fresco, and CoverLoadListener
 * records the latest load result in the shared imageLoaded flag.
 */
package com.alnedex.hmreader.app.shelf.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Book;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.ShelfInfo;
import com.alnedex.hmreader.app.mine.presenter.OperationPositionManager;
import com.alnedex.hmreader.app.operation.OppActStatAPI;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.booklist.ChapterIndexCallback;
import com.alnedex.hmreader.app.booklist.RefreshCallback;
import com.alnedex.hmreader.app.shelf.update.ShelfSyncer;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.audio.BookHelper;
import com.alnedex.hmreader.common.audio.BookSrcInfoHelper;
import com.alnedex.hmreader.common.audio.ChapterCatalogManager;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.config.BookSourceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShelfAdapter extends BaseListAdapter<ShelfInfo> implements RefreshCallback {

    /**
     * Used to load the drawables shown by bindView.
     */
    private Context context;
    /**
     * Package-visible so the click listeners can report the selected count; deleteSelected also
     * calls onLoadFinished on it.
     */
    ChapterIndexCallback callback;
    /**
     * Holds only the listen-tag view of the item bound most recently; refreshListenTag resets this
     * one view.
     */
    private ImageView listenTag;

    /**
     * One flag per item position. bindView reads selected[position] and deleteSelected calls
     * items.get(i) for each true flag, so the array has to be as long as the item list.
     */
    boolean[] selected;
    /**
     * Receives the map of deleted book ids built in deleteSelected.
     */
    ShelfSyncer selectHelper;
    /**
     * Written by CoverLoadListener callbacks and read by loadCover straight after a controller is
     * set.
     */
    boolean imageLoaded;

    /**
     * Read only in bindView, so changing it shows on screen after the next rebind.
     */
    private boolean editMode;
    /**
     * Static listen icon loaded once here and restored whenever an item's book is not the one
     * playing.
     */
    private Drawable listenIcon;

    public ShelfAdapter(Context context, List<ShelfInfo> items, int layoutId, ChapterIndexCallback callback) {
        super(context, items, layoutId);
        this.context = context;
        // Starts with every position unselected.
        this.selected = new boolean[items.size()];
        this.callback = callback;
        this.selectHelper = new ShelfSyncer(this);
        this.listenIcon = ContextCompat.getDrawable(context, R.drawable.ic_tag_listen);
    }

    /**
     * Replacing the list throws away all selections, because positions in the old array would no
     * longer match the new items.
     */
    public void setItems(List<ShelfInfo> items) {
        this.items = items;
        selected = new boolean[this.items.size()];
        notifyDataSetChanged();
    }

    /**
     * Collects, for each selected position, the shelf entry, its book if the id is not empty, and
     * its operation content marked hidden, clearing each flag on the way. The books are then
     * deleted and their caches and catalogs cleared. The entries are removed from the list, and
     * the deletions are sent out. If selected is null, nothing happens and the callback is not
     * called.
     */
    public void deleteSelected() {
        List<ShelfInfo> readyDeleteShelfs = new ArrayList<ShelfInfo>();
        List<Book> readyDeleteBooks = new ArrayList<Book>();
        List<OppContent> readyDeleteOpps = new ArrayList<OppContent>();
        if (selected != null) {
            for (int i = 0; i < selected.length; i++) {
                if (selected[i]) {
                    ShelfInfo shelfInfo = items.get(i);
                    if (shelfInfo != null) {
                        readyDeleteShelfs.add(shelfInfo);
                    }
                    Book book = shelfInfo.book;
                    if (book != null && !book.getBookId().equals("")) {
                        readyDeleteBooks.add(book);
                    }
                    OppContent cont = shelfInfo.oppContent;
                    if (cont != null) {
                        cont.isShow = false;
                        readyDeleteOpps.add(cont);
                    }
                    selected[i] = false;
                }
            }
            //删除数据
            BookHelper.getInstance().deleteBooks(readyDeleteBooks);
            // Sized for at most one catalog file per deleted book.
            List<File> catalogFiles = new ArrayList<File>(readyDeleteBooks.size());
            for (Book ready : readyDeleteBooks) {
                // For third-party novels the stored book source is set to null here, before
                // getBookSourceOf is called below. The catalog clear and the file lookup for those
                // books therefore use the value read after the reset.
                if (ready != null && ready.isThirdNovel()) {
                    ContentFileManager.clearCachedChapters(ready.getBookId(), null, false);
                    ContentFileManager.clearDownloadedChapters(ready.getBookId(), null, false);
                    BookSourceStore.setBookSource(ready, null);
                }
                String bookSrc = BookSourceStore.getBookSourceOf(ready);
                ChapterCatalogManager.getInstance().clearCatalog(ready, bookSrc);
                if (ready != null) {
                    File file = ContentFileManager.getCatalogFile(ready, bookSrc, false);
                    catalogFiles.add(file);
                }
            }
            // Deletion is only scheduled when there is at least one file; null files in the list
            // are skipped by the task.
            if (ListUtils.isNotEmpty(catalogFiles)) {
                CommonExecutor.execute(new DeleteFilesTask(this, catalogFiles));
            }
            //同步服务器数据
            items.removeAll(readyDeleteShelfs);
            // Built from the same book list that was deleted locally; books with empty ids were
            // filtered out earlier and are not sent.
            selectHelper.syncShelf(buildDeleteParams(readyDeleteBooks));

            // Removing entries shifts positions, so the old array can't be reused; the new one is
            // sized to the shrunk list.
            selected = new boolean[items.size()];
            clearSelection();
            // Local removal is complete at this point; the adapter does not call
            // notifyDataSetChanged itself.
            callback.onLoadFinished();
            // The removed operation contents, already flagged isShow = false, are saved through
            // saveShownContents with the constant 4.
            OperationPositionManager.saveShownContents(4, readyDeleteOpps);
            BookSrcInfoHelper.getInstance().deleteBookSrcInfos(readyDeleteBooks);
        }
    }

    /**
     * Numbers the keys by list index; for example, two books give "delBooks[0].bookId" and
     * "delBooks[1].bookId" mapped to their ids. An empty list gives an empty map.
     */
    private Map<String, Object> buildDeleteParams(List<Book> readyToDeleteBooks) {
        Map<String, Object> params = new HashMap<String, Object>();
        for (int i = 0; i < readyToDeleteBooks.size(); i++) {
            String key = "delBooks[" + i + "].bookId";
            params.put(key, readyToDeleteBooks.get(i).getBookId());
        }
        return params;
    }

    /**
     * Changes only the flags; views and the callback are not notified, so callers refresh the list
     * and the count themselves.
     */
    public void clearSelection() {
        if (selected != null) {
            // the last slot is left untouched
            for (int i = 0; i < selected.length; i++) {
                if (i != selected.length - 1) {
                    selected[i] = false;
                }
            }
        }
    }

    public List<ShelfInfo> getItems() {
        return items;
    }

    /**
     * For a list of three, positions 0 and 1 become true and position 2 keeps its value. Views and
     * the callback are not notified.
     */
    public void selectAll() {
        if (selected != null) {
            // the last slot is left untouched
            for (int i = 0; i < selected.length; i++) {
                if (i != selected.length - 1) {
                    selected[i] = true;
                }
            }
        }
    }

    /**
     * Counts every true flag, the last slot included, and returns 0 when the array is null.
     */
    public int getSelectedCount() {
        int count = 0;
        if (selected != null) {
            for (boolean sel : selected) {
                if (sel) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ShelfInfo shelfInfo = items.get(position);
        // bindView handles type 0 (operation content) and type 1 (book); other values get only the
        // edit-mode checkbox handling.
        return shelfInfo.showType;
    }

    /**
     * Left null, so Fresco loads covers without resizing.
     */
    private com.facebook.imagepipeline.common.ResizeOptions resizeOptions = null;

    @Override
    public void bindView(ViewHolder holder, final ShelfInfo item, final int position) {
        RelativeLayout shelfLayout = (RelativeLayout) holder.findView(R.id.shelf_layout);
        ImageView bg_iv = (ImageView) shelfLayout.findViewById(R.id.bg);
        TextView bookname_tv = (TextView) shelfLayout.findViewById(R.id.book_name);
        TextView isShowText = (TextView) shelfLayout.findViewById(R.id.isShowRecommend);
        SimpleDraweeView cover_iv = (SimpleDraweeView) shelfLayout.findViewById(R.id.msgImage);
        listenTag = (ImageView) shelfLayout.findViewById(R.id.listen_tag);//听书标示
        ImageView update_tag = (ImageView) shelfLayout.findViewById(R.id.update_tag);
        ImageView offshelf_tag = (ImageView) shelfLayout.findViewById(R.id.off_shelf_tag);
        View novel_from_network = shelfLayout.findViewById(R.id.novel_from_network);
        final CheckBox delete_select = (CheckBox) shelfLayout.findViewById(R.id.delete_select);
        // Type 1 entries are expected to carry a non-null book, since it is dereferenced here
        // before the null checks below.
        if (item.showType == 1 && item.book.isThirdNovel()) {
            novel_from_network.setVisibility(View.VISIBLE);
        } else {
            novel_from_network.setVisibility(View.GONE);
        }
        // An entry with neither a book nor content is drawn as the add-book placeholder. It is not
        // clickable and gets no selection listeners.
        if (item.book == null && item.oppContent == null) {
            isShowText.setVisibility(View.GONE);
            listenTag.setVisibility(View.GONE);
            update_tag.setVisibility(View.INVISIBLE);
            delete_select.setVisibility(View.GONE);
            cover_iv.setImageURI(Uri.parse("res://" + IflyHelper.getPackageName() + "/" + R.drawable.shelf_add_book));
            cover_iv.setBackgroundResource(0);
            bg_iv.setVisibility(View.INVISIBLE);
            bookname_tv.setText("");
            shelfLayout.setClickable(false);
        } else {
            int showType = getItemViewType(position);
            switch (showType) {
                case 0:
                    // Type 0 entries are expected to carry oppContent. When its activity is null,
                    // nothing in the view is updated.
                    OppAct shelfOppAct = item.oppContent.activity;
                    if (shelfOppAct != null) {
                        listenTag.setVisibility(View.GONE);
                        update_tag.setVisibility(View.GONE);
                        offshelf_tag.setVisibility(View.GONE);
                        String desc = shelfOppAct.title;
                        if (desc != null) {
                            bookname_tv.setText(desc);
                        }
                        String coverUrl = shelfOppAct.absoluteCoverUrl();
                        // Passing the activity makes loadCover report the load status for it.
                        loadCover(shelfOppAct, coverUrl, cover_iv, resizeOptions);
                        if (shelfOppAct.isShowIcon) {
                            isShowText.setVisibility(View.VISIBLE);
                        } else {
                            isShowText.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1:
                    final Book book = item.book;
                    // A book with an empty id or name skips all tag, name and cover binding.
                    if (("").equals(book.getBookId()) || ("").equals(book.getName())) {

                    } else {
                        // Audio and TTS books get the listen tag; any other type hides it.
                        if (book.getReadType() == Book.BOOK_READ_TYPE_AUDIO || book.getReadType() == Book.BOOK_READ_TYPE_TTS) {//设置是否是听书的标示
                            listenTag.setVisibility(View.VISIBLE);
                        } else {
                            listenTag.setVisibility(View.GONE);
                        }
                        PlayerService player = HMApp.getPlayerService();
                        //更新听书标志显示
                        if (player != null && player.isPlaying()) {
                            Book audioBook = player.getBook();
                            // Matching is by book id. Only the book the player is currently
                            // playing gets the animated drawable, and it starts only if not
                            // already running.
                            if (audioBook != null && audioBook.getBookId().equals(book.bookId)) {
                                listenTag.setVisibility(View.VISIBLE);
                                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shelf_audio_animation);
                                listenTag.setImageDrawable(drawable);
                                Drawable listenD = listenTag.getDrawable();
                                if (listenD != null && listenD instanceof AnimationDrawable) {
                                    AnimationDrawable anim = (AnimationDrawable) listenD;
                                    if (!anim.isRunning()) {
                                        anim.start();
                                    }
                                }
                            } else {
                                // Every other book gets the static icon loaded in the constructor.
                                listenTag.setImageDrawable(listenIcon);
                            }
                        } else {
                            listenTag.setImageDrawable(listenIcon);
                        }
                        //设置更新标示
                        if (book.getUpdateStatus()) {
                            update_tag.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE keeps the tag's space in the layout, unlike GONE.
                            update_tag.setVisibility(View.INVISIBLE);
                        }
                        //设置下架标志
                        if (Book.OFF_THE_SHELF.equals(book.getOffShelf())) {
                            offshelf_tag.setVisibility(View.VISIBLE);
                        } else {
                            offshelf_tag.setVisibility(View.GONE);
                        }

                        isShowText.setVisibility(View.GONE);
                        String bookname = book.getName();
                        bookname_tv.setText(bookname);
                        // No activity is passed, so no load status is reported for books.
                        loadCover(null, book.absoluteCoverUrl(), cover_iv, resizeOptions);
                    }
                    break;
            }
            if (editMode) {
                delete_select.setVisibility(View.VISIBLE);
                // Requires selected to cover this position; its length must match the item list.
                delete_select.setChecked(selected[position]);
            } else {
                delete_select.setVisibility(View.GONE);
            }
            // The checkbox listener is attached in both modes, but the box is only visible in edit
            // mode.
            CheckClickListener cc = new CheckClickListener(this, position, delete_select);
            delete_select.setOnClickListener(cc);
            if (editMode) {
                // Setting a click listener also makes the layout clickable again after it was
                // turned off outside edit mode.
                ItemClickListener lis = new ItemClickListener(this, position, delete_select);
                shelfLayout.setOnClickListener(lis);
            } else {
                shelfLayout.setClickable(false);
            }
        }

    }

    /**
     * A blank URL leaves the Uri null. Any exception while building or setting the request is
     * logged, and the cover is left as it was.
     */
    private void loadCover(OppAct shelfOppAct, String coverUrl, SimpleDraweeView cover_iv, com.facebook.imagepipeline.common.ResizeOptions resizeOptions) {
        try {
            Uri parse = null;
            if (!StringUtils.isBlank(coverUrl)) {
                parse = Uri.parse(coverUrl);
            }
            com.facebook.imagepipeline.request.ImageRequest requet = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(parse).setResizeOptions(resizeOptions).build();
            CoverLoadListener imageLis = new CoverLoadListener(this);
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controller = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
            // The second setControllerListener replaces the first, so CoverLoadListener is the
            // listener actually used.
            com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = controller.setImageRequest(requet).setOldController(cover_iv.getController()).setControllerListener(new com.facebook.drawee.controller.BaseControllerListener()).setControllerListener(imageLis);
            cover_iv.setController(builder.build());
            // imageLoaded is read right after the controller is set, while Fresco delivers results
            // to the listener later. The value reported and tagged here can therefore come from an
            // earlier cover load by this adapter.
            if (shelfOppAct != null) {
                OppActStatAPI.reportOppCloseResult(shelfOppAct, imageLoaded);
            }
            cover_iv.setTag(imageLoaded);
        } catch (Exception e) {
            Log.e("ShelfAdapter", "load cover failed: " + coverUrl, e);
        }
    }

    /**
     * Both RefreshCallback methods are empty; the adapter ignores refresh and cancel events.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Resets the last bound tag, then rebinds every item so each one re-checks playback state. It
     * does nothing if no item has been bound yet.
     */
    public void refreshListenTag() {
        if (listenTag != null) {
            listenTag.setImageDrawable(listenIcon);
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; call notifyDataSetChanged to show or hide the checkboxes.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The array is stored as given, and its length must match the item list for binding and
     * deletion to work.
     */
    public void setSelected(boolean[] selected) {
        this.selected = selected;
    }
}
