package com.alnedex.hmreader.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.User;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.iflytek.lab.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** Starts the main screen on a tab, and signs in a user of the stand-in's data. */
public final class MineSession {

    private MineSession() {
    }

    /** Launches MainActivity_, waits for the tab bar and selects the tab with the given id. */
    public static MainActivity_ mainOnTab(int tabId) throws Exception {
        return mainControllerOnTab(tabId).get();
    }

    /** As mainOnTab, giving the controller (to pause and resume the screen). */
    public static ActivityController<MainActivity_> mainControllerOnTab(int tabId) throws Exception {
        newRun();
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        final MainActivity_ main = controller.get();
        final ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabLayout);
        Backend.waitFor(() -> tabs.getChildCount() > 0);
        selectTab(main, tabId);
        return controller;
    }

    /**
     * The session singleton outlives a test in Robolectric's sandbox: start afresh, as a new app
     * does (else the start sees the same user again and loads no startup data).
     */
    public static void newRun() throws Exception {
        java.lang.reflect.Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The main screen on the Mine tab, with the given user of the stand-in's data signed in. */
    public static MainActivity_ mineTabSignedIn(String userId, String phone) throws Exception {
        MainActivity_ main = mainOnTab(1);
        signIn(userId, phone);
        selectTab(main, 4);
        return main;
    }

    /** Taps the tab with the given id. */
    public static void selectTab(MainActivity_ main, int tabId) throws Exception {
        main.findViewById(R.id.tabLayout).findViewWithTag(tabId).performClick();
        Backend.settle(300);
    }

    /** Stores the given user of users.json as the signed-in one, as a finished login leaves it. */
    public static void signIn(String userId, String phone) {
        User user = new User();
        user.userId = userId;
        user.setPhoneNum(phone);
        PreferenceUtils.getInstance().putString("app_user_id", userId);
        com.alnedex.hmreader.app.mine.data.UserManager model = new com.alnedex.hmreader.app.mine.data.UserManager();
        model.saveUser(user);
        model.setLoginState(true);
    }

    /** The text of the latest toast (the app's CustomToast shows it in its own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = (TextView) toast.getView().findViewById(R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** Performs the item of the screen's toolbar menu, as a tap on it does; fails when the toolbar doesn't show it. */
    public static void tapToolbarItem(Activity screen, int itemId) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        MenuItem item = toolbar.getMenu().findItem(itemId);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("the toolbar shows no item " + itemId);
        }
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Taps the back arrow of the screen's toolbar. */
    public static void tapToolbarBack(Activity screen) {
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        ArrayList<View> arrow = new ArrayList<>();
        if (toolbar.getNavigationContentDescription() != null) {
            toolbar.findViewsWithText(arrow, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        }
        if (arrow.isEmpty()) {
            throw new AssertionError("the toolbar shows no back arrow");
        }
        arrow.get(0).performClick();
    }

    /** Builds and shows the next activity that the given one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
