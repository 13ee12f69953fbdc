package com.alnedex.hmreader.app.mine.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alnedex.hmreader.R;
import com.alnedex.hmreader.common.base.MainActivity_;
import com.alnedex.hmreader.common.widget.wheel.AreaWheelDialog;
import com.alnedex.hmreader.stub.server.StubServer;
import com.alnedex.hmreader.stub.server.Store;
import com.alnedex.hmreader.testing.Backend;
import com.alnedex.hmreader.testing.MineSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 36: edit the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();

    private ActivityController<MainActivity_> main;

    private ActivityController<MineInformationActivity_> openProfile() throws Exception {
        main = MineSession.mainControllerOnTab(4);
        MineSession.signIn("100000000002", "13800000002");
        main.get().findViewById(R.id.layout_user).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MineInformationActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MineInformationActivity_.class, intent).setup();
    }

    @Test
    public void editProfile() throws Exception {
        ActivityController<MineInformationActivity_> controller = openProfile();
        MineInformationActivity_ info = controller.get();
        ((EditText) info.findViewById(R.id.nickname)).setText("新名字");
        ((EditText) info.findViewById(R.id.personality_edit)).setText("爱读书");
        info.findViewById(R.id.layout_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_male).performClick();
        info.findViewById(R.id.layout_birthday).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wheel_confirm).performClick();
        info.findViewById(R.id.layout_area).performClick();
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AreaWheelDialog);
        Dialog area = ShadowDialog.getLatestDialog();
        area.findViewById(R.id.btn_wheel_confirm).performClick();
        final String region = ((TextView) info.findViewById(R.id.area)).getText().toString();
        assertFalse(region.isEmpty());
        controller.pause().stop().destroy();
        final Store.User user = StubServer.store().user("100000000002");
        Backend.waitFor(() -> "新名字".equals(user.nickName) && "爱读书".equals(user.signature)
                && "1".equals(user.sex) && region.equals(user.region) && !"1995-09-09".equals(user.birthday));
        // shown on return to Mine
        main.pause().resume();
        assertEquals("新名字", ((TextView) main.get().findViewById(R.id.nickName)).getText().toString());
        assertEquals("爱读书", ((TextView) main.get().findViewById(R.id.personality)).getText().toString());
    }

    @Test
    public void uploadAvatar() throws Exception {
        MineInformationActivity_ info = openProfile().get();
        info.findViewById(R.id.avatar_cover_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Backend.waitFor(() -> info.getString(R.string.uploadSuccess).equals(MineSession.toast()));
        assertEquals(1, StubServer.received("upload").size());
        assertTrue(StubServer.store().user("100000000002").iconUrl.endsWith("100000000002.png"));
    }

    @Test
    public void emptyNicknameIsNotSaved() throws Exception {
        MineInformationActivity_ info = openProfile().get();
        MineSession.signIn("100000000002", "13800000002");
        com.alnedex.hmreader.app.user.UserManager.getInstance().getUser().setUserNickName("读者乙");
        EditText nickname = (EditText) info.findViewById(R.id.nickname);
        nickname.setText("");
        info.onFocusChange(nickname, false);
        assertEquals(info.getString(R.string.nickname_cannot_empty), MineSession.toast());
        Backend.settle(300);
        assertEquals("读者乙", StubServer.store().user("100000000002").nickName);
    }
}
