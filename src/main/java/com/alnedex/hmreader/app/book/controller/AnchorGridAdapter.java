/*
 * Fills a GridView with anchor choices. Position 0 is a fixed real-anchor entry built from string
 * resources, and every later position shows one VirtualAnchorSelection from the supplied list.
 * Download progress for anchors that need resources is kept in a per-anchor map. The constructor
 * seeds that map from the download manager and registers listeners on tasks that are already
 * running; updateDownloadState later updates the map and redraws only the matching visible cell.
 * getView and updateItemView apply the same visibility and alpha rules, so a cell looks the same
 * whether it was just bound or refreshed in place. Whether the player's current source gets a
 * selected mark depends on selectMode.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.download2.DownloadListener;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.lab.util.ViewUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository;
import com.alnedex.hmreader.app.book.model.VirtualAnchorRepository.VirtualAnchorSelection;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.RoundProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorGridAdapter extends BaseAdapter {

    /**
     * Synthetic entry shown at position 0. It is not part of anchors, never gets a download state,
     * and is never matched by updateItemView.
     */
    private VirtualAnchorSelection headerAnchor;

    /**
     * Kept so updateItemView can walk the visible cells and restyle one of them without a full
     * notifyDataSetChanged.
     */
    private GridView gridView;

    /**
     * Virtual anchors shown after the header, so list index i appears at grid position i + 1.
     */
    private List<VirtualAnchorSelection> anchors;

    private Context context;

    private LayoutInflater inflater;

    // 为true时虚拟主播置灰显示，真人主播显示为选中
    private boolean selectMode;

    private Drawable normalBackground;

    private Drawable disabledBackground;

    /**
     * Keyed by the anchor object itself. An entry exists only for anchors that needed resources
     * when the adapter was built, or that later received an update. Status 0 means a download in
     * progress whose percent is kept here.
     */
    private Map<VirtualAnchorSelection, DownloadState2> downloadStates;

    /**
     * Labels from the anchor_real_label array are appended to the placeholder header.
     * prepareDownloads runs last because it reads the anchors field set above.
     */
    public AnchorGridAdapter(Context context, GridView gridView, List<VirtualAnchorSelection> anchors, boolean selectMode) {
        this.downloadStates = new HashMap<>();
        this.context = context;
        this.gridView = gridView;
        this.inflater = LayoutInflater.from(context);
        this.anchors = anchors;
        headerAnchor = VirtualAnchorSelection.createPlaceholder(context.getString(R.string.anchor_real));
        this.normalBackground = ContextCompat.getDrawable(context, R.drawable.anchor_shape);
        this.disabledBackground = ContextCompat.getDrawable(context, R.drawable.anchor_shape_dis);
        String[] labels = context.getResources().getStringArray(R.array.anchor_real_label);
        for (String label : labels) {
            headerAnchor.anchor.addLabel(label);
        }
        this.selectMode = selectMode;
        prepareDownloads();
    }

    /**
     * Seeds downloadStates for each non-null anchor that needs resources. For status 0 it copies
     * the running task's percent when the manager still holds a task for the offline URL, and
     * registers a listener on that task so later progress reaches this adapter. With no running
     * task, progress stays 0 and no listener is registered.
     */
    private void prepareDownloads() {
        if (ListUtils.isEmpty(anchors)) return;
        for (VirtualAnchorSelection anchor : anchors) {
            if (anchor == null || !anchor.identifier.needDownloadRes()) continue;
            int downloadStatus = VirtualAnchorSelection.getDownloadStatus(anchor);
            DownloadState2 downloadState = new DownloadState2();
            downloadStates.put(anchor, downloadState);
            downloadState.state = downloadStatus;
            if (downloadStatus == 0) {
                String url = anchor.identifier.absoluteOffLineUrl();
                DownloadTask task = DownloadTaskManager.getInstance(HMApp.getInstance()).getDownloadingTask(url);
                if (task != null) {
                    downloadState.progress = task.getPercent();
                }
                DownloadListener listener = createDownloadListener(this, anchor);
                if (listener != null && task != null) {
                    DownloadTaskManager.getInstance(HMApp.getInstance()).registerListener(task, listener);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // One extra slot for the header, so an empty list still shows the real-anchor entry alone.
        return ListUtils.size(anchors) + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one past the header; for example, position 3 returns anchors.get(2).
        return position == 0 ? headerAnchor : anchors.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 下载状态不变时，进度增加不足10且未接近完成则不刷新界面
    public void updateDownloadState(VirtualAnchorSelection anchor, int downloadStatus, int percent) {
        // A first update for an anchor with no entry always stores and redraws. A changed status
        // also always redraws, replacing the stored progress with the new percent.
        DownloadState2 downloadState = downloadStates.get(anchor);
        if (downloadState == null) {
            downloadState = new DownloadState2();
            downloadStates.put(anchor, downloadState);
            downloadState.state = downloadStatus;
            downloadState.progress = percent;
        } else {
            if (downloadState.state != downloadStatus) {
                downloadState.state = downloadStatus;
                downloadState.progress = percent;
            } else {
                // With an unchanged status other than 0 there is nothing new to show, so the call
                // returns without redrawing.
                if(downloadState.state != 0)
                    return;
                // Example with a stored progress of 20: percent 25 is dropped, 30 is stored and
                // redrawn, and 99 or more always passes so the cell reaches its final value. A
                // stored progress of 0 lets the next percent through unconditionally.
                if(downloadState.progress == 0
                        || percent - downloadState.progress >= 10 || percent >= 99) {
                    downloadState.state = downloadStatus;
                    downloadState.progress = percent;
                } else {
                    return;
                }
            }
        }
        // The map is written before the view is touched, so a cell that is off screen now still
        // shows the latest state when getView binds it later.
        updateItemView(anchor, downloadStatus, percent);
    }

    /**
     * Scans only the grid's current children and matches on the anchor_item tag by reference, so
     * the caller must pass the same object held in anchors. If no visible cell holds the anchor,
     * nothing changes. The header cell carries a null tag and never matches.
     */
    private void updateItemView(VirtualAnchorSelection anchor, int status, int percent) {
        int count = gridView.getChildCount();
        VirtualAnchorSelection itemAnchor;
        for (int i = 0; i < count; i++) {
            View itemView = gridView.getChildAt(i);
            itemAnchor = (VirtualAnchorSelection) itemView.getTag(R.id.anchor_item);
            if (itemAnchor == anchor) {
                AnchorViewHolder holder = (AnchorViewHolder) itemView.getTag();
                // A matched cell without a holder is left unchanged and the scan stops.
                if (holder == null) break;
                // Status 1 is drawn like an anchor that needs no download. Status 0 shows the
                // progress ring over a dimmed avatar. Any other status shows the download tag in
                // normal mode, or greys out the whole cell in selectMode.
                if (status == 1) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.downloadTag.setVisibility(View.GONE);
                    holder.newAnchorTag.setVisibility(View.GONE);
                    if (selectMode) {
                        ViewUtils.setAlpha(holder.avatar, 0.3f);
                        ViewUtils.setAlpha(itemView, 0.3f);
                    } else {
                        ViewUtils.setAlpha(holder.avatar, 1.0f);
                        ViewUtils.setAlpha(itemView, 1.0f);
                    }
                } else if (status == 0) {
                    holder.downloadTag.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setProgress(percent);
                    ViewUtils.setAlpha(holder.avatar, 0.2f);
                    ViewUtils.setAlpha(itemView, 1.0f);
                } else {
                    if (selectMode) {
                        holder.downloadTag.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.setProgress(0);
                        ViewUtils.setAlpha(holder.avatar, 0.3f);
                        ViewUtils.setAlpha(itemView, 0.3f);
                    } else {
                        holder.downloadTag.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(0);
                        ViewUtils.setAlpha(holder.avatar, 0.2f);
                        ViewUtils.setAlpha(itemView, 1.0f);
                    }
                }
                // The selected mark appears only outside selectMode, and only on the anchor the
                // player service currently uses; with no player service, no cell is marked.
                PlayerService playerService = HMApp.getPlayerService();
                VirtualAnchorSelection curSelection = playerService != null ? playerService
                    .getSource() : null;
                if (selectMode || !VirtualAnchorRepository.isSameAnchor(anchor, curSelection)) {
                    holder.selectedTag.setVisibility(View.GONE);
                } else {
                    holder.selectedTag.setVisibility(View.VISIBLE);
                }
                holder.progressBar.setProgress(percent);
                break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep whatever their previous position set, so every branch below sets
        // each tag's visibility and both alphas explicitly.
        View view = null;
        AnchorViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_grid_anchor, null);
            holder = new AnchorViewHolder();
            // The holder is kept in the default tag, and the shown anchor goes under the separate
            // anchor_item key.
            view.setTag(holder);
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            holder.avatarLayer = (SimpleDraweeView) view.findViewById(R.id.avatar_layer);
            holder.progressBar = (RoundProgressBar) view.findViewById(R.id.round_pregress_bar);
            holder.downloadTag = (ImageView) view.findViewById(R.id.download_tag);
            holder.selectedTag = (ImageView) view.findViewById(R.id.selected);
            holder.newAnchorTag = (ImageView) view.findViewById(R.id.new_anchor_tag);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.offlineTag = (TextView) view.findViewById(R.id.offline_tag);
            holder.labelsView = (TextView) view.findViewById(R.id.labels);
        } else {
            view = convertView;
            holder = (AnchorViewHolder) view.getTag();
        }
        if (position == 0) { // 真人主播
            holder.nameView.setText(headerAnchor.anchor.name);
            holder.offlineTag.setVisibility(View.GONE);
            holder.newAnchorTag.setVisibility(View.GONE);
            holder.downloadTag.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.progressBar.setFileSize("0");
            String uri = "res://" + context.getPackageName() + "/2130837808";
            holder.avatar.setImageURI(Uri.parse(uri));
            if (selectMode) {
                holder.selectedTag.setVisibility(View.VISIBLE);
                ViewUtils.setAlpha(view, 1.0f);
                ViewUtils.setAlpha(holder.avatar, 1.0f);
            } else {
                holder.selectedTag.setVisibility(View.GONE);
                ViewUtils.setAlpha(view, 0.3f);
                ViewUtils.setAlpha(holder.avatar, 0.3f);
            }
            String anchorLabels = headerAnchor.anchor.buildLabels();
            if (StringUtils.isBlank(anchorLabels)) {
                holder.labelsView.setVisibility(View.GONE);
            } else {
                holder.labelsView.setVisibility(View.VISIBLE);
                holder.labelsView.setText(anchorLabels);
            }
            // Clearing the anchor tag stops updateItemView from treating a recycled view that now
            // shows the header as the virtual anchor it showed before.
            view.setTag(R.id.anchor_item, null);
        } else { // 虚拟主播
            VirtualAnchorSelection anchor = anchors.get(position - 1);
            // Read back by updateItemView to find this cell when download progress changes.
            view.setTag(R.id.anchor_item, anchor);
            String packetSizeDesc = anchor.identifier.packetSize;
            if (StringUtils.isBlank(packetSizeDesc)) {
                // A blank packet size falls back to "0.0M" on the progress ring.
                holder.progressBar.setFileSize("0.0M");
            } else {
                holder.progressBar.setFileSize(packetSizeDesc);
            }
            if (VirtualAnchorRepository.isAnchorUnsaved(anchor)) {
                holder.newAnchorTag.setVisibility(View.VISIBLE);
            } else {
                holder.newAnchorTag.setVisibility(View.GONE);
            }
            holder.nameView.setText(anchor.anchor.name);
            String labels = anchor.anchor.buildLabels();
            if (StringUtils.isBlank(labels)) {
                holder.labelsView.setVisibility(View.GONE);
            } else {
                holder.labelsView.setVisibility(View.VISIBLE);
                holder.labelsView.setText(labels);
            }
            String iconUrlStr = anchor.anchor.absoluteIconUrl();
            holder.avatar.setImageURI(iconUrlStr);

            // An anchor with no map entry is treated as status 1 and drawn without any download
            // UI.
            DownloadState2 downloadState = downloadStates.get(anchor);
            int downloadState_ = downloadState != null ? downloadState.state
                    : 1;
            // An offline anchor gets the first fixed label on the normal background. Otherwise an
            // isDis anchor gets the second label on the disabled background. When neither applies,
            // the tag is hidden.
            if (anchor.identifier.isOffline()) {
                holder.offlineTag.setVisibility(View.VISIBLE);
                holder.offlineTag.setText("免流量");
                holder.offlineTag.setBackground(normalBackground);
            } else if (anchor.identifier.isDis()) {
                holder.offlineTag.setVisibility(View.VISIBLE);
                holder.offlineTag.setText("高品质");
                holder.offlineTag.setBackground(disabledBackground);
            } else {
                holder.offlineTag.setVisibility(View.GONE);
            }
            // Same branching as updateItemView: status 0 shows the stored progress, and any other
            // status except 1 shows the download tag or, in selectMode, greys out the cell.
            if (anchor.identifier.needDownloadRes()
                && downloadState_ != 1) {
                if (downloadState_ == 0) {
                    holder.downloadTag.setVisibility(View.GONE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    DownloadState2 state2 = downloadStates.get(anchor);
                    Integer progress = state2 == null ? 0 : state2.progress;
                    progress = progress == null ? 0 : progress;
                    holder.progressBar.setProgress(progress);
                    ViewUtils.setAlpha(holder.avatar, 0.2f);
                    ViewUtils.setAlpha(view, 1.0f);
                } else {
                    if (selectMode) {
                        holder.downloadTag.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.progressBar.setProgress(0);
                        ViewUtils.setAlpha(holder.avatar, 0.3f);
                        ViewUtils.setAlpha(view, 0.3f);
                    } else {
                        holder.downloadTag.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgress(0);
                        ViewUtils.setAlpha(holder.avatar, 0.2f);
                        ViewUtils.setAlpha(view, 1.0f);
                    }
                }
            } else {
                // Anchors that need no resources, or whose status is 1, hide all download UI,
                // including the new tag that may have been shown above.
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadTag.setVisibility(View.GONE);
                holder.newAnchorTag.setVisibility(View.GONE);
                if (selectMode) {
                    ViewUtils.setAlpha(holder.avatar, 0.3f);
                    ViewUtils.setAlpha(view, 0.3f);
                } else {
                    ViewUtils.setAlpha(holder.avatar, 1.0f);
                    ViewUtils.setAlpha(view, 1.0f);
                }
            }
            PlayerService playerService = HMApp.getPlayerService();
            VirtualAnchorSelection curSelection = playerService != null ? playerService
                .getSource() : null;
            if (selectMode || !VirtualAnchorRepository.isSameAnchor(anchor, curSelection)) {
                holder.selectedTag.setVisibility(View.GONE);
            } else {
                holder.selectedTag.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Returns null when either argument is null, and prepareDownloads then skips registering a
     * listener.
     */
    private static DownloadListener createDownloadListener(AnchorGridAdapter adapter,
            VirtualAnchorSelection anchor) {
        return adapter == null || anchor == null ? null : new DownloadStateListener(adapter, anchor);
    }

    /**
     * Mutable per-anchor entry. state uses the same codes as updateDownloadState, and progress
     * holds the last percent accepted.
     */
    private static class DownloadState2 {
        int state;
        int progress;
    }

    /**
     * Cached child views of one grid cell, stored as the cell's default tag so recycled views skip
     * findViewById.
     */
    private static class AnchorViewHolder {
        public SimpleDraweeView avatar;
        public SimpleDraweeView avatarLayer;
        public RoundProgressBar progressBar;
        public ImageView selectedTag;
        public ImageView downloadTag;
        public ImageView newAnchorTag;
        public TextView nameView;
        public TextView offlineTag;
        public TextView labelsView;
    }

}
