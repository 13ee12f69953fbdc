package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.app.bean.AutoBuyInfo;
import com.alnedex.hmreader.app.common.JSInterface;
import com.alnedex.hmreader.common.audio.AutoBuyInfoHelper;
import com.alnedex.hmreader.common.base.BaseActivity;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** Jobs 37-39: recharge, VIP, account pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public Backend backend = new Backend();

    private static JSInterface pageClient(BaseActivity activity) throws Exception {
        Backend.waitFor(() -> webView(activity) != null);
        return (JSInterface) shadowOf(webView(activity)).getJavascriptInterface("Client");
    }

    private static WebView webView(BaseActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                WebView found = find(f.getView());
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView find(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = find(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void rechargeBalance() throws Exception {
        MainActivity_ main = MineSession.mineTabSignedIn("100000000002", "13800000002");
        final TextView balance = (TextView) main.findViewById(R.id.balance_tv);
        Backend.waitFor(() -> balance.getText().toString().contains("5"));
        main.findViewById(R.id.recharge_btn).performClick();
        BaseActivity recharge = MineSession.next(main);
        assertEquals(RechargeWebViewActivity_.class, recharge.getClass());
        assertTrue(shadowOf(webView(recharge)).getLastLoadedUrl().contains("pages/sub/recharge.html"));
        JSInterface client = pageClient(recharge);
        client.selecetRechargeAmount("{\"id\":11,\"money\":\"6\",\"bookToken\":600}");
        Intent pay = shadowOf(recharge).getNextStartedActivity();
        assertTrue(pay.getDataString() + pay.getExtras(), String.valueOf(pay.getExtras()).contains("rechargeChildId=11"));
        // without WeChat the app says so and makes no order
        client.selectRechargeChannel("{\"rechageChannel\":\"wxpay\"}");
        assertEquals(recharge.getString(R.string.not_installed_wechat), MineSession.toast());
        assertEquals(0, StubServer.received("recharge").size());
        // with WeChat the order is made and its pay request goes to WeChat; no pay result comes back
        installWeChat();
        client.selectRechargeChannel("{\"rechageChannel\":\"wxpay\"}");
        assertPayRequestSent("recharge", "rechargeChildId", "11");
        assertEquals(5, StubServer.store().user("100000000002").balance);
    }

    /** WeChat on the device: its package with the certificate and meta-data that the WeChat SDK checks. */
    static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) signature.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", MMessageActV2.MM_MSG_ENTRY_CLASS_NAME);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The order of that kind is on the server, unpaid, and WeChat got the pay request of its prepay id. */
    static void assertPayRequestSent(String kind, String itemParam, String itemId) throws Exception {
        Backend.waitFor(() -> StubServer.received(kind).size() == 1);
        assertEquals(itemId, StubServer.received(kind).get(0).params.get(itemParam));
        JSONObject order = StubServer.store().orders().values().iterator().next();
        final Intent[] pay = new Intent[1];
        Backend.waitFor(() -> (pay[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && pay[0].getComponent() != null && "com.tencent.mm".equals(pay[0].getComponent().getPackageName()));
        assertEquals(order.getString("prepayId"), pay[0].getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("01", order.getString("orderStatus"));
    }

    @Test
    public void rechargeAsksLoginFirst() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(4);
        main.findViewById(R.id.recharge_btn).performClick();
        BaseActivity recharge = MineSession.next(main);
        JSInterface client = pageClient(recharge);
        assertEquals(false, client.isLogin());
        client.loginBtnClick();
        Intent login = shadowOf(recharge).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void vipStatusAndOrder() throws Exception {
        MainActivity_ main = MineSession.mineTabSignedIn("100000000001", "13800000001");
        final TextView vipTime = (TextView) main.findViewById(R.id.vip_time_tv);
        Backend.waitFor(() -> vipTime.getText().toString().equals(main.getString(R.string.vip_expire_time, "2030-01-01")));
        assertEquals(main.getString(R.string.renew_vip), ((TextView) main.findViewById(R.id.open_vip_btn)).getText().toString());
        main.findViewById(R.id.open_vip_btn).performClick();
        BaseActivity vip = MineSession.next(main);
        assertEquals(MineVipActivity.class, vip.getClass());
        assertTrue(shadowOf(webView(vip)).getLastLoadedUrl().contains("pages/sub/vip/my_vip.html"));
        installWeChat();
        pageClient(vip).openVIP("{\"vip\":{\"id\":21,\"money\":\"15\"},\"channel\":{\"channel\":\"wxpay\"}}");
        assertPayRequestSent("vip", "vipId", "21");
        assertEquals(1893456000000L, StubServer.store().user("100000000001").vipExpire);
    }

    @Test
    public void accountPages() throws Exception {
        MainActivity_ main = MineSession.mineTabSignedIn("100000000001", "13800000001");
        main.findViewById(R.id.layout_account).performClick();
        final MineAccountActivity_ account = MineSession.next(main);
        Backend.waitFor(() -> "100".equals(((TextView) account.findViewById(R.id.mine_account_coupons)).getText().toString()));
        assertEquals("5", ((TextView) account.findViewById(R.id.mine_account_voucher)).getText().toString());
        // recharge records
        account.findViewById(R.id.layout_recharge_gift).performClick();
        final BaseActivity records = MineSession.next(account);
        Backend.waitFor(() -> listCount(records) == 1);
        // consumption records
        account.findViewById(R.id.layout_consume).performClick();
        assertEquals(ConsumeRecordActivity_.class, MineSession.next(account).getClass());
        // vouchers: the usable one that the data holds for the user
        account.findViewById(R.id.mine_voucher_date).performClick();
        final VoucherActivity vouchers = MineSession.next(account);
        Backend.waitFor(() -> listCount(vouchers) == 1);
        ListView list = (ListView) vouchers.findViewById(R.id.record_list);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("签到", ((TextView) row.findViewById(R.id.voucher_detail)).getText().toString());
        assertEquals("5", ((TextView) row.findViewById(R.id.voucher_total)).getText().toString());
        // the toolbar offers the rules
        MineSession.tapToolbarItem(vouchers, R.id.use_rule);
        assertEquals(VoucherUseRuleActivity.class, MineSession.next(vouchers).getClass());
    }

    @Test
    public void autoBuyCancelledByLongPress() throws Exception {
        MainActivity_ main = MineSession.mainOnTab(1);
        MineSession.signIn("100000000001", "13800000001");
        AutoBuyInfo info = new AutoBuyInfo(null, "100000000001", "1002", "付费书", "1");
        AutoBuyInfoHelper.getInstance().saveAutoBuyInfo(info);
        MineSession.selectTab(main, 4);
        main.findViewById(R.id.layout_account).performClick();
        MineAccountActivity_ account = MineSession.next(main);
        account.findViewById(R.id.layout_auto_buy_chapter).performClick();
        AutoBuyListActivity_ list = MineSession.next(account);
        ListView listView = (ListView) list.findViewById(R.id.auto_buy_list);
        assertEquals(1, listView.getAdapter().getCount());
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn).performClick();
        assertTrue(!AutoBuyInfoHelper.getInstance().isAutoBuy("1002"));
    }

    /** The most rows any list of the screen shows (a pager keeps its other pages' lists too). */
    private static int listCount(BaseActivity activity) {
        return listCount(activity.getWindow().getDecorView());
    }

    private static int listCount(android.view.View v) {
        int most = -1;
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListView list = (ListView) v;
            most = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                most = Math.max(most, listCount(g.getChildAt(i)));
            }
        }
        return most;
    }
}
