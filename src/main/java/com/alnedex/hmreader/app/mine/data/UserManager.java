/*
 * Handles the signed-in user's data. It sends profile, avatar, login, verification and phone
 * requests through RequestBuilder and RequestManager, and keeps a User row in the database in step
 * with the in-memory user of the app.user UserManager singleton and the "app_user_id" preference.
 * Phone binding and paged purchase queries first go through UserIdResolver with a task object. The
 * stored purchase list is read on its own thread.
 */
package com.alnedex.hmreader.app.mine.data;

import android.content.Context;

import com.iflytek.lab.callback.ActionCallback;
import com.iflytek.lab.net.RequestManager;
import com.iflytek.lab.util.PreferenceUtils;
import com.alnedex.hmreader.app.bean.DaoSession;
import com.alnedex.hmreader.app.bean.PurchaseRecordInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.mine.presenter.UserIdResolver;
import com.alnedex.hmreader.app.shelf.update.UserShelfLoader;
import com.alnedex.hmreader.common.audio.DatabaseManager;
import com.alnedex.hmreader.common.audio.PurchaseRecordManager;
import com.alnedex.hmreader.common.config.UrlConfig;
import com.alnedex.hmreader.common.http.RequestBuilder;
import com.alnedex.hmreader.common.parser.UserIdParser;
import com.alnedex.hmreader.common.parser.UserParser;
import com.alnedex.hmreader.common.util.ExceptionHandler;

import java.io.File;
import java.util.List;

public class UserManager {

    /**
     * Maps type "1" to "6" to one request parameter name, takes its value from the in-memory user
     * and sends it as a PUT; for example, type "2" sends nickName with the user's nick name. Any
     * other type leaves both strings empty, and the request goes out with them.
     */
    public void updateUserField(Context context, String type, ActionCallback callback) {
        String userParam = "";
        String fieldValue = "";
        // The in-memory user must be present, since its getters are called without a null check.
        User user = com.alnedex.hmreader.app.user.UserManager.getInstance().getUser();
        if ("1".equals(type)) {//个性签名
            userParam = "signature";
            fieldValue = user.getUserPersonality();
        } else if ("2".equals(type)) {//用户昵称
            userParam = "nickName";
            fieldValue = user.getUserNickName();
        } else if ("3".equals(type)) {//用户性别
            userParam = "sex";
            fieldValue = user.getUserSex();
        } else if ("4".equals(type)) {//用户生日
            userParam = "birthday";
            fieldValue = user.getUserBirthDay();
        } else if ("5".equals(type)) {//用户地区
            userParam = "region";
            fieldValue = user.getUserArea();
        } else if ("6".equals(type)) {//用户头像
            userParam = "iconUrl";
            fieldValue = user.getUserAvatar();
        }
        RequestBuilder requestBuilder = RequestBuilder.create().put()
                .setUrl(UrlConfig.getUserUpdateUrl())
                .addParam(userParam, fieldValue)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    /**
     * Posts the file under the field name "file" with fileType "0".
     */
    public void uploadAvatar(File file, ActionCallback callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().post()
                .setUrl(UrlConfig.getAvatarUploadUrl())
                .addFile("file", file)
                .addParam("fileType", "0")
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    /**
     * A null user is ignored. The in-memory user and the stored id are replaced first. The
     * database row is then updated if the stored user has the same id; otherwise the old row is
     * deleted and the new one inserted.
     */
    public void saveUser(User newUser) {
        if (newUser == null) {
            return;
        }
        com.alnedex.hmreader.app.user.UserManager.getInstance().setUser(newUser);
        PreferenceUtils.getInstance().putString("app_user_id", newUser.getUserId());
        User oldUser = getCurrentUser();
        // newUser.userId must not be null here, since equals is called on it.
        if (oldUser != null && newUser.userId.equals(oldUser.userId)) {//还是同一个用户
            updateUserRecord(newUser);
        } else {//不是同一个用户
            if (oldUser != null) {
                deleteUserRecord(oldUser);
            }
            // With no session the insert is skipped silently, though the in-memory user and the
            // preference have already changed.
            DaoSession daoSession = DatabaseManager.getSession();
            if (daoSession != null) {
                daoSession.getUserDao().insert(newUser);
            }
        }
    }

    /**
     * Keeps the in-memory flag and the "app_user_is_login" preference in step.
     */
    public void setLoginState(boolean isLogin) {
        com.alnedex.hmreader.app.user.UserManager.getInstance().setLoggedIn(isLogin);
        PreferenceUtils.getInstance().putBoolean("app_user_is_login", isLogin);
    }

    public void updateUserRecord(User user) {
        DaoSession daoSession = DatabaseManager.getSession();
        if (daoSession != null) {
            daoSession.getUserDao().update(user);
        }
    }

    public void deleteUserRecord(User user) {
        DaoSession daoSession = DatabaseManager.getSession();
        if (daoSession != null) {
            daoSession.getUserDao().delete(user);
        }
    }

    /**
     * Reads the first user row. A null session is turned into an exception so it is reported under
     * "error.db" like any query failure. Null is returned for every failure and for an empty
     * table.
     */
    public User getCurrentUser() {
        User u = null;
        try {
            DaoSession daoSession = DatabaseManager.getSession();
            if (daoSession == null)
                throw new Exception("daoSession初始化过后,还是null");
            List<User> users = daoSession.getUserDao().queryBuilder().limit(1).list();
            if (users != null && users.size() >= 1) {
                u = users.get(0);
            }
        } catch (Exception e) {
            ExceptionHandler.reportError("error.db", e);
        }
        return u;
    }

    public void fetchUserInfo(Context context, String userId, ActionCallback<User> callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getUserUrl())
                .setParser(UserParser.class)
                .addParam("userId", userId)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    public void login(Context context, String loginName,
                      String sendCode, String loginType,
                      String appName, ActionCallback<User> callback) {
        // Sends the id that saveUser stored along with the login fields, so a login also carries
        // the previous user's id.
        String currentUserId = PreferenceUtils.getInstance().getString("app_user_id");
        RequestBuilder requestBuilder = RequestBuilder.create().post()
                .setUrl(UrlConfig.getLoginUrl())
                .setParser(UserParser.class)
                .addParam("loginName", loginName)
                .addParam("sendCode", sendCode)
                .addParam("loginType", loginType)
                .addParam("appName", appName)
                .addParam("userId", currentUserId)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    public void sendVerifyCode(String phoneNum, String sendCode, ActionCallback callback) {
        RequestBuilder requestBuilder = RequestBuilder.create().post()
                .setUrl(UrlConfig.getPhoneLoginUrl())
                .addParam("phoneNum", phoneNum)
                .addParam("sendCode", sendCode)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    /**
     * UserIdResolver is given a PhoneBindTask as its UserIdCallback2. The task's execute sends the
     * request, and its onQueryUserIdFailed reports a failure to the callback.
     */
    public void bindPhone(final String phoneNum, final String bindType, final ActionCallback callback) {
        UserIdResolver userIdResolver = new UserIdResolver(new PhoneBindTask(this, phoneNum, bindType, callback));
        userIdResolver.resolveUserId();
    }

    public void uploadPhoneList(ActionCallback callback, String phoneString) {
        RequestBuilder requestBuilder = RequestBuilder.create().get()
                .setUrl(UrlConfig.getGuestIdUrl())
                .setParser(UserIdParser.class)
                .addParam("phoneString", phoneString)
                .setCallback(callback);
        RequestManager.getInstance().enqueue(requestBuilder);
    }

    /**
     * Only starts a UserShelfLoader shelf load; no purchase data is touched here directly.
     */
    public void syncPurchaseRecords() {
        UserShelfLoader loader = new UserShelfLoader();
        loader.loadUserShelf();
    }

    public void fetchPurchaseRecords(final String bookId, final int pageNum, final int pageSize, ActionCallback<List<PurchaseRecordInfo>> callback) {
        UserIdResolver userIdResolver = new UserIdResolver(new PurchaseRecordsTask(this, bookId, pageNum, pageSize, callback));
        userIdResolver.resolveUserId();
    }

    /**
     * Starts a new PurchaseRecordLoadThread on each call, and the callback is notified on the UI
     * thread.
     */
    public void loadPurchaseRecordsAsync(String userId, ActionCallback<List<PurchaseRecordInfo>> callback) {
        PurchaseRecordLoadThread thread = new PurchaseRecordLoadThread(this, callback, userId);
        thread.start();
    }

    /**
     * Deletes the user's stored purchases before saving the new list, so the new list replaces the
     * old records rather than adding to them.
     */
    public void cachePurchaseRecords(String userId, List<PurchaseRecordInfo> purchaseRecordInfos) {
        PurchaseRecordManager.getInstance().deletePurchases(userId);
        PurchaseRecordManager.getInstance().saveAllPurchases(purchaseRecordInfos);
    }
}
