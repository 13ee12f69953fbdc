/*
 * Application class that sets up SDKs and shared state when a process starts. onCreate stores the
 * singleton, cleans offline .jet files, and initializes payment, statistics and logging in every
 * process. Only in the main process, recognised by a name without a colon, does it also bind the
 * player service and start crash reporting, Fresco, the startup task, the ad SDK and a warm-up
 * thread. Static accessors expose the instance, its context, the activity stack and the bound
 * PlayerService. Invalid .jet paths are kept in a newline-separated preference and deleted on a
 * later start.
 */
package com.alnedex.hmreader.common.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.iflytek.drip.DripPay;
import com.iflytek.drip.DripPayConfig;
import com.iflytek.drip.exception.DripPayException;
import com.iflytek.lab.IflyApplication;
import com.iflytek.lab.handler.Dispatch;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.iflytek.statssdk.Logger;
import com.iflytek.sunflower.FlowerCollector;
import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.ad.AdManager;
import com.alnedex.hmreader.app.service.PlayerService;
import com.alnedex.hmreader.app.service.PlayerService_;
import com.alnedex.hmreader.common.cache.ContentFileManager;
import com.alnedex.hmreader.common.image.ImageLoaderConfig;
import com.alnedex.hmreader.common.util.ExceptionHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class HMApp extends IflyApplication {

    public HMApp() {
        Log.d("xxx", "HMApp被创建");
    }

    /**
     * Null until onCreate runs, so the static getters must not be used before then; getAppContext
     * would fail.
     */
    static HMApp instance;
    public static boolean enabled = true;
    /** 启动后还需要定位，定位结果提交成功后置为 false */
    public static boolean locationEnabled = true;
    private static final ActivityStack appManager = new ActivityStack();
    PlayerService playerService;
    /**
     * unbindService is called only while this flag is set, and the flag is cleared right after
     * unbinding.
     */
    boolean serviceBound;
    private ServiceConnection serviceConnection = new AppServiceConnection(this);
    public ImageLoaderConfig imageLoaderConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that everything initialized afterwards can reach getInstance().
        instance = this;

        String currentProcessName = IflyHelper.getCurrentProcessName(this);
        Logging.d("xxx", "进程启动: " + currentProcessName);
        //清理原有jet文件
        cleanOldJetFiles();

        //初始化支付SDK
        initPayment();

        FlowerCollector.setDebugMode(IflyHelper.isDebug());
        FlowerCollector.setCollectWfEnable(true);
        FlowerCollector.openPageMode(true);
        FlowerCollector.setChannel(IflyHelper.getChannel(this));

        Dispatch.getInstance();

        Logger.setDebugable(IflyHelper.isDebug());
        Logger.init(getApplicationContext());

        // Process names that contain ':' belong to secondary processes, and a null name is treated
        // as not main; player, crash, image, task and ad setup run only in the main process.
        if (currentProcessName != null && !currentProcessName.contains(":")) {
            bindPlayerService();
            Logging.setEnabled(IflyHelper.hasLog());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setUploadProcess(true);
            //初始化崩溃日志采集SDK
            CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bulgy_app_id), IflyHelper.isDebug(), strategy);
            //图片加载
            Fresco.initialize(this);
            //后台任务
            startBackgroundTask();
            initAdSdk();
            new WarmUpThread(this).start();
        }
        // Unlike the block above, this runs in every process.
        imageLoaderConfig = new ImageLoaderConfig(getApplicationContext());
        // 初始化百度地图sdk
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * Starting as well as binding keeps the service alive after unbinding, until stopSelf is
     * called.
     */
    private void bindPlayerService() {
        Intent service = new Intent(this, PlayerService_.class);
        startService(service);
        bindService(service, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Releases the player, unbinds, and only then stops the service, because a service that is
     * still bound is not destroyed by stopSelf. Any exception is reported instead of thrown.
     */
    public void stopPlayerService() {
        try {
            if (playerService != null) {
                playerService.release();
            }
            if (serviceBound) {
                unbindService(serviceConnection);
                Logging.i("shuangtao", "LogUtils message stopPlayerService");
                serviceBound = false;
            }
            if (playerService != null) {
                playerService.stopSelf();
            }
        } catch (Exception e) {
            ExceptionHandler.reportError(e);
        }
    }

    public static PlayerService getPlayerService() {
        return getInstance().playerService;
    }

    private void initPayment() {
        DripPayConfig.Builder builder = new DripPayConfig.Builder();
        builder.setWxAppId(getString(R.string.wxpay_appid));
        builder.setWxPartnerId(getString(R.string.wxpay_partnerid));
        builder.setDebugMode(IflyHelper.isDebug());
        DripPayConfig payConfig = builder.build();
        try {
            DripPay.initialize(this, payConfig);
        } catch (DripPayException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void startBackgroundTask() {
        // Uses the thread pool executor where it exists, so the task does not wait behind other
        // AsyncTasks on the default serial executor.
        AsyncTask cleanupTask = new StartupTask2(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cleanupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            cleanupTask.execute();
        }
    }

    public static HMApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** 当前打开的界面 */
    public static ActivityStack getAppManager() {
        return appManager;
    }

    private void initAdSdk() {
        try {
            AdManager.initAdSdk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MultiDex must be installed here, before any class from a secondary dex file is loaded.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    //record invalid jet file, it should be deleted in next project init
    public static void recordInvalidJetFile(File jetFile) {
        if (jetFile == null) {
            return;
        }
        String invalidFiles = PreferenceUtils.getInstance().getString("key.invalid.jet.files");
        String path = jetFile.getAbsolutePath();
        if (!invalidFiles.contains(path)) {
            invalidFiles = invalidFiles + "\n" + path;
            PreferenceUtils.getInstance().putString("key.invalid.jet.files", invalidFiles);
        }
    }

    /**
     * Splits the stored list on newlines and skips blank entries, such as the empty first entry
     * left by the leading newline. It deletes each remaining path and then removes the key, so
     * each recorded file is tried once.
     */
    private void deleteInvalidJetFiles() {
        String invalidFiles = PreferenceUtils.getInstance().getString("key.invalid.jet.files", null);
        if (StringUtils.isBlank(invalidFiles)) {
            return;
        }
        String[] jetFiles = invalidFiles.split("\n");
        if (ListUtils.isEmpty(jetFiles)) {
            return;
        }
        for (String path : jetFiles) {
            if (!StringUtils.isBlank(path)) {
                Log.d("fgtian", "正在删除: " + path);
                new File(path).delete();
            }
        }
        PreferenceUtils.getInstance().remove("key.invalid.jet.files");
    }

    /**
     * While the flag is not 1, every .jet file in anchor directory 2 is deleted; once it is 1,
     * only recorded invalid files are removed. The finally block sets the flag even when the
     * directory is empty (early return) or deletion throws, so the full sweep runs only once.
     */
    private void cleanOldJetFiles() {
        int clean = PreferenceUtils.getInstance().getInt("key.need.remove.offline.anchors", 0);
        try {
            if (clean != 1) {
                Log.d("fgtian", "正在删除老的不兼容的jet文件");
                File offlineAnchorsDir = ContentFileManager.getInstance().getAnchorDir(2);
                File[] offlineAnchors = offlineAnchorsDir.listFiles();
                if (ListUtils.isEmpty(offlineAnchors)) {
                    return;
                }
                for (File file : offlineAnchors) {
                    if (file != null && file.getAbsolutePath().endsWith(".jet") && file.exists()) {
                        file.delete();
                    }
                }
            } else {
                deleteInvalidJetFiles();
            }
        } finally {
            PreferenceUtils.getInstance().putInt("key.need.remove.offline.anchors", 1);
        }
    }

}
