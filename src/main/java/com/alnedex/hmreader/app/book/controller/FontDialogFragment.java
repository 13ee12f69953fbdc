/*
 * Bottom-anchored dialog that lists fonts and reports the user's choice. Instances come from
 * newInstance as FontDialogFragmentInjected, which binds listView and calls loadFonts once the
 * view exists. loadFonts hands this fragment to a SettingsPresenter as its FontListCallback.
 * onPrimaryAction and onSecondaryAction show and hide a loading dialog, and onSuccess passes the
 * fonts to showFonts. showFonts resumes stalled downloads, puts a system-font entry first and
 * builds the adapter with the row matching selectedFontName checked. A pick then flows through
 * FontDialogFontSelectCallback to the listener.
 */
package com.alnedex.hmreader.app.book.controller;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.iflytek.lab.download2.DownloadState;
import com.iflytek.lab.download2.DownloadTask;
import com.iflytek.lab.download2.DownloadTaskManager;
import com.iflytek.lab.exception.IflyException;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.Font;
import com.alnedex.hmreader.app.book.adapter.FontAdapter;
import com.alnedex.hmreader.app.book.presenter.SettingsPresenter;
import com.alnedex.hmreader.app.book.callback.FontListCallback;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.HMApp;
import com.alnedex.hmreader.common.config.ReadSettings;
import com.alnedex.hmreader.common.timer.LoadingDialog;
import com.alnedex.hmreader.common.widget.CustomToast;

import java.io.File;
import java.util.List;

public class FontDialogFragment extends DialogFragment implements FontListCallback
{
    /***
     * 选择字体回调接口
     */
    public interface FontSelectListener
    {
        /***
         * 已选择字体
         * @param fontName 字体名称
         * @param font 字体对象
         */
        void onFontSelected (String fontName, Font font);
    }

    /*
    * 组件
    */
    ListView listView;
    FontAdapter fontAdapter;
    private LoadingDialog loadingDialog;

    /***
     * 回调
     */
    FontSelectListener listener;

    /**
     * 选择字体名称
     */
    String selectedFontName = "";

    /**
     * Adapter row of the checked font; 0 is the system-font entry that showFonts inserts at the
     * front.
     */
    int selectedFontIndex = 0;

    private DialogInterface.OnDismissListener dismissListener;


    /**
     * 实例化方法
     */
    public static FontDialogFragment newInstance (FontSelectListener listener)
    {
        // The subclass supplies the view binding; FontDialogFragment itself never assigns
        // listView.
        FontDialogFragment fragment = new FontDialogFragmentInjected();
        fragment.setFontSelectListener (listener);
        return fragment;
    }

    public void setDismissListener (DialogInterface.OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate (Bundle bundle)
    {
        super.onCreate (bundle);
        // STYLE_NO_FRAME drops the standard dialog frame. The saved system font name is read here
        // so showFonts can mark its row.
        setStyle (DialogFragment.STYLE_NO_FRAME, 0);
        selectedFontName = ReadSettings.getSystemFontName();
    }

    public void setFontSelectListener (FontSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // 设置width和height
        DisplayMetrics dm = new DisplayMetrics();
        // Stretches the window to the full display width and keeps its current height; this runs
        // in onStart, after onCreateDialog has built the dialog and its window.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        if (window != null)
        {
            window.setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    public Dialog onCreateDialog (final Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog (savedInstanceState);
        // A tap outside cancels the dialog, which then runs onDismiss below.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null)
        {
            // 设置Dialog新的动画
            window.setGravity (Gravity.BOTTOM);
            // The window slides in with the DialogAnimation1 style. The content behind is dimmed
            // by 0.3 on a 0 (none) to 1 (black) scale, and FLAG_DIM_BEHIND is what makes dimAmount
            // take effect.
            WindowManager.LayoutParams params = window.getAttributes();
            params.windowAnimations = R.style.DialogAnimation1;
            params.dimAmount = 0.3f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        return dialog;
    }

    /***
     * 加载字体数据
     */
    void loadFonts()
    {
        // Results come back through this fragment's FontListCallback methods: the loading actions,
        // onSuccess and onError.
        new SettingsPresenter (this).loadSettings (getContext());
    }


    /**
     * 显示字体信息
     * @param fonts
     */
    public void showFonts (List<Font> fonts)
    {
        // For each font with a download URL, a task still marked DOWNLOADING is resumed only when
        // the manager has no running task for it. Fonts with blank URLs and tasks that are already
        // running are skipped.
        DownloadTaskManager mgr = DownloadTaskManager.getInstance (HMApp.getInstance());
        for (Font fontVo : fonts)
        {
            if (StringUtils.isBlank (fontVo.absoluteDownloadUrl()))
            {
                continue;
            }
            DownloadTask task = mgr.getDownloadingTask (fontVo.absoluteDownloadUrl());

            if (task != null && task.getDownloadState() == DownloadState.DOWNLOADING)
            {
                if (mgr.existRunningTask (task))
                {
                    continue;
                }
                mgr.continueDownload (task);
            }
        }

        Font defaultFont = new Font();
        defaultFont.setName(getString(R.string.font_system));
        // The list passed in is changed in place. The system entry, which has only a name, shifts
        // every loaded font down one row.
        fonts.add(0, defaultFont);

        // Example: loaded fonts A and B with selectedFontName "B" give the list [system, A, B] and
        // index 2. A name that matches no row leaves selectedFontIndex at its previous value.
        if (!"".equals(selectedFontName)) {
            for (int i = 0; i < fonts.size(); i++) {
                if (selectedFontName.equals(fonts.get(i).getName())) {
                    selectedFontIndex = i;
                    break;
                }
            }
        }else{
            selectedFontIndex  = 0;
        }

        // The callback routes adapter picks back through this fragment's listener.
        fontAdapter = new FontAdapter (getActivity(), fonts, R.layout.item_list_font, selectedFontIndex,
                new FontDialogFontSelectCallback (this));

        listView.setAdapter (fontAdapter);
    }

    @Override
    public void onSuccess (List<Font> fonts)
    {
        // Skips the update when the fragment is not attached, because showFonts needs getString
        // and the activity.
        if (!isAdded())
        {
            return;
        }
        showFonts (fonts);
    }

    @Override
    public void onError (IflyException exception)
    {
        // Nothing is shown for a null exception or a detached fragment; otherwise the message
        // appears as a toast.
        if (!isAdded() || exception == null)
        {
            return;
        }
        CustomToast.showMessage (getActivity(), exception.getMessage());
    }

    @Override
    public void onPrimaryAction()
    {
        // The loading dialog is created lazily on first use and reused on later loads.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog (getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void onSecondaryAction()
    {
        if (!isAdded())
        {
            return;
        }
        loadingDialog.dismiss();
    }

    void onItemSelected (int position)
    {
    }

    @Override
    public void onDismiss (DialogInterface dialog)
    {
        // The cast requires the host to be a BaseActivity. The host is told first, then the
        // optional dismiss listener, then the base class.
        BaseActivity activity = (BaseActivity)getActivity();
        activity.onDialogDismissed();

        if (dismissListener != null)
        {
            dismissListener.onDismiss (dialog);
        }
        super.onDismiss (dialog);
    }

    /**
     * Returns null for an empty path or a missing file, otherwise a Typeface built from the file,
     * so callers must handle null.
     */
    public static Typeface loadTypeface (String fontPath)
    {
        if (TextUtils.isEmpty (fontPath))
        {
            return null;
        }
        File file = new File (fontPath);
        if (!file.exists())
        {
            return null;
        }
        return Typeface.createFromFile (fontPath);
    }
}
