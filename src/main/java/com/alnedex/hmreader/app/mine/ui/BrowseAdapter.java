/*
 * Lists browsing history in which entries of type "2" are articles and all others are books, each
 * kind with its own row layout. Article rows show cover, author, time, a download-status badge and
 * a play-select box. Tapping an article row opens the player with every article entry as the
 * playlist, and the box moves the single selection held in selectedPosition. Book rows open the
 * book detail page. The row listeners are small classes in the same package that read this
 * adapter's context, items2, selectedPosition, toArticle and toArticles directly.
 */
package com.alnedex.hmreader.app.mine.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.BrowseInfo;
import com.alnedex.hmreader.common.adapter.BaseListAdapter;
import com.alnedex.hmreader.common.adapter.ViewHolder;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.cache.ContentFileManager;

import java.util.ArrayList;
import java.util.List;

public class BrowseAdapter extends BaseListAdapter<BrowseInfo> {

    /**
     * Same list reference as the one passed to the constructor; used for type checks and for
     * building the playlist.
     */
    List<BrowseInfo> items2;
    Context context;
    /**
     * Row position whose play-select box is checked, or -1 for none. It is set from
     * enqueueToPlayer at construction and toggled by BrowseSelectListener.
     */
    int selectedPosition = -1;
    /**
     * Cleared by BrowseSelectListener on each selection change.
     */
    boolean selectMode;

    public BrowseAdapter(Context context, List<BrowseInfo> items, int itemLayoutResId) {
        super(context, items, itemLayoutResId);
        this.items2 = items;
        this.context = context;
        // Only the article entries go to enqueueToPlayer, and its return value becomes the initial
        // selection.
        ArrayList<Article> playableArticles = toArticles(items2);
        selectedPosition = enqueueToPlayer(playableArticles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout follows the entry type; a null entry takes the book layout.
        int layout = -1;
        if ((items2.get(position) != null) && "2".equals(items2.get(position).getType())) {
            layout = R.layout.activity_collect_list_item;
        } else {
            layout = R.layout.activity_browse_list_book_item;
        }
        // null goes in place of convertView, so a row built for one layout is not handed to an
        // entry of the other kind.
        ViewHolder holder = ViewHolder.obtain(HMApp.getInstance(), null, parent, layout);
        bindView(holder, items.get(position), position);
        return holder.getRootView();
    }

    /**
     * Builds a new Article that copies the browse entry's fields one to one. browseId becomes the
     * article id, browseHtml the page url, ttsHtml the content url and audioHtml the audio url.
     */
    Article toArticle(BrowseInfo info) {
        Article article = new Article();
        article.setAuthor(info.getAuthor());
        article.setCoverUrl(info.getCover());
        article.setArticleId(info.getBrowseId());
        article.setHtmlUrl(info.getBrowseHtml());
        article.setContentUrl(info.getTtsHtml());
        article.setTitle(info.getTitle());
        article.setAuthorId(info.getAuthorId());
        article.setAudioUrl(info.getAudioHtml());
        article.setAudioDuration(info.getAudioDuration());
        article.setAudioSize(info.getAudioSize());
        article.setAnchor(info.getAnchor());
        return article;
    }

    /**
     * Keeps only entries of type "2", in list order, so an article's index here can differ from
     * its row position. For rows [book, article, article] the result has two articles, taken from
     * rows 1 and 2, at indexes 0 and 1.
     */
    ArrayList<Article> toArticles(List<BrowseInfo> Infos) {
        ArrayList<Article> articles = new ArrayList<>();
        for (int i = 0; i < Infos.size(); i++) {
            if ("2".equals(Infos.get(i).getType())) {
                articles.add(toArticle(Infos.get(i)));
            }
        }
        return articles;
    }

    @Override
    public void bindView(ViewHolder holder, BrowseInfo info, final int position) {
        if ("2".equals(info.getType())) {
            RelativeLayout browseLayout = (RelativeLayout) holder.findView(R.id.collect_layout);
            TextView title = (TextView) browseLayout.findViewById(R.id.articleTitle);
            TextView name = (TextView) browseLayout.findViewById(R.id.articleName);
            ImageView imageView = (ImageView) browseLayout.findViewById(R.id.download_status);
            TextView releaseTime = (TextView) browseLayout.findViewById(R.id.releaseTime);
            SimpleDraweeView msgImage = (SimpleDraweeView) browseLayout.findViewById(R.id.msgImage);
            TextView more = (TextView) browseLayout.findViewById(R.id.more);
            CheckBox playSelect = (CheckBox) browseLayout.findViewById(R.id.play_select);
            title.setText(info.getTitle());

            releaseTime.setText(IflyHelper.updateTimeMsg(info.getTime()));
            name.setText(info.getAuthor());

            if (!TextUtils.isEmpty(info.getCover())) {
                msgImage.setImageURI(info.absoluteBrowseCover());
            }
            // A complete download wins over a partial record; each check builds its own Article
            // from the entry.
            if (ContentFileManager.getInstance().isArticleAudioComplete(toArticle(info))) {
                imageView.setBackgroundResource(R.drawable.article_download_done);
                imageView.setVisibility(View.VISIBLE);
            } else if (ContentFileManager.getInstance().hasArticleAudioRecord(toArticle(info))) {
                imageView.setBackgroundResource(R.drawable.article_download_doing);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // At most one row is checked: the one whose position equals selectedPosition.
            if (selectedPosition == position) {
                playSelect.setChecked(true);
            } else {
                playSelect.setChecked(false);
            }

            // Each bind creates new listeners tied to this entry and position.
            playSelect.setOnClickListener(new BrowseSelectListener(this, info, position));
            browseLayout.setOnClickListener(new BrowseShareListener(this, info));
            more.setOnClickListener(new BrowseMoreListener(this, info));
        } else {
            RelativeLayout browseLayout = (RelativeLayout) holder.findView(R.id.book_layout);

            SimpleDraweeView imageView = (SimpleDraweeView) browseLayout.findViewById(R.id.msgImage);
            TextView title = (TextView) browseLayout.findViewById(R.id.bookName);
            TextView description = (TextView) browseLayout.findViewById(R.id.bookDescription);
            TextView author = (TextView) browseLayout.findViewById(R.id.bookAuthor);
            TextView anchor = (TextView) browseLayout.findViewById(R.id.bookAnchor);
            TextView time = (TextView) browseLayout.findViewById(R.id.readTime);

            if (!TextUtils.isEmpty(info.getCover())) {
                imageView.setImageURI(info.absoluteBrowseCover());
            }
            // The literal text "null" is treated like an empty value and hides the anchor line;
            // the author check below follows the same rule.
            if ("null".equals(info.getAnchor()) || TextUtils.isEmpty(info.getAnchor())) {
                anchor.setVisibility(View.GONE);
            } else {
                anchor.setText(info.getAnchor());
            }

            if ("null".equals(info.getAuthor()) || TextUtils.isEmpty(info.getAuthor())) {
                author.setVisibility(View.GONE);
            } else {
                author.setText(info.getAuthor());
            }
            title.setText(info.getTitle());
            description.setText(info.getDescription());

            time.setText(IflyHelper.updateTimeMsg(info.getTime()));
            browseLayout.setOnClickListener(new BrowseOpenListener(this, info));
        }
    }
}
