/*
 * Handles the listen box in ArticleAdapter rows. With a network connection, it asks the
 * PlayerService to resume, stop or start the article with the adapter's list as the queue, then
 * refreshes the adapter, which recomputes the checked row. Offline, it shows a toast and unchecks
 * the box.
 */
package com.alnedex.hmreader.app.article.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.NumberUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.widget.CustomToast;

class PlayClickListener implements View.OnClickListener {
    final ArticleAdapter adapter;
    final Article article;

    PlayClickListener(ArticleAdapter adapter, Article article) {
        this.adapter = adapter;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        if (IflyHelper.isConnectNetwork(adapter.context)) {
            if (null != article) {
                PlayerService service = HMApp.getPlayerService();
                if (service != null) {
                    if (service.isPlayingArticle(article)) {
                        // The getPosition value picks the action through NumberUtils.isIn; a state
                        // matching none of the listed codes falls through to playArticle.
                        int statu = service.getPosition();
                        if (NumberUtils.isIn(statu, 5)) {
                            service.resume();
                        } else if (NumberUtils.isIn(statu, 4, 3)) {
                            service.stop();
                        } else {
                            service.playArticle(article, adapter.articles);
                        }
                    } else {//文章不在服务队列中，直接添加到队列进行播放
                        service.playArticle(article, adapter.articles);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Offline no refresh runs, so the box the CheckBox toggled itself on click is
            // unchecked by hand; v is cast, so this listener must sit on a CheckBox.
            CustomToast.showMessage(adapter.context, adapter.context.getString(R.string.network_not_available));
            ((CheckBox) v).setChecked(false);
        }
    }
}
