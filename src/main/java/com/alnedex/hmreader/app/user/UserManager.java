/*
 * Process-wide holder of the current user or visitor id, login and VIP flags, the cached balance
 * and user tags. initUser seeds it from the stored record and preferences, then starts an async
 * profile refresh. Network helpers (balance, tags, gifts) report back into it through
 * package-private fields. User, visitorId and checkedUserId are read and replaced under one lock.
 * getUserId falls back to visitorId when no user is set.
 */
package com.alnedex.hmreader.app.user;

import android.text.TextUtils;

import com.iflytek.lab.handler.CallHandler;
import com.iflytek.lab.util.Logging;
import com.iflytek.lab.util.PreferenceUtils;
import com.iflytek.lab.util.StringUtils;
import com.alnedex.hmreader.app.bean.BalanceInfo;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.bean.UserTag;
import com.alnedex.hmreader.app.bean.VipStatus;
import com.alnedex.hmreader.app.book.presenter.DiscountInfo;
import com.alnedex.hmreader.app.mine.presenter.RequestLauncher;
import com.alnedex.hmreader.app.mine.presenter.UserLoader;
import com.alnedex.hmreader.app.mine.view.BalanceView;
import com.alnedex.hmreader.app.user.gift.GiftQuery;
import com.alnedex.hmreader.app.user.gift.GiftQueryCallback;
import com.alnedex.hmreader.app.user.tag.UserTagCallback;
import com.alnedex.hmreader.app.user.tag.UserTagQuery;
import com.alnedex.hmreader.app.vip.VipServiceProvider;
import com.alnedex.hmreader.common.base.HMApp;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 用户管理类
 */
public class UserManager {

    /**
     * volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile UserManager instance;

    /**
     * Bumped on every user replacement made under the lock, and reset to 0 by clear().
     */
    private int version = 0;
    /**
     * Monitor shared by the user and visitor-id methods and by isUserChanged. Java locks are
     * reentrant, so setVisitorId may call getUserId while holding it.
     */
    private final Object lock = new Object();

    /**
     * Server sysTime from the last tag response; UserTagStep sends it back as the lastTime
     * parameter.
     */
    private long lastTime = 0l;

    /**
     * Last successfully loaded balance, written by BalanceCallbackAdapter and used as its fallback
     * on error.
     */
    BalanceInfo balanceInfo;

    private List<UserTag> userTags = new ArrayList<>();

    /**
     * Package-private so UserInfoCallback can read the old balance.
     */
    User user = null;

    /**
     * Id used when no user object is set. setUser also copies a non-null user's id here, so it
     * keeps the latest known id.
     */
    String visitorId = null;

    private boolean vt9 = false;
    private boolean loggedIn = false;
    private VipStatus vipStatus = null;

    private DiscountInfo discountInfo = null;

    //for user tag
    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    /**
     * Stores the given list itself; getUserTags may later add a default tag into that same list.
     */
    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }

    public List<UserTag> getUserTags() {
        // When the list is empty, one default tag with code "03" is added. Its s is 1 if logged in
        // and 0 otherwise. The list therefore never comes back empty and is changed in place.
        if (userTags.size() < 1) { //设置默认用户标签，init的情况
            UserTag userTag = new UserTag();
            userTag.c = "03";

            if (loggedIn) {
                userTag.s = 1;
            } else {
                userTag.s = 0;
            }
            userTags.add(userTag);
        }
        return userTags;
    }

    private UserManager() {
    }

    //获取实例
    public static UserManager getInstance() {
        if(instance == null) {
            synchronized (UserManager.class) {
                if(instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Startup with a stored user: save its id to preferences, install it, and start an async
     * reload that replaces it only if the id still matches. Then read the login flag from
     * preferences and set vt9 when isVt9() is "1". VIP status is fetched only when logged in.
     * Without a stored user, a visitor User is built from the saved id and loggedIn is forced
     * false.
     */
    public void initUser() {
        com.alnedex.hmreader.app.mine.data.UserManager userManager = new com.alnedex.hmreader.app.mine.data.UserManager();
        User user = userManager.getCurrentUser();
        if (user != null) {
            Logging.e("devuser", "user info : " + user.toString());
            PreferenceUtils.getInstance().putString("app_user_id", user.userId);
            setUser(user);
            new UserLoader().loadUser(HMApp.getInstance(), user.getUserId(), new UserInfoCallback(this));
            boolean isLogin = PreferenceUtils.getInstance().getBoolean("app_user_is_login");
            getInstance().setLoggedIn(isLogin);
            getInstance().setVt9("1".equals(user.isVt9()));
            if (isLogin) {
                VipServiceProvider.getVipService().fetchVipStatus(true, getInstance().getUserId(), null);
            }
        } else {
            getInstance().setLoggedIn(false);
            String userId = PreferenceUtils.getInstance().getString("app_user_id");
            User visitor = new User();
            visitor.userId = userId;
            Logging.e("devuser", "visitor info : " + visitor.toString());
            getInstance().setUser(visitor);
        }
        // Runs after loggedIn has been set on both paths, so the default tag's s reflects the
        // state just loaded.
        resetUserTags();
    }

    /**
     * Replaces any tags with the single default tag, as getUserTags builds when the list is empty.
     */
    private void resetUserTags() {
        userTags.clear();
        UserTag userTag = new UserTag();
        userTag.c = "03";
        if (loggedIn) {
            userTag.s = 1;
        } else {
            userTag.s = 0;
        }
        userTags.add(userTag);
    }

    /**
     * Both a user object and the login flag are required; a visitor User set by initUser has a
     * user but loggedIn false.
     */
    public boolean isLoggedIn() {
        return user != null && loggedIn;
    }

    public String getLoginState() {
        return isLoggedIn() ? "1" : "0";
    }

    /**
     * 获取当前用户
     *
     * @return 当前用户
     */
    public User getUser() {
        synchronized (lock) {
            return user;
        }
    }

    /**
     * 获取当前用户ID
     *
     * @return 当前用户ID
     */
    public String getUserId() {
        // Example: after setVisitorId("a1") the user is null, so this returns "a1". After
        // setUser(u) it returns u's id.
        synchronized (lock) {
            if (user != null) {
                return user.getUserId();
            }
            return visitorId;
        }
    }

    //更新用户余额，异步
    public CallHandler fetchBalance(BalanceCallback balanceCallback) {
        BalanceView view = new BalanceCallbackAdapter(this, balanceCallback);
        RequestLauncher launcher = new RequestLauncher(view, false);
        CallHandler handler = launcher.query();
        return handler;
    }

    /**
     * Called by BalanceCallbackAdapter with a non-null balance. The whole update and the record
     * write run under the lock.
     */
    void updateBalance(BalanceInfo balanceInfo) {
        synchronized (lock) {
            User user;
            if (this.user != null) {
                user = this.user;
                this.user.setBalance(String.valueOf(balanceInfo.balance));
                this.user.setVouBalance(balanceInfo.vouBalance);
                // A vt9Balance of -1 means no vt9 account. Example: -1 gives vt9 false and the
                // flag "0", and the user's vt9 balance is left unchanged. The value 30 gives "1"
                // and vt9Balance "30".
                vt9 = balanceInfo.vt9Balance != -1;
                this.user.setVt9(vt9 ? "1" : "0");
                if (vt9) {
                    this.user.setVt9Balance(String.valueOf(balanceInfo.vt9Balance));
                }
            } else {
                // Without a user, a throwaway User carries visitorId and the balances into the
                // stored record; it is not installed as the current user.
                user = new User();
                user.userId = visitorId;
                user.setBalance(String.valueOf(balanceInfo.balance));
                user.setVouBalance(balanceInfo.vouBalance);
                vt9 = false;
            }
            com.alnedex.hmreader.app.mine.data.UserManager userManager = new com.alnedex.hmreader.app.mine.data.UserManager();
            userManager.updateUserRecord(user);
        }
    }

    //获取用户标签
    public CallHandler fetchUserTags(UserTagCallback userTagCallback) {
        return new UserTagQuery(userTagCallback).query();
    }

    //获取用户礼品
    public CallHandler fetchGifts(int status, int page, GiftQueryCallback giftQueryCallback) {
        // Page size is fixed at 20. The id is the user's or the visitor's, as getUserId resolves
        // it.
        return new GiftQuery(giftQueryCallback).query(getUserId(), status, page, 20);
    }

    /**
     * 设置用户
     *
     * @param user 需要设置的用户
     */
    public void setUser(User user) {
        // A null user clears the user but keeps visitorId, so getUserId then returns the previous
        // id.
        synchronized (lock) {
            this.user = user;
            if (user != null) {
                this.visitorId = user.getUserId();
            }
            version++;
        }
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * 根据userId设置用户
     *
     * @param user    需要设置的用户
     * @param matcher 用户Id匹配检查
     */
    final void setUserIfMatches(User user, UserMatcher matcher) {
        // Null input is ignored without touching version.
        if (user == null || matcher == null) {
            return;
        }
        synchronized (lock) {
            // The match test and the swap share one lock, so no id change can slip between them.
            // visitorId is not updated here; the matcher has already required it to equal the new
            // user's id.
            if (matcher.matches()) {
                this.user = user;
                version++;
            }
        }
    }

    /**
     * 设置游客Id
     *
     * @param visitorId 游客Id
     */
    public void setVisitorId(String visitorId) {
        // Example: the current id is "a1" and the call gives "a1", so the user is kept. Given
        // "b2", the user is dropped and "b2" becomes the id.
        synchronized (lock) {
            String uid = getUserId();
            if (!TextUtils.equals(uid, visitorId)) {
                this.user = null;
                this.visitorId = visitorId;
                version++;
            }
        }
    }

    private String checkedUserId;

    /**
     * True once when a valid user id differs from the one seen at the previous call (the first
     * user of this run, a login or a switch of user); false on later calls until it changes again.
     * A first visitor id that replaces no id is no change here: its arrival (showCode) already
     * loads what the new user needs.
     */
    public static boolean isUserChanged() {
        UserManager manager = getInstance();
        synchronized (manager.lock) {
            String userId = manager.getUserId();
            String checked = manager.checkedUserId;
            // Example: the first call with "a1" (checked null) gives true. A second "a1" gives
            // false, and "b2" gives true. If the id was null, "" is stored, so a following "c3"
            // gives false because "" is not valid.
            boolean changed = isValidUserId(userId) && !TextUtils.equals(userId, checked)
                    && (checked == null || isValidUserId(checked));
            // Stores "" rather than null, so only the very first call sees checked == null.
            manager.checkedUserId = userId == null ? "" : userId;
            return changed;
        }
    }

    public static boolean isValidUserId(String userId) {
        // Blank ids and the literal "000000000000" are both treated as no id.
        return !StringUtils.isBlank(userId) && !"000000000000".equals(userId);
    }

    /**
     * 本地是否存储userId
     *
     * @return 是否存储userId
     */
    public static boolean hasStoredUserId() {
        // Same test as isValidUserId, applied to the id saved by initUser.
        String userId = PreferenceUtils.getInstance().getString("app_user_id");
        return !StringUtils.isBlank(userId) && !"000000000000".equals(userId);
    }

    public int getLoginFlagCode() {
        return isLoggedIn() ? 1 : 0;
    }

    /**
     * Check run by setUserIfMatches while holding the lock.
     */
    interface UserMatcher {

        boolean matches();
    }


    /**
     * With checkLoginState false, a visitor with a cached VIP status still counts. The result is
     * false whenever vipStatus is null.
     */
    public boolean isVip(boolean checkLoginState) {
        boolean inStatus = true;
        if (checkLoginState) {
            inStatus = isLoggedIn();
        }
        return inStatus && vipStatus != null && vipStatus.isVip();
    }

    public DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }

    public VipStatus getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(VipStatus vipStatus) {
        this.vipStatus = vipStatus;
    }

    public void setVt9(boolean vt9) {
        this.vt9 = vt9;
    }

    public boolean isVt9() {
        return this.vt9;
    }

    /**
     * Resets the user, login, balance, visitor and VIP state without taking the lock. User tags,
     * lastTime and checkedUserId are left as they are.
     */
    public void clear() {
        this.user = null;
        this.loggedIn = false;
        this.version = 0;
        this.balanceInfo = null;
        this.visitorId = null;

        this.vt9 = false;
        this.vipStatus = null;
        this.discountInfo = null;
    }
}
