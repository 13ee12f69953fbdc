package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.user.UserManager;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 35: log in by phone and SMS code, bind a phone, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();

    private LoginActivity_ openLogin() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        main.findViewById(R.id.layout_user).performClick();
        return MineSession.next(main);
    }

    private void requestCode(LoginActivity_ login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        Backend.waitFor(() -> StubServer.smsCode(phone) != null);
    }

    @Test
    public void loginByPhone() throws Exception {
        ActivityController<MainActivity_> controller = MineSession.mainControllerOnTab(4);
        MainActivity_ main = controller.get();
        main.findViewById(R.id.layout_user).performClick();
        final LoginActivity_ login = MineSession.next(main);
        assertEquals("登录", ((Toolbar) login.findViewById(R.id.toolbar)).getTitle().toString());
        requestCode(login, "13800000002");
        ((EditText) login.findViewById(R.id.edt_code)).setText(StubServer.smsCode("13800000002"));
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> login.isFinishing() && "5".equals(UserManager.getInstance().getUser().getBalance()));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("100000000002", UserManager.getInstance().getUserId());
        assertFalse(UserManager.getInstance().getUser().getRegister());   // a known user: not asked for a profile
        // LOGIN_SUCCESS reached the main screen, which says so; the VIP state was fetched
        assertEquals(main.getString(R.string.login_success), MineSession.toast());
        Backend.waitFor(() -> UserManager.getInstance().getVipStatus() != null);
        // back on Mine, the header shows the user
        controller.pause().resume();
        assertEquals("读者乙", ((TextView) main.findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void numberOfNewerRangeLogsIn() throws Exception {
        LoginActivity_ login = openLogin();
        requestCode(login, "19900000005");
        ((EditText) login.findViewById(R.id.edt_code)).setText(StubServer.smsCode("19900000005"));
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginActivity_ login = openLogin();
        requestCode(login, "13800000002");
        ((EditText) login.findViewById(R.id.edt_code)).setText("000000".equals(StubServer.smsCode("13800000002")) ? "111111" : "000000");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> "验证码错误".equals(MineSession.toast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedUserIdLookupIsReported() throws Exception {
        // a first start with no server: the device never got its user id
        StubServer.stop();
        LoginActivity_ login = openLogin();
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("13800000002");
        ((EditText) login.findViewById(R.id.edt_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(() -> login.getString(R.string.socket_exception).equals(MineSession.toast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyCodeOrPhoneIsNotSent() throws Exception {
        LoginActivity_ login = openLogin();
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", MineSession.toast());
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("12345");
        login.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号", MineSession.toast());
        ((EditText) login.findViewById(R.id.edt_phone_num)).setText("13800000002");
        login.submitLogin();
        assertEquals(login.getString(R.string.code_not_null), MineSession.toast());
        assertEquals(null, StubServer.smsCode("13800000002"));
    }

    @Test
    public void thirdPartySignInIsCancelled() throws Exception {
        LoginActivity_ login = openLogin();
        login.findViewById(R.id.login_wechat).performClick();
        assertEquals(login.getString(R.string.no_wechat_client), MineSession.toast());
        login.findViewById(R.id.login_qq).performClick();
        Backend.settle(200);
        assertEquals(login.getString(R.string.login_cancel), MineSession.toast());
        login.findViewById(R.id.login_weibo).performClick();
        Backend.settle(200);
        assertEquals(login.getString(R.string.login_cancel), MineSession.toast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void bindPhone() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        MineSession.signIn("100000000003", "");
        BindAccountActivity.start(main);
        BindAccountActivity_ bind = MineSession.next(main);
        bind.bindPhone();
        final LoginActivity_ login = MineSession.next(bind);
        requestCode(login, "13800000009");
        ((EditText) login.findViewById(R.id.edt_code)).setText(StubServer.smsCode("13800000009"));
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(login::isFinishing);
        assertEquals("13800000009", UserManager.getInstance().getUser().getPhoneNum());
    }
}
