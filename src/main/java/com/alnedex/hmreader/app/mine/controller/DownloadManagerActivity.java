/*
 * Download manager screen with two tabs, downloaded and downloading, and a line showing how much
 * space the downloaded audio uses next to the free external storage. onCreate listens for storage
 * being unmounted and starts the download service only on Wi-Fi. The storage line shows a size of
 * zero on each resume and is updated by refreshStorage when a size broadcast arrives. Unmount
 * events go to the handler as message 0; pending messages are dropped on pause.
 */
package com.alnedex.hmreader.app.mine.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Menu;
import android.widget.TextView;

import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.util.FileUtils;
import com.iflytek.lab.util.IflyHelper;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.download.DownloadService;
import com.alnedex.hmreader.common.widget.TabLayoutUtils;

/**
 * 书籍下载
 */
public class DownloadManagerActivity extends BaseActivity {

    private BroadcastReceiver storageReceiver = new StorageStateReceiver(this);

    TabLayout tabLayout;

    ViewPager viewPager;

    TextView storageText;

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity.
     */
    Handler handler = new RefreshHandler(this);

    public static void launch(Context context) {
        Intent intent = new Intent(context, DownloadManagerActivity_.class);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media intents carry a file: data URI; without this scheme the filter would not match
        // them.
        filter.addDataScheme("file");
        registerReceiver(storageReceiver, filter);
        // The download service is started only on Wi-Fi; on mobile data, opening this screen does
        // not start it.
        if (IflyHelper.isWifiConnect(this)) {
            startService(new Intent(this, DownloadService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TabLayoutUtils.setTabMargins(tabLayout, 60, 60);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    void refreshStorage(long audioLength) {
        updateStorageText(audioLength);
    }

    void setupPager() {
        // Keeps one page on each side alive, so with two tabs both fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        DownloadPagerAdapter adapter = new DownloadPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows 0 bytes until a size broadcast calls refreshStorage.
        updateStorageText(0);
    }

    @Override
    protected String getPageName() {
        return "PAGE_DOWNLOAD";
    }

    @Override
    public void onPause() {
        // A null token removes every pending message and callback, including storage-change
        // messages.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The receiver is registered unconditionally in onCreate, so each create is paired with
        // this unregister.
        if (null != storageReceiver) {
            unregisterReceiver(storageReceiver);
        }
        super.onDestroy();
    }

    class DownloadPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 and 1 return null; getCount keeps the pager within those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = DownloadListFragment.create();
                    break;
                case 1:
                    fragment = new DownloadingFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = getString(R.string.downloaded);
                    break;
                case 1:
                    title = getString(R.string.downloading);
                    break;
            }
            return title;
        }
    }

    /**
     * When storage is not mounted, the text is replaced by the unavailable message and audioLength
     * is ignored.
     */
    private void updateStorageText(long audioLength) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String available = FileUtils.getVolumeAvailableSizeStr(Environment.getExternalStorageDirectory().getAbsolutePath());
            // Three format arguments: an empty string, the downloaded audio size in readable units
            // such as KB or MB, and the free space on the volume.
            storageText.setText(getString(R.string.sdcard_capacity, "", Formatter.formatFileSize(IflyApplication.getApp(), audioLength), available));
        } else {
            storageText.setText(R.string.sdcard_unavailable);
        }
    }
}
