/*
 * Banner item click listener: it reports the click to the stats API along with the adapter's
 * imageLoaded flag, then hands the content to the fragment's handleOppClick with code 5.
 */
package com.alnedex.hmreader.app.shelf2;

import android.view.View;

import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.operation.OppActStatAPI;

class ContentClickListener implements View.OnClickListener {

    final BookShelfFragment.BannerAdapter holder;
    final OppContent content;

    ContentClickListener(BookShelfFragment.BannerAdapter holder, OppContent content) {
        this.holder = holder;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        OppActStatAPI.reportOppClickResult(content.activity, holder.imageLoaded);
        holder.fragment.handleOppClick(5, content);
    }

}
