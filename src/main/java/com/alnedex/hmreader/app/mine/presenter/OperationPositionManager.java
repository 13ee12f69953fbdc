/*
 * Keeps the operation positions from OperationPositionApi and decides which of their contents each
 * screen may show. fetchPositions starts a request, and its OperationPositionCallback records
 * statistics, runs gift checks and saves the list through savePositions, which fills the in-memory
 * positions field. getPositions falls back to the API cache until that happens. Shown content ids
 * are stored per position in preferences under "position#" plus the id, and a JSON history of
 * shown dialogs is stored under "operation_position_dialog". getAvailableContents reads the ids
 * and getDialogContents reads the history.
 */
package com.alnedex.hmreader.app.mine.presenter;

import android.content.Context;

import com.iflytek.lab.util.CommonExecutor;
import com.iflytek.lab.util.DateTimeUtil;
import com.iflytek.lab.util.IflyHelper;
import com.iflytek.lab.util.ListUtils;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.OperationPosition;
import com.alnedex.hmreader.app.bean.OppAct;
import com.alnedex.hmreader.app.bean.OppContent;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.mine.data.OperationPositionApi;
import com.alnedex.hmreader.app.mine.view.OperationPositionView;
import com.alnedex.hmreader.app.operation.OppActStat;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.util.AppConfigHelper;
import com.alnedex.hmreader.common.util.DownloadUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationPositionManager {

    private OperationPositionApi api;
    /**
     * Null when the no-argument constructor is used; OperationPositionCallback checks it before
     * each use.
     */
    OperationPositionView view;

    /**
     * Set by OperationPositionSaver after a save; while it is null or empty, getPositions reads
     * the API cache instead.
     */
    List<OperationPosition> positions;

    public OperationPositionManager() {
        this.api = new OperationPositionApi();
    }

    public OperationPositionManager(OperationPositionView view) {
        this.view = view;
        this.api = new OperationPositionApi();
    }

    /**
     * The stored last fetch time, 0 before any fetch, goes with the request, and
     * OperationPositionCallback handles the outcome with this manager and context.
     */
    public void fetchPositions(Context context,
                               String platform,
                               String accountId,
                               String cpappExt) {
        long lastTime = PreferenceUtils.getInstance().getLong("operation_position_last_time", 0L);
        api.fetchOperationPositions(lastTime,
                platform,
                accountId,
                cpappExt,
                new OperationPositionCallback(this, context));
    }

    /**
     * Builds one JSON object for each activity found in any position's contents, holding its id,
     * title, type and the id of its position, then logs the array as the activity list statistic.
     * Any exception is swallowed, so statistics cannot stop the response handling that follows.
     */
    void recordStatistics(List<OperationPosition> data) {
        if (!ListUtils.isEmpty(data)) {
            try {
                JSONArray actListStatistics = new JSONArray();
                for (OperationPosition position : data) {
                    List<OppContent> posContent = position.posContent;
                    if (!ListUtils.isEmpty(posContent)) {
                        for (OppContent content : posContent) {
                            OppAct activity = content.activity;
                            if (activity != null) {
                                JSONArray posIds = new JSONArray();
                                JSONObject actStatistics = new JSONObject();
                                int type = activity.type;
                                String activityType = String.valueOf(type);
                                // For the two gift types the link URL is reported in place of the
                                // numeric type.
                                if (type == OppAct.TYPE_OPPACT_GUIDE_GIFTS ||
                                        type == OppAct.TYPE_OPPACT_GIFTS) {
                                    activityType = activity.linkUrl;
                                }
                                posIds.put(position.posId);
                                actStatistics.put("d_activity_id", String.valueOf(activity.id));
                                actStatistics.put("d_activity_name", activity.title);
                                actStatistics.put("d_activity_type", activityType);
                                actStatistics.put("d_operate_pos_ids", posIds);
                                actListStatistics.put(actStatistics);
                            }
                        }
                    }
                }
                if (actListStatistics != null) {
                    OppActStat.logActList(actListStatistics.toString());
                    Logging.i("shuangtao", "LogUtils message actListStatistics:" + actListStatistics.toString());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Calls checkGiftActivity for every content, in every position, whose activity is one of the
     * two gift types.
     */
    void checkGiftActivities(Context context, List<OperationPosition> data) {
        if (!ListUtils.isEmpty(data)) {
            //赠礼类活动处理
            for (OperationPosition position : data) {
                List<OppContent> posContent = position.posContent;
                if (!ListUtils.isEmpty(posContent)) {
                    for (OppContent content : posContent) {
                        OppAct activity = content.activity;
                        if (activity != null) {
                            int type = activity.type;
                            if (type == OppAct.TYPE_OPPACT_GUIDE_GIFTS
                                    || type == OppAct.TYPE_OPPACT_GIFTS) {
                                checkGiftActivity(context, position, content, activity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Marking the content as shown first hides it from getAvailableContents at once.
     * GiftActivityStatusCallback lifts the mark only when the status query, made by device id and
     * activity id, reports that the user has not taken part.
     */
    private void checkGiftActivity(Context context,
                                   OperationPosition operationPosition,
                                   OppContent content,
                                   OppAct oppAct) {
        //先将数据保存起来
        OperationPositionManager.saveShownContent(operationPosition.posId, content);

        //然后检查有没有参与过活动，如果没有参与过，要把数据干掉
        ActivityStatusPresenter statusPresenter = new ActivityStatusPresenter(new GiftActivityStatusCallback(this, operationPosition, content));
        String deviceId = IflyHelper.getDeviceId(context);
        statusPresenter.queryActivityStatus(deviceId, oppAct.id);
    }

    /**
     * The work is handed to CommonExecutor as an OperationPositionSaver, which stamps read times,
     * writes the JSON to preferences and sets positions.
     */
    public void savePositions(Context context, List<OperationPosition> positions) {
        CommonExecutor.execute(new OperationPositionSaver(this, positions, context));
    }

    public static void saveShownContents(int posId, List<OppContent> contents) {
        if (!ListUtils.isEmpty(contents)) {
            for (OppContent oppContent : contents) {
                saveShownContent(posId, oppContent);
            }
        }
    }

    /**
     * Appends the content's generated id and a comma to the ids stored for the position, so two
     * calls give a string such as "a,b,". Duplicates are not checked, so saving the same content
     * twice stores its id twice.
     */
    public static void saveShownContent(int posId, OppContent content) {
        if (content != null) {
            StringBuffer sb = new StringBuffer();
            String shownIds = getShownIds(posId);
            sb.append(shownIds);
            sb.append(content.generateId(content)).append(",");
            PreferenceUtils.getInstance().putString("position#" + posId, sb.toString());
        }
    }

    /**
     * Replaces each occurrence of the id with a space and keeps its comma. For example, "a,b,"
     * becomes "a, ," for id b, so the check for "b," in getAvailableContents no longer matches.
     */
    static void removeShownContent(int posId, OppContent content) {
        String shownIds = getShownIds(posId);
        String contentId = content.generateId(content);
        if (shownIds.contains(contentId)) {
            String replaceShownIds = shownIds.replaceAll(contentId, " ");
            PreferenceUtils.getInstance().putString("position#" + posId, replaceShownIds);
        }
    }

    public static String getShownIds(int posId) {
        return PreferenceUtils.getInstance().getString("position#" + posId);
    }

    /**
     * OppContentReadTimeUpdater does the update on CommonExecutor and touches only contents of
     * position 4.
     */
    public void markRead(OppContent content) {
        CommonExecutor.execute(new OppContentReadTimeUpdater(this, content));
    }

    /**
     * Prefers the in-memory list from the last save and otherwise returns the API's cached list.
     */
    public List<OperationPosition> getPositions() {

        if (!ListUtils.isEmpty(this.positions)) {
            return positions;
        }
        return api.getCachedOperationPositions();
    }

    /**
     * Returns null when no positions are known or none has this id, and a list, possibly empty,
     * when the position exists. A content is skipped when it is already recorded as shown or has
     * no activity. It is also skipped when its user type excludes the current user, or when it is
     * an application activity whose APK has not finished downloading and whose package is not
     * installed.
     */
    public List<OppContent> getAvailableContents(Context context, int posId) {
        List<OperationPosition> positions = getPositions();
        if (!ListUtils.isEmpty(positions)) {
            List<OppContent> availableContents = new ArrayList<>();
            String posKey = "position#" + posId;
            // Read once before the loop. Ids are matched with a trailing comma, so with "a,b,"
            // stored, id "b" is skipped and id "c" is kept.
            String shownIds = PreferenceUtils.getInstance().getString(posKey);

            boolean login = UserManager.getInstance().isLoggedIn();

            boolean rechargeUser = PreferenceUtils.getInstance().getBoolean("is_recharge_user");
            VipStatus vipStatus = UserManager.getInstance().getVipStatus();
            boolean openVipUser = PreferenceUtils.getInstance().getBoolean("is_open_vip_user");
            for (OperationPosition position : positions) {
                if (position.posId == posId) {
                    List<OppContent> posContent = position.posContent;
                    for (OppContent content : posContent) {

                        if (shownIds == null || !shownIds.contains(content.generateId(content) + ",")) {
                            //如果内容没有在本地显示过，检查用户级别
                            OppAct activity = content.activity;
                            if (activity != null) {
                                int userType = activity.userType;
                                // User type 5 is hidden from users flagged as recharge users, and
                                // type 10 from logged-in users.
                                if (userType == 5 && rechargeUser) {
                                    continue;
                                }
                                if (userType == 10 && login) {
                                    continue;
                                }
                                // Types 11 to 15 are checked only when a VIP status is known. Type
                                // 11 hides when isVip is true or the open-vip flag is set, and 12
                                // shows only when isVip is true. Type 13 shows only when
                                // isVipFastExpired is true, and 14 only when isVipExpired is true.
                                // Type 15 shows only when isNotOpenVip is true and the open-vip
                                // flag is unset.
                                if (vipStatus != null) {
                                    if ((userType == 11 && (vipStatus.isVip() || openVipUser))
                                            || (userType == 12 && !vipStatus.isVip())
                                            || (userType == 13 && !vipStatus.isVipFastExpired())
                                            || (userType == 14 && !vipStatus.isVipExpired())
                                            || (userType == 15 && (!vipStatus.isNotOpenVip() || openVipUser))) {
                                        continue;
                                    }
                                }

                                //应用类活动：安装包未下载完成且未安装时不显示
                                if (activity.type == OppAct.TYPE_OPPACT_APPLICATION) {
                                    // The APK name is the link content plus the activity id, so
                                    // link content "x" and id 7 give "x7.apk". The download is
                                    // checked against the resolved URL, and the install check uses
                                    // the link content as the package name.
                                    String httpApkUrl = AppConfigHelper.resolveOssUrl(activity.linkUrl);
                                    String apkName = activity.linkContent + activity.id + ".apk";

                                    String pkgName = activity.linkContent;
                                    boolean downloadComplete = DownloadUtils.isDownloadComplete(context, httpApkUrl, apkName);
                                    boolean isInstalled = IflyHelper.isInstalled(context, pkgName);

                                    if (!downloadComplete && !isInstalled) {
                                        continue;
                                    }
                                }
								
								// The position id is written onto the shared activity object, so
								// later callers can tell which position the activity came from.
								content.activity.posId = posId;
								availableContents.add(content);
                            }
                        }
                    }
                    // Returns at the first position with a matching id, so later positions with
                    // the same id are ignored.
                    return availableContents;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first available activity of position 1, or null when there is none.
     */
    public OppAct getFirstActivity(Context context) {
        List<OppContent> contents = this.getAvailableContents(context, 1);
        if (ListUtils.isNotEmpty(contents)) {
            for (OppContent content : contents) {
                if (content != null && content.activity != null) {
                    return content.activity;
                }
            }
        }
        return null;
    }

    /**
     * With no dialog history stored, every content meant for the page is returned. Otherwise a
     * content is kept only if isDialogAllowed passes. If parsing or a check throws, the exception
     * is logged and only the contents accepted before it are returned.
     */
    public List<OppContent> getDialogContents(Context context, String targetPage) {
        List<OppContent> results = new ArrayList<>();

        List<OppContent> availableContents = this.getDialogContentsForPage(context, targetPage);

        String dialogJson = PreferenceUtils.getInstance().getString("operation_position_dialog");
        if (!StringUtils.isBlank(dialogJson)) {
            try {
                JSONArray dialogList = new JSONArray(dialogJson);
                for (OppContent oppContent : availableContents) {
                    if (oppContent != null && isDialogAllowed(targetPage, dialogList, oppContent)) {
                        results.add(oppContent);
                    }
                }
            } catch (Exception e) {
                Logging.d("shuangtao", "LogUtils message Exception:" + e.getMessage());
            }
        } else {
            results = availableContents;
        }
        return results;
    }

    /**
     * Draws on position 2; a content matches when its activity lists no dialog pages, or when its
     * page list contains the target page as a substring.
     */
    public List<OppContent> getDialogContentsForPage(Context context, String targetPage) {
        List<OppContent> dialogContentsForPage = new ArrayList<>();
        List<OppContent> availableContents = this.getAvailableContents(context, 2);
        if (ListUtils.isNotEmpty(availableContents)) {
            for (OppContent content : availableContents) {
                if (content != null && content.activity != null) {
                    String dialogPages = content.activity.dialogPages;
                    if (StringUtils.isBlank(dialogPages) || dialogPages.contains(targetPage)) {
                        dialogContentsForPage.add(content);
                    }
                }
            }
        }
        return dialogContentsForPage;
    }

    /**
     * A content is blocked only by a history entry with the same page and content id whose shown
     * time is still inside the activity's frequency window. Frequency type 0 never blocks. A
     * frequency parameter that is not an integer makes Integer.valueOf throw.
     */
    private boolean isDialogAllowed(String targetPage, JSONArray dialogList, OppContent oppContent) {
        boolean result = true;
        for (int i = 0; i < dialogList.length(); i++) {
            JSONObject dialog = dialogList.optJSONObject(i);
            long time = dialog.optLong("time");

            int param = 0;
            if (StringUtils.isNotBlank(oppContent.activity.frequencyParam)) {
                param = Integer.valueOf(oppContent.activity.frequencyParam);
            }
            boolean isFrePass = isFrequencyAllowed(time, oppContent.activity.frequencyType, param);
            if (oppContent.activity.frequencyType == 0) {//一直存在
                isFrePass = true;
            }

            String tagetPage = dialog.optString("page");
            String tagetContentId = dialog.optString("generateId");
            String dialogPages = oppContent.activity.dialogPages;

            if (!isFrePass) {
                if (tagetPage.equals(targetPage)
                        && tagetContentId.equals(oppContent.generateId(oppContent))) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Records that a dialog was shown on a page by rewriting the JSON history. For frequency types
     * 0 and 1, each call appends a new entry. For other types, an entry with the same page and
     * content whose window is still closed has its time refreshed; otherwise a new entry is
     * appended. Existing entries are copied across, changed only by that refresh.
     */
    public static void recordDialogShown(String page, OppContent content) {
        if (content != null && content.activity != null) {
            JSONObject target = new JSONObject();
            JSONArray dialogList = new JSONArray();
            String resultDialogJson = null;
            try {
                String dialogJson = PreferenceUtils.getInstance().getString("operation_position_dialog");
                if (StringUtils.isNotBlank(dialogJson)) {
                    JSONArray everDialogList = new JSONArray(dialogJson);
                    boolean isExist = false;
                    for (int i = 0; i < everDialogList.length(); i++) {
                        JSONObject everDialog = everDialogList.optJSONObject(i);

                        long time = everDialog.optLong("time");
                        String everDialogPage = everDialog.optString("page");

                        String everContentId = everDialog.optString("generateId");

                        int param = 0;
                        if (StringUtils.isNotBlank(content.activity.frequencyParam)) {
                            param = Integer.valueOf(content.activity.frequencyParam);
                        }
                        boolean isFrePass = isFrequencyAllowed(time, content.activity.frequencyType, param);
                        if  (content.activity.frequencyType == 0
                                || content.activity.frequencyType == 1) {
                            isFrePass = true;
                        }

                        if (!isFrePass) {
                            if (page.equals(everDialogPage)) {
                                if (everContentId.equals(content.generateId(content))) {
                                    everDialog.put("time", System.currentTimeMillis());
                                    isExist = true;
                                }
                            }
                        }

                        dialogList.put(everDialog);
                    }
                    if (!isExist) {
                        appendDialogRecord(page, content, target, dialogList);
                    }
                } else {
                    appendDialogRecord(page, content, target, dialogList);
                }
                resultDialogJson = dialogList.toString();
            } catch (JSONException e) {

            }
            PreferenceUtils.getInstance().putString("operation_position_dialog", resultDialogJson);
        }
    }

    /**
     * Fills the given object with the current time, the page and the content's generated id, then
     * adds it to the list.
     */
    private static void appendDialogRecord(String page, OppContent content, JSONObject target, JSONArray dialogList) throws JSONException {
        target.put("time", System.currentTimeMillis());
        target.put("page", page);
        target.put("generateId", content.generateId(content));
        dialogList.put(target);
    }

    /**
     * Returns false while the last shown time is too recent for the frequency type, and also for
     * any type not listed here. For the days type with parameter 3, a dialog shown 2 days ago
     * gives pastDays 2, which is below 3, so it stays blocked; at 3 days it passes.
     */
    public static boolean isFrequencyAllowed(long lastShownTime, int frequencyType, int frequencyParam) {
        boolean result = true;
        // The month type blocks whenever DateTimeUtil.isSameMonth reports that the last shown time
        // is in the current month.
        if (frequencyType == OppAct.FREQUENCY_TYPE_MONTH) {
            boolean isSameMonth = DateTimeUtil.isSameMonth(lastShownTime);
            if (isSameMonth) {
                result = false;
            }
        } else {
            // Both day-based types use the day count that DateTimeUtil.differentDays gives between
            // the last shown time and now.
            int pastDays = DateTimeUtil.differentDays(new Date(lastShownTime), new Date(System.currentTimeMillis()));
            if (frequencyType == OppAct.FREQUENCY_TYPE_DAY) {
                if (pastDays < 1) {
                    result = false;
                }
            } else if (frequencyType == OppAct.FREQUENCY_TYPE_DAYS) {
                if (pastDays < frequencyParam) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns the contents of position 4 that have an activity; the list is empty, never null,
     * when there are none.
     */
    public List<OppContent> getGiftContents(Context context) {
        List<OppContent> results = new ArrayList<>();
        List<OppContent> availableContents = this.getAvailableContents(context, 4);
        if (ListUtils.isNotEmpty(availableContents)) {
            for (OppContent content : availableContents) {
                if (content != null && content.activity != null) {
                    results.add(content);
                }
            }
        }
        return results;
    }

    /**
     * Same as getGiftContents, but for position 5.
     */
    public List<OppContent> getBannerContents(Context context) {
        List<OppContent> results = new ArrayList<>();
        List<OppContent> contents = getAvailableContents(context, 5);
        if (ListUtils.isNotEmpty(contents)) {
            for (OppContent content : contents) {
                if (content != null && content.activity != null) {
                    results.add(content);
                }
            }
        }
        return results;
    }

    /**
     * Scans every content of every position, not only the available ones, and returns the first
     * activity whose trigger type matches, with its position id set.
     */
    public static OppAct findActivityByTrigger(int trigger) {
        // A new manager has no in-memory positions, so the lookup reads the API cache.
        OperationPositionManager manager = new OperationPositionManager();
        List<OperationPosition> positions = manager.getPositions();
        if (ListUtils.isNotEmpty(positions)) {
            for (OperationPosition position : positions) {
                List<OppContent> posContent = position.posContent;
                if (!ListUtils.isEmpty(posContent)) {
                    for (OppContent content : posContent) {
                        OppAct activity = content.activity;
                        if (activity != null && trigger == activity.triggerType) {
                            activity.posId = position.posId;
                            return activity;
                        }
                    }
                }
            }
        }
        return null;
    }
}
