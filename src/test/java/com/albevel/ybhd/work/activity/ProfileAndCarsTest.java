/*
 * Robolectric tests that drive the driver's profile screens and the car-binding screens against
 * StandInServer, reading what each screen shows and what the server holds afterwards. Each test
 * seeds or changes server records, opens screens from the home screen (or directly by intent),
 * taps through them with the helpers below, and waits for the main looper or background threads
 * before asserting. Image slots are filled by answering the picker intent with a generated
 * single-colour PNG, so every stored upload can later be fetched and checked by colour. setUp
 * clears server and screen state so records changed by one test never reach the next.
 */
package com.albevel.ybhd.work.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.albevel.ybhd.R;
import com.albevel.ybhd.Screen;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16: the driver's profile and its completion, the bound cars, completing a car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAndCarsTest {

    @Before
    public void setUp() {
        // Tests change driverState, carState and driverId on shared records, so the server state
        // is rebuilt before each test.
        StandInServer.reset();
        Screen.leave();
    }

    @Test
    public void profileShowsTheServersFieldsAndImages() throws Exception {
        HomeActivity home = Screen.home();
        tap(home.findViewById(R.id.iv_person));
        tap(home.findViewById(R.id.ll_information));
        GrxxActivity grxx = Screen.next(home);
        // The name field fills only after the profile response arrives, so reading the texts
        // earlier would see empty fields.
        Screen.await(() -> grxx.cvXm.getRightTextView().length() > 0);
        // Texts are collected in screen order, so this checks both the values and the layout order
        // of the first fifteen labels and values.
        assertEquals(Arrays.asList("司机信息", "姓名", "张师傅", "性别", "女", "出生日期", "1985-04-12", "身份证号",
                "330102198504120011", "准驾车型", "C1", "初次领证日期", "2010-06-01", "驾驶证到期日期", "2030-06-01"),
                Screen.texts(grxx.getWindow().getDecorView()).subList(0, 15));
        // The server's 240x150 pictures, fitted to each view (the placeholder is 16 px wide).
        ImageView[] images = {grxx.ivCclzrq, grxx.ivJszzp, grxx.ivSfzzp, grxx.ivSfzfmzp, grxx.iv_zgz};
        // A view passes only once it is laid out and holds a bitmap drawable whose width equals
        // the view's own; width() gives 0 for any other drawable, which keeps the wait going.
        Screen.await(() -> Arrays.stream(images).allMatch(v -> v.getWidth() > 0 && width(v) == v.getWidth()));
        Screen.png(grxx, "grxx");
    }

    @Test
    public void completingTheProfileUploadsFourImagesInOrderThenSavesIt() throws Exception {
        // driverState 3 makes the car-state button open the popup with the refusal message instead
        // of the usual action.
        StandInServer.item("drivers", "D1").addProperty("driverState", 3);
        HomeActivity home = Screen.home();
        tap(home.btnCarState);
        assertEquals("信息未通过\n请重新完善司机信息", ((android.widget.TextView) popup().findViewById(R.id.tv_content)).getText().toString());
        tap(popup().findViewById(R.id.btn_jsdh));
        DriverMsgActivity form = Screen.next(home);
        assertEquals(Arrays.asList("完善司机信息", "司机姓名", "张师傅", "身份证号", "330102198504120011", "驾驶证类型", "C1",
                "驾驶证到期日期", "2030-06-01"), Screen.texts(form.getWindow().getDecorView()).subList(0, 9));
        // Masking with TYPE_MASK_CLASS drops variation and flag bits, so the check is only that
        // the name field takes general text rather than, say, the number class.
        assertEquals(InputType.TYPE_CLASS_TEXT, form.cv_sjmc.getEditTextView().getInputType() & InputType.TYPE_MASK_CLASS);

        tap(form.cv_jszlx);
        RecyclerView types = popup().findViewById(R.id.rv_oilType);
        assertEquals(16, types.getAdapter().getItemCount());
        assertEquals("驾驶证类型", ((android.widget.TextView) popup().findViewById(R.id.tv_select_title)).getText().toString());
        // Child 4 is the fifth row of the sixteen licence types, which the next line expects to be
        // B2.
        tap(types.getChildAt(4));
        assertEquals("B2", form.cv_jszlx.getRightTextView().getText().toString());

        tap(form.cv_cvjszrq);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based: month 4 is May, so 2031, 4, 6 reads back as
        // 2031-05-06.
        datePicker(dialog.getWindow().getDecorView()).updateDate(2031, 4, 6);
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("2031-05-06", form.cv_cvjszrq.getRightTextView().getText().toString());

        // Each slot gets a different colour, so a picture stored under the wrong field would fail
        // assertColor.
        View[] slots = {form.iv_xsz, form.iv_sfz_z, form.iv_sfz_f, form.iv_zgz, form.iv_clysz};
        for (int i = 0; i < slots.length; i++) {
            pick(form, slots[i], COLORS[i]);
        }
        Screen.png(form, "driver_msg");
        tap(form.findViewById(R.id.btn_submit));
        Screen.await(form::isFinishing);
        assertEquals("提交成功,请等待审核", ShadowToast.getTextOfLatestToast());
        // Finishing can happen before the upload thread has ended; reading the record earlier
        // could see the old fields.
        threadsEnd(DriverMsgActivity.class);
        JsonObject d1 = StandInServer.item("drivers", "D1");
        assertEquals("B2 2031-05-06 张师傅", str(d1, "allow") + " " + str(d1, "expire") + " " + str(d1, "name"));
        String[] fields = {"cardImg", "peopleCardImgF", "peopleCardImgB", "qualificationImg"};
        for (int i = 0; i < 4; i++) {
            // Uploads are stored as u1, u2 and so on in arrival order, so field i holding u(i+1)
            // proves the four pictures went up in this order; the URL is the failure message.
            assertTrue(str(d1, fields[i]), str(d1, fields[i]).contains("/files/u" + (i + 1) + "-"));
            assertColor(COLORS[i], str(d1, fields[i]));
        }
    }

    @Test
    public void profileFormRefusesEachMissingItemInScreenOrderAndARefusedUploadStopsTheChain() throws Exception {
        // Opened without the home screen, the form starts empty, so the first submit is refused
        // for the name.
        DriverMsgActivity form = Screen.open(new Intent(RuntimeEnvironment.getApplication(), DriverMsgActivity.class));
        Runnable[] fill = {
                () -> form.cv_sjmc.getEditTextView().setText("王五"),
                () -> form.cv_sfzh.getEditTextView().setText("110101199001010011"),
                () -> form.cv_jszlx.getRightTextView().setText("A1"),
                () -> form.cv_cvjszrq.getRightTextView().setText("2030-01-01"),
                () -> pick(form, form.iv_xsz, COLORS[0]),
                () -> pick(form, form.iv_sfz_z, COLORS[1]),
                () -> pick(form, form.iv_sfz_f, COLORS[2]),
                () -> pick(form, form.iv_zgz, COLORS[3])};
        String[] refusals = {"请输入司机名称", "请输入身份证号", "请选择驾驶证类型", "请选择驾驶证到期日期", "请上传驾驶证",
                "请上传身份证正面", "请上传身份证反面", "请上传出租车驾驶员资格证"};
        // Each pass submits with items 0 to i-1 filled and expects refusal i, so the checks must
        // run in this order; the fifth slot is never filled, yet the submit after the loop goes on
        // to upload.
        for (int i = 0; i < fill.length; i++) {
            tap(form.findViewById(R.id.btn_submit));
            assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
            fill[i].run();
        }

        // An upload host that refuses every picture: the chain stops at the first one.
        List<String> calls = new ArrayList<>();
        // Port 0 takes any free port. The handler records each path and answers HTTP 200 with a
        // body whose code is 500, so the failure is carried in the JSON and not in the HTTP
        // status.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            calls.add(ex.getRequestURI().getPath());
            byte[] body = "{\"code\":500,\"msg\":\"图片格式不正确\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("app.server", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        tap(form.findViewById(R.id.btn_submit));
        Screen.await(() -> "图片格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The pause gives a wrongly continued chain time to send a second upload before the
        // recorded calls are compared.
        Thread.sleep(500);
        Screen.await(() -> true);
        assertEquals(Arrays.asList("/api/upload"), calls);
        // A refused upload keeps the form open with the entered data.
        assertFalse(form.isFinishing());
        refusing.stop(0);
    }

    @Test
    public void carsLoadAndAreUnboundAfterAskingAndAFoundCarIsBound() throws Exception {
        // carState "3" makes the second row show the rejected status in the first text check.
        StandInServer.item("cars", "C2").addProperty("carState", "3");
        HomeActivity home = Screen.home();
        tap(home.findViewById(R.id.ll_bindCar));
        // A controller, not Screen.next, so the list can be paused while the add screen covers it
        // and resumed afterwards.
        ActivityController<BindCarActivity> list = controller(home);
        BindCarActivity cars = list.get();
        Screen.await(() -> cars.adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("绑定车辆", "+ 添加车辆", "浙A12345", "年检到期时间(2025-08-01)", "强制险到期时间(2025-10-01)",
                "商业险到期时间(2025-10-01)", "取消绑定", "浙A23456", "年检到期时间(2025-03-01)", "强制险到期时间()",
                "商业险到期时间()", "已驳回", "取消绑定"), Screen.texts(cars.getWindow().getDecorView()));
        Screen.png(cars, "bind_car");

        tap(cars.rvOrderList.getChildAt(0).findViewById(R.id.btn_qxbd));
        assertEquals("您确定要解绑车辆吗？", ((android.widget.TextView) popup().findViewById(R.id.tv_content)).getText().toString());
        // Dismissing with btn_zdck must leave C1 bound; only btn_jsdh below confirms the
        // unbinding.
        tap(popup().findViewById(R.id.btn_zdck));
        assertEquals("D1", str(StandInServer.item("cars", "C1"), "driverId"));
        tap(cars.rvOrderList.getChildAt(0).findViewById(R.id.btn_qxbd));
        tap(popup().findViewById(R.id.btn_jsdh));
        Screen.await(() -> cars.adapter.getItemCount() == 1);
        assertEquals("", str(StandInServer.item("cars", "C1"), "driverId"));
        // The pause lets the request that updates driverSituation finish before the record is
        // read.
        Thread.sleep(300);
        Screen.await(() -> true);
        assertEquals(1, StandInServer.item("drivers", "D1").get("driverSituation").getAsInt());
        assertFalse(ShadowToast.showedToast("车辆未绑定"));

        tap(cars.llTjcl);
        // Pausing the list mimics it being covered by the add screen, which is the same activity
        // class started again.
        list.pause();
        ActivityController<BindCarActivity> adding = controller(cars);
        BindCarActivity add = adding.get();
        add.etSearch.setText("浙A88888");
        tap(add.btnCx);
        Screen.await(() -> add.adapter.getItemCount() == 1);
        assertEquals(Arrays.asList("添加绑定车辆", "浙A88888", "查询", "浙A88888", "年检到期时间(2026-01-15)", "强制险到期时间(2026-02-01)",
                "商业险到期时间(2026-02-01)", "完善信息", "绑定车辆"), Screen.texts(add.getWindow().getDecorView()));
        Screen.png(add, "bind_car_add");
        // In the search result the same btn_qxbd id binds the car; the bound row leaves the
        // result, and C3 now belongs to D1.
        tap(add.rvOrderList.getChildAt(0).findViewById(R.id.btn_qxbd));
        Screen.await(() -> add.adapter.getItemCount() == 0);
        assertEquals("D1", str(StandInServer.item("cars", "C3"), "driverId"));

        // Changed before going back, so the list's reload on resume must show the new status of
        // C2.
        StandInServer.item("cars", "C2").addProperty("carState", "1");
        tap(add.title.ivBack);
        // The add screen is torn down fully before the list resumes, which reloads it and now
        // holds C2 and C3.
        adding.pause().stop().destroy();
        list.resume();
        Screen.await(() -> cars.adapter.getItemCount() == 2);
        // The second row is the one that showed the rejected car; the approved car without photos reads 完善信息.
        assertEquals(Arrays.asList("绑定车辆", "+ 添加车辆", "浙A23456", "年检到期时间(2025-03-01)", "强制险到期时间()", "商业险到期时间()",
                "待审核", "取消绑定", "浙A88888", "年检到期时间(2026-01-15)", "强制险到期时间(2026-02-01)", "商业险到期时间(2026-02-01)",
                "完善信息", "取消绑定"), Screen.texts(cars.getWindow().getDecorView()));
    }

    @Test
    public void carListShowsItsEmptyAndErrorStatesAndRetries() throws Exception {
        HomeActivity home = Screen.home();
        // With no car pointing at any driver, D1 has none bound and the list shows its empty text.
        for (JsonElement car : StandInServer.state().getAsJsonArray("cars")) {
            car.getAsJsonObject().addProperty("driverId", "");
        }
        tap(home.findViewById(R.id.ll_bindCar));
        BindCarActivity empty = Screen.next(home);
        Screen.await(() -> Screen.texts(empty.getWindow().getDecorView()).contains("暂无数据"));

        // Nothing listens on port 1, so the load fails with a connection error whose message the
        // toast carries.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        tap(home.findViewById(R.id.ll_bindCar));
        BindCarActivity failed = Screen.next(home);
        // Started before the retry tap, so the retry at the end reads C3 from StandInServer.
        StandInServer.start();
        Screen.await(() -> Screen.texts(failed.getWindow().getDecorView()).contains("加载失败，点击重试"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
        Screen.png(failed, "bind_car_error");
        StandInServer.item("cars", "C3").addProperty("driverId", "D1");
        // The retry view is the second child of the refresh layout's parent.
        tap(((ViewGroup) failed.srlOrderList.getParent()).getChildAt(1));
        Screen.await(() -> failed.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, failed.srlOrderList.getVisibility());
    }

    @Test
    public void completingACarNeedsBothPhotosUploadsThemThenUpdatesTheCar() throws Exception {
        HomeActivity home = Screen.home();
        tap(home.findViewById(R.id.ll_bindCar));
        BindCarActivity cars = Screen.next(home);
        Screen.await(() -> cars.adapter.getItemCount() == 2);
        // The second row is C2, whose completion screen shows its plate with both photo slots
        // empty.
        tap(cars.rvOrderList.getChildAt(1).findViewById(R.id.tv_wsxx));
        CarMsgActivity car = Screen.next(cars);
        assertEquals(Arrays.asList("完善车辆信息", "车牌号", "浙A23456", "行驶证", "车辆运输证", "提交"),
                Screen.texts(car.getWindow().getDecorView()));
        tap(car.findViewById(R.id.btn_tj));
        assertEquals("请上传行驶证", ShadowToast.getTextOfLatestToast());
        pick(car, car.iv_xsz, COLORS[0]);
        tap(car.findViewById(R.id.btn_tj));
        assertEquals("请上传车辆运输证", ShadowToast.getTextOfLatestToast());
        pick(car, car.iv_clysz, COLORS[2]);
        Screen.png(car, "car_msg");
        tap(car.findViewById(R.id.btn_tj));
        Screen.await(car::isFinishing);
        // The photos are uploaded on a separate thread, which must end before C2's fields are
        // read.
        threadsEnd(CarMsgActivity.class);
        JsonObject c2 = StandInServer.item("cars", "C2");
        // COLORS[1] is skipped, so the two stored photos differ in colour and cannot be swapped
        // unnoticed.
        assertColor(COLORS[0], str(c2, "carLicensePhoto"));
        assertColor(COLORS[2], str(c2, "transImg"));
    }

    /**
     * Every RGB channel is 0 or ff and alpha is ff, so each colour survives the 0xc0c0c0 mask in
     * assertColor unchanged in its meaning.
     */
    private static final int[] COLORS = {0xffff0000, 0xff00ff00, 0xff0000ff, 0xffffff00, 0xff00ffff};

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    private static void tap(View view) {
        view.performClick();
        try {
            // Running the looper after each click lets the next tap register; the checked
            // InterruptedException is wrapped so the lambdas in the fill array can call tap.
            Screen.await(() -> true);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until no thread runs the screen's code any more: its upload thread has ended. */
    private static void threadsEnd(Class<?> screen) throws InterruptedException {
        // Inner and anonymous classes are named Outer$..., so any stack frame of such a class of
        // the screen, on any thread, keeps the wait going.
        Screen.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains(screen.getName() + "$")));
    }

    private static ActivityController<BindCarActivity> controller(Activity from) {
        // getNextStartedActivity takes the intent off the queue, and setup runs create, start and
        // resume on a new activity built from it.
        return Robolectric.buildActivity(BindCarActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the image slot, and the chooser hands back a file URI of a picture in that color. */
    private static void pick(Activity activity, View slot, int color) {
        try {
            // The file is named from the colour, for example 0xffff0000 gives ffff0000.png, so
            // each colour has its own file in the cache folder.
            File file = new File(activity.getCacheDir(), Integer.toHexString(color) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            tap(slot);
            // The intent the slot started for a result is answered with RESULT_OK and the file
            // URI, as a picker would.
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            Screen.await(() -> true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void assertColor(int color, String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The mask keeps the top two bits of each RGB channel and drops alpha, so small
            // changes from re-encoding still match; 0xff00ff00 gives c000, and (30, 20) is the
            // centre of the 60x40 picture.
            assertEquals(url, Integer.toHexString(color & 0xc0c0c0), Integer.toHexString(bitmap.getPixel(30, 20) & 0xc0c0c0));
        }
    }

    private static int width(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Depth-first search of the dialog's view tree; null when no DatePicker is found.
     */
    private static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String str(JsonObject object, String name) {
        // Unbinding stores driverId as an empty string, which is read back here as "".
        return object.get(name).getAsString();
    }
}
