/*
 * Tests the screens reached from the home screen and its drawer: notices, activities, the
 * invitation QR code, the password change and the feedback form. Each test runs under Robolectric
 * against StandInServer, whose JSON records the tests both seed and read back. A test opens the
 * home screen, taps an item and takes the screen that tap started, then drives its views. It polls
 * with Screen.await until asynchronous server calls have landed in both the server records and the
 * adapters. The static helpers read list rows and server records, and build the image picker's
 * answer for the feedback screen.
 */
package com.albevel.ybhd.work.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import app.util.LoadingManager;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-12, 17 and 18: the screens that the home screen and its drawer open, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerScreensTest {

    @Before
    public void setUp() {
        // Resetting the server data before every test keeps the asserted counts and states, such
        // as three notices, tied to one seed rather than to what an earlier test changed.
        StandInServer.reset();
        Screen.leave();
    }

    /** Taps the home screen's item and returns the screen it opens. */
    static <A extends Activity> A open(HomeActivity home, int item) throws Exception {
        // The generic return type lets each caller assign the started screen to its own activity
        // class. A screen of another class fails with ClassCastException at that assignment, not
        // inside this method.
        home.findViewById(item).performClick();
        return Screen.next(home);
    }

    /**
     * findViewByPosition returns null for a position that has not been laid out yet, which is why
     * several tests await row(...) != null before clicking.
     */
    static View row(RecyclerView list, int position) {
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Reads the notice record's "state" field on the server. The tests expect it to become 1 once
     * that notice has been marked read.
     */
    static int state(String notice) {
        return StandInServer.item("notices", notice).get("state").getAsInt();
    }

    @Test
    public void noticesAreMarkedReadFromTheListAndFromTheDetail() throws Exception {
        PtggListActivity list = open(Screen.home(), R.id.ll_orderHall);
        // The list loads asynchronously, so the screenshot and the row clicks wait for all three
        // notices to reach the adapter.
        Screen.await(() -> list.adapter.getItemCount() == 3);
        Screen.png(list, "notices");
        row(list.ry_fwf, 0).findViewById(R.id.tv_help_order_accept_order).performClick();
        // Both the server record and the adapter's copy must show state 1; the list updates its
        // own item instead of only telling the server.
        Screen.await(() -> state("N1") == 1 && list.adapter.getData().get(0).getState() == 1);
        assertEquals(View.GONE, row(list.ry_fwf, 0).findViewById(R.id.tv_help_order_accept_order).getVisibility());

        // Tapping the row itself, not its button, opens the detail screen for the second notice.
        row(list.ry_fwf, 1).performClick();
        MessageDetailActivity detail = Screen.next(list);
        assertEquals("平台服务费调整通知", detail.tvTitle.getText().toString());
        detail.tvJd.performClick();
        Screen.await(() -> detail.tvJd.getVisibility() == View.GONE);
        // Idling half a second lets the loading dialog shown for the request be dismissed before
        // the check that it is no longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(LoadingManager.dialog != null && LoadingManager.dialog.isShowing());
        assertEquals(1, state("N2"));
        detail.finish();
        // The list is resumed by hand so that its resume reload picks up N2's new state. Without
        // this the adapter would keep the unread copy from its first load.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Screen.await(() -> list.adapter.getData().get(1).getState() == 1);
        // The decor view's texts come in screen order: the title, then each notice's title
        // followed by its date, newest first.
        assertEquals(Arrays.asList("我的消息", "端午节出车安排", "2024-06-01", "平台服务费调整通知", "2024-05-28", "安全驾驶提醒", "2024-05-20"),
                Screen.texts(list.getWindow().getDecorView()));
    }

    @Test
    public void activitiesSplitIntoEffectiveAndEndedAndTheDetailShowsTotalsRulesAndDays() throws Exception {
        HdlbActivity list = open(Screen.home(), R.id.iv_sao);
        // The two adapters split the activities into effective and ended ones, and the seed holds
        // one of each.
        Screen.await(() -> list.orderAdapter.getItemCount() == 1 && list.wxOrderAdapter.getItemCount() == 1);
        Screen.png(list, "activities");
        assertEquals("拉新有礼", list.orderAdapter.getData().get(0).getActivityName());
        assertEquals("完单冲刺", list.wxOrderAdapter.getData().get(0).getActivityName());
        row(list.ryOrder, 0).findViewById(R.id.tv_detail).performClick();
        HdDetailActivity detail = Screen.next(list);
        // The detail needs both of its items and a laid-out first row before the nested list
        // inside that row can be checked.
        Screen.await(() -> detail.listAdapter.getItemCount() == 2 && row(detail.ry_order, 0) != null);
        Screen.png(detail, "activity_detail");
        // Only the first ten texts are compared: the overview, the totals, the invite code label,
        // the rules and the first daily record.
        assertEquals(Arrays.asList("活动概览", "拉新有礼", "长期有效", "累计邀请", "3人", "15元", "我的邀请码", "活动说明",
                "邀请乘客注册，每人补贴5元。", "2024-05-30当日累计邀请2人补贴10元"), Screen.texts(detail.getWindow().getDecorView()).subList(0, 10));
        assertEquals(2, ((RecyclerView) row(detail.ry_order, 0).findViewById(R.id.ry_order)).getAdapter().getItemCount());
        detail.tv_wdyqm.performClick();
        // The invite code button starts a screen with the "type" extra "2", matching the activity
        // type used for the QR code below.
        assertEquals("2", shadowOf(detail).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void qrCodeDecodesBackToTheServersCodeForItsType() throws Exception {
        YqckActivity qr = open(Screen.home(), R.id.ll_command);
        // The QR image is generated asynchronously and is set on the ImageView only once the
        // server has answered.
        Screen.await(() -> qr.ivEwm.getDrawable() != null);
        Screen.png(qr, "qr");
        assertEquals("司机下单码", qr.tvTitle.getText().toString());
        Bitmap bitmap = ((BitmapDrawable) qr.ivEwm.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills one ARGB int per pixel, row by row with a stride of w, which is the
        // layout RGBLuminanceSource expects. HybridBinarizer then turns luminance into black and
        // white before QRCodeReader decodes it.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // StandInServer.start() supplies the server's base address, and the encoded text is that
        // address plus the QR path with activity type 2 and driver D1.
        assertEquals(StandInServer.start() + "qr?activityType=2&driverId=D1", text);
    }

    @Test
    public void passwordIsChangedOnTheServerAndTheEyeIconsShowAndHideEachField() throws Exception {
        XgmmActivity pw = open(Screen.home(), R.id.ll_modifyPwd);
        pw.et_jmm.setText("123456");
        pw.etSrmm.setText("abc123");
        pw.etZcsrmm.setText("abc123");
        // iv_yj3 toggles only the confirmation field. The old-password field must stay masked,
        // which shows that each eye icon works on its own field.
        pw.iv_yj3.performClick();
        // An await whose condition is already true is used only to let the click's pending
        // main-thread work run before the assertions.
        Screen.await(() -> true);
        Screen.png(pw, "password");
        assertFalse(pw.etZcsrmm.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(pw.et_jmm.getTransformationMethod() instanceof PasswordTransformationMethod);
        pw.iv_yj3.performClick();
        Screen.await(() -> true);
        assertTrue(pw.etZcsrmm.getTransformationMethod() instanceof PasswordTransformationMethod);
        pw.findViewById(R.id.btn_login).performClick();
        Screen.await(pw::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the new password exactly as typed, and the driver record shows it after
        // the screen closes.
        assertEquals("abc123", StandInServer.item("drivers", "D1").get("password").getAsString());
    }

    @Test
    public void passwordChecksStopAtTheFirstFailureAndAWrongOldPasswordIsRefused() throws Exception {
        XgmmActivity pw = open(Screen.home(), R.id.ll_modifyPwd);
        // Each row holds the old, new and confirmation passwords and the toast expected. The first
        // four fail local checks in field order; the second row, for example, has an old password
        // but an empty new one, so it gets the new-password prompt, not the mismatch message. The
        // last row passes every local check and is refused by the server for its wrong old
        // password.
        String[][] cases = {{"", "a1", "a1", "请输入您的旧密码"}, {"123456", "", "a1", "请输入您的新密码"},
                {"123456", "a1", "", "请再次输入您的新密码"}, {"123456", "a1", "a2", "新密码输入不一致"}, {"654321", "a1", "a1", "旧密码错误"}};
        for (String[] c : cases) {
            pw.et_jmm.setText(c[0]);
            pw.etSrmm.setText(c[1]);
            pw.etZcsrmm.setText(c[2]);
            pw.findViewById(R.id.btn_login).performClick();
            Screen.await(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        // After all five refusals the screen is still open and the seeded password on the server
        // is unchanged.
        assertFalse(pw.isFinishing());
        assertEquals("123456", StandInServer.item("drivers", "D1").get("password").getAsString());
    }

    /** The picker's answer: n pictures chosen at once, as files. */
    static Intent picked(int n) throws Exception {
        // For n equal to 0 the intent carries no ClipData at all. Otherwise each file is a 40×30
        // PNG filled with one colour, written to a temp file and referenced by a file Uri.
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pick", ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xFF3366CC);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The first item creates the ClipData with the image/png MIME type, and later items
            // are appended, so one result carries all n pictures as a multi-select answer does.
            if (i == 0) {
                data.setClipData(new ClipData("", new String[]{"image/png"}, item));
            } else {
                data.getClipData().addItem(item);
            }
        }
        return data;
    }

    /** Taps the first photo tile and answers the picker with n pictures. */
    static void pick(YiJianFanKuiActivity fb, int n) throws Exception {
        // Tapping the first photo tile starts the picker for a result. receiveResult then hands
        // picked(n) back to the feedback screen as RESULT_OK, the same path a real picker answer
        // takes.
        row(fb.ryPhoto, 0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(fb).getNextStartedActivityForResult();
        shadowOf(fb).receiveResult(request.intent, Activity.RESULT_OK, picked(n));
        Screen.await(() -> true);
    }

    static JsonObject lastFeedback() {
        // The newest submission is the last element of the server's "feedback" array. An empty
        // array makes get(-1) throw instead of returning null.
        return StandInServer.state().getAsJsonArray("feedback").get(StandInServer.state().getAsJsonArray("feedback").size() - 1).getAsJsonObject();
    }

    @Test
    public void feedbackUploadsItsPhotosThenReachesTheServerWithTheirUrls() throws Exception {
        YiJianFanKuiActivity fb = open(Screen.home(), R.id.ll_modifyPhone);
        Screen.await(() -> row(fb.ryFklx, 2) != null);
        // Tapping the third feedback type must leave only that one selected, so the types act as a
        // single choice.
        row(fb.ryFklx, 2).performClick();
        Screen.await(() -> true);
        assertEquals(Arrays.asList(false, false, true, false), Arrays.asList(fb.fklxList.get(0).isSelect(),
                fb.fklxList.get(1).isSelect(), fb.fklxList.get(2).isSelect(), fb.fklxList.get(3).isSelect()));
        fb.etInput.setText("接单提示音太小");
        pick(fb, 2);
        // Two photos plus the add tile make three children in the photo list.
        Screen.await(() -> fb.ryPhoto.getChildCount() == 3);
        Screen.png(fb, "feedback");
        fb.btnLogin.performClick();
        Screen.await(fb::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject sent = lastFeedback();
        // feedbackType "2" is the index of the type row tapped above. The nickname and phone
        // number come from the logged-in driver's profile, not from the form.
        assertEquals("2", sent.get("feedbackType").getAsString());
        assertEquals("接单提示音太小", sent.get("content").getAsString());
        assertEquals("张师傅", sent.get("userNickname").getAsString());
        assertEquals("13800000001", sent.get("userPhone").getAsString());
        // The files field joins the uploaded URLs with commas, so two photos give two URLs under
        // the server's files/u path.
        String[] urls = sent.get("files").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String url : urls) {
            assertTrue(url, url.startsWith(StandInServer.start() + "files/u"));
        }
    }

    @Test
    public void photoSlotsKeepTheAddTileBelowSixAndAFormWithoutPhotosGoesStraightToTheServer() throws Exception {
        HomeActivity home = Screen.home();
        YiJianFanKuiActivity fb = open(home, R.id.ll_modifyPhone);
        // Worked case: five picked photos plus the trailing add tile, whose photoType is "", make
        // six slots. Picking six more keeps the list at six, but the sixth slot now holds an image
        // and the add tile is gone.
        pick(fb, 5);
        assertEquals(6, fb.photos.size());
        assertEquals("", fb.photos.get(5).getPhotoType());
        pick(fb, 6);
        assertEquals(6, fb.photos.size());
        assertEquals("img", fb.photos.get(5).getPhotoType());

        // A second form opened from the same home screen has no photos, so it posts directly with
        // empty files. Its type is "0" because no type was tapped.
        YiJianFanKuiActivity plain = open(home, R.id.ll_modifyPhone);
        plain.etInput.setText("建议增加夜间模式");
        plain.btnLogin.performClick();
        Screen.await(plain::isFinishing);
        assertEquals("建议增加夜间模式", lastFeedback().get("content").getAsString());
        assertEquals("", lastFeedback().get("files").getAsString());
        assertEquals("0", lastFeedback().get("feedbackType").getAsString());
    }
}
