/*
 * Screen for reporting an error: the user ticks error types, writes a description of up to 200
 * characters and may add a contact. On setup it starts loading the error types, restores the draft
 * saved under the preference keys for the current feedback type, and wires the text watcher and
 * send button. The loaded types fill a checkbox list whose ticks start from the saved ids.
 * Accessor methods hand the form values to presenters as strings, getChargeMode also saves the
 * draft, and the play callbacks close the screen and broadcast success or failure.
 */
package com.alnedex.hmreader.app.book.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Article;
import com.alnedex.hmreader.app.bean.ErrorType;
import com.alnedex.hmreader.app.book.callback.ErrorTypeCallback;
import com.alnedex.hmreader.app.book.callback.PlayerInfoCallback;
import com.alnedex.hmreader.app.book.presenter.ErrorTypePresenter;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ErrorCorrectionActivity extends BaseActivity implements PlayerInfoCallback, ErrorTypeCallback {

    /**
     * Chooses the preference keys and the default type id: 2 uses the feed_article_error keys, and
     * any other value uses the feed_book_error keys.
     */
    int feedbackType;
    String contentId;
    String chapterId;
    String chapterName;
    int errorLocation;
    List<ErrorType> errorTypes;
    /**
     * Ids of the currently ticked types, rebuilt from the checkboxes by collectSelectedTypes.
     */
    List<String> selectedTypeIds = new ArrayList<>();
    /**
     * Ids restored from the saved draft; the adapter ticks each row whose id is in this list.
     */
    List<String> savedTypeIds = new ArrayList<>();

    TextWatcher descriptionWatcher = new ErrorDescriptionWatcher(this);

    ScrollView scrollView;
    NoScrollListView typeListView;

    Button submitButton;
    EditText descriptionEdit;
    EditText contactEdit;

    TextView countText;

    /**
     * Starts the screen with every feedback value passed as an intent extra, under the keys the
     * screen reads.
     */
    public static void start(Context context, int type, String contentId, String chapterId, String chapterName, int errorLocation) {
        Intent intent = new Intent(context, ErrorCorrectionActivity_.class);
        intent.putExtra("type", type);
        intent.putExtra("contentId", contentId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("errorLocation", errorLocation);
        context.startActivity(intent);
    }

    /**
     * Article variant: the article id becomes the content id and its title the chapter name, while
     * chapter id "0" and error location 0 are fixed.
     */
    public static void start(Context context, int type, Article article) {
        Intent intent = new Intent(context, ErrorCorrectionActivity_.class);
        intent.putExtra("type", type);
        intent.putExtra("contentId", article.getArticleId());
        intent.putExtra("chapterId", "0");
        intent.putExtra("chapterName", article.getTitle());
        intent.putExtra("errorLocation", 0);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needs the views already bound, since it writes into descriptionEdit and contactEdit. Type
     * loading starts first, and its results arrive through onLoadStart and onSuccess.
     */
    void restoreFeedbackState() {
        ErrorTypePresenter presenter = new ErrorTypePresenter(this);
        presenter.loadErrorTypes();
        String errorDescription;
        String errorContact;

        String savedTypeString;
        if (feedbackType == 2) {
            errorDescription = PreferenceUtils.getInstance().getString("feed_article_error");
            errorContact = PreferenceUtils.getInstance().getString("feed_article_error_contact");
            savedTypeString = PreferenceUtils.getInstance().getString("feed_article_error_index");

        } else {
            errorDescription = PreferenceUtils.getInstance().getString("feed_book_error");
            errorContact = PreferenceUtils.getInstance().getString("feed_book_error_contact");
            // This index key is spelled with a double underscore, and getChargeMode writes the
            // same spelling, so the saved ids round-trip.
            savedTypeString = PreferenceUtils.getInstance().getString("feed__book_error_index");
        }

        if (!TextUtils.isEmpty(savedTypeString)) {
            // The parsed list replaces savedTypeIds only when parsing yields a non-null list;
            // otherwise the empty list stays.
            if (ListUtils.toList(savedTypeString) != null) {
                savedTypeIds = ListUtils.toList(savedTypeString);
            }
        }

        if (!TextUtils.isEmpty(errorDescription)) {
            descriptionEdit.setText(errorDescription);
        }
        if (!TextUtils.isEmpty(errorContact)) {
            contactEdit.setText(errorContact);
        }
        // The watcher is added after the restored text is set, so restoring does not run the
        // length check or show the toast.
        descriptionEdit.addTextChangedListener(descriptionWatcher);
        findViewById(R.id.btn_send).setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    public int getErrorCount() {
        // Returns the feedback type, not a count, to whoever asks through the callback interface.
        return feedbackType;
    }

    @Override
    public void onLoadStart() {
        // The form stays hidden until the error types arrive.
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(List<ErrorType> data) {
        scrollView.setVisibility(View.VISIBLE);

        this.errorTypes = data;
        // Rows are ticked from savedTypeIds as they are bound.
        typeListView.setAdapter(new ErrorTypeAdapter(this, this, data,
                R.layout.item_list_error_type));
    }

    public void collectSelectedTypes() {
        // Reads the ticks from the list's child views, so it expects a child for each adapter
        // position; each checkbox tag holds the type id set by ErrorTypeAdapter.
        int count = typeListView.getAdapter().getCount();
        selectedTypeIds.clear();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = (CheckBox) typeListView.getChildAt(i).findViewById(R.id.checkbox);
            if (checkBox.isChecked()) {
                selectedTypeIds.add(checkBox.getTag().toString());
            }
        }
    }

    @Override
    public void onError(IflyException e) {
        if (e != null) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onFinish() {
        hideLoading();
    }

    /**
     * Flips the checkbox of the row at index; errorTypes must already be loaded and index must be
     * within range.
     */
    void toggleType(int index) {
        ErrorType errorType = errorTypes.get(index);
        CheckBox checkBox = (CheckBox) typeListView.getChildAt(index).findViewById(R.id.checkbox);
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public String getContactInfo() {
        return contactEdit.getEditableText().toString();
    }

    /**
     * These accessors expose form values under the callback's method names: content id, feedback
     * type, chapter id ("0" when empty), chapter name ("" when empty) and error location as a
     * string.
     */
    @Override
    public String getAuthor() {
        return contentId;
    }

    @Override
    public String getCoverUrl() {
        return String.valueOf(feedbackType);
    }

    @Override
    public String getSourceName() {
        return StringUtils.isEmpty(chapterId) ? "0" : chapterId;
    }

    @Override
    public String getChapterName() {
        return StringUtils.isEmpty(chapterName) ? "" : chapterName;
    }

    @Override
    public String getBookId() {
        return String.valueOf(errorLocation);
    }

    /**
     * Rebuilds selectedTypeIds from the ticks, saves description, contact and ids as the draft,
     * then returns the ids. The draft is saved before defaults are added, so an empty selection is
     * stored as empty.
     */
    @Override
    public String getChargeMode() {
        collectSelectedTypes();

        if (feedbackType == 2) {
            PreferenceUtils.getInstance().putString("feed_article_error", descriptionEdit.getText().toString());
            PreferenceUtils.getInstance().putString("feed_article_error_contact", contactEdit.getText().toString());
            PreferenceUtils.getInstance().putString("feed_article_error_index", ListUtils.toString(selectedTypeIds));
        } else {
            PreferenceUtils.getInstance().putString("feed_book_error", descriptionEdit.getText().toString());
            PreferenceUtils.getInstance().putString("feed_book_error_contact", contactEdit.getText().toString());
            PreferenceUtils.getInstance().putString("feed__book_error_index", ListUtils.toString(selectedTypeIds));
        }

        //未选择反馈类型时使用默认类型
        if (feedbackType == 2) {
            // With nothing ticked, the default id depends on the type; for example, type 1 returns
            // a list holding only "12", which SubmitClickListener treats as a default-only report.
            if (selectedTypeIds.size() == 0) {
                selectedTypeIds.add(new String("18"));
            }
        } else if (feedbackType == 1) {
            if (selectedTypeIds.size() == 0) {
                selectedTypeIds.add(new String("12"));
            }
        } else {
            if (selectedTypeIds.size() == 0) {
                selectedTypeIds.add(new String("5"));
            }
        }

        return ListUtils.toString(selectedTypeIds);
    }

    @Override
    public String getCategory() {
        // Description text as typed; SubmitClickListener rejects an empty one when only a default
        // id is returned.
        return descriptionEdit.getEditableText().toString();
    }

    @Override
    public void onPrepared() {
        // Closes the screen once the presenter reports it is prepared.
        finish();
    }

    @Override
    public void onPlayStart() {
        // Broadcasts the feedback-success action locally to listeners within this app.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.iflytek.ggread.action.FEED_SUCCESS"));
    }

    @Override
    public void onPlayError(IflyException e) {
        // The failure broadcast carries the exception message when a network is connected, and the
        // generic no-network string otherwise.
        if (IflyHelper.isConnectNetwork(this)) {
            Intent intent = new Intent("com.iflytek.ggread.action.FEED_FAILD");
            intent.putExtra("err_msg", e.getMessage());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.iflytek.ggread.action.FEED_FAILD");
            intent.putExtra("err_msg", getString(R.string.network_not_available));
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    public void onPlayStop() {

    }
}
