/*
 * Binds push messages to list rows, showing title, time, content and an optional wide cover image,
 * and grays out messages already read. Each bind attaches a new MessageClickListener holding this
 * adapter and the row's message, so the listener always matches the position just bound.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.PushMessageInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;

import java.util.List;

/**
 * 推送消息列表适配器
 */
public class PushMessageAdapter extends BaseListAdapter<PushMessageInfo> {

    /**
     * The same list object given to the base adapter, kept here by reference.
     */
    List<PushMessageInfo> messages;
    Context context;

    public PushMessageAdapter(Context context, List<PushMessageInfo> messages, int itemViewResource) {
        super(context, messages, itemViewResource);
        this.messages = messages;
        this.context = context;
    }

    @Override
    public void bindView(ViewHolder holder, PushMessageInfo pushMessageInfo, int i) {
        RelativeLayout inflate = (RelativeLayout) holder.findView(R.id.message_layout);
        TextView msgTitle = (TextView) inflate.findViewById(R.id.msgTitle);
        TextView msgTime = (TextView) inflate.findViewById(R.id.msgTime);
        TextView msgContent = (TextView) inflate.findViewById(R.id.msgContent);
        SimpleDraweeView pic = (SimpleDraweeView) inflate.findViewById(R.id.msgImage);

        // For a null message no text or color is set, yet a click listener is still attached with
        // the null message.
        if (pushMessageInfo != null) {
            msgTitle.setText(pushMessageInfo.getMsgTitle());
            msgTime.setText(pushMessageInfo.getMsgTime());
            msgContent.setText(pushMessageInfo.getMsgContent());
            // Only an exactly empty string hides the image; otherwise the cover is drawn at a 2.5
            // width-to-height ratio, e.g. 250 pixels wide by 100 high.
            if (!("".equals(pushMessageInfo.getMsgCover()))) {
                pic.setVisibility(View.VISIBLE);
                pic.setAspectRatio((float) 2.5);
                pic.setImageURI(pushMessageInfo.getMsgCover());
            } else {
                pic.setVisibility(View.GONE);
            }
            // Read messages use gray_9 for title and content, unread ones detail_black; both
            // branches set colors because rows are recycled.
            if (pushMessageInfo.isRead()) {
                msgTitle.setTextColor(context.getResources().getColor(R.color.gray_9));
                msgContent.setTextColor(context.getResources().getColor(R.color.gray_9));
            } else {
                msgTitle.setTextColor(context.getResources().getColor(R.color.detail_black));
                msgContent.setTextColor(context.getResources().getColor(R.color.detail_black));
            }
        }
        inflate.setOnClickListener(new MessageClickListener(this, pushMessageInfo));
    }

}
