package com.albevel.ybhd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.utils.AppManager;

import com.albevel.ybhd.work.activity.HomeActivity;
import com.albevel.ybhd.work.activity.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the app's own start, waiting for calls, and what a screen shows. */
public class Screen {

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    public static Activity launch() throws Exception {
        // Taking the manifest's launcher intent means a change of launcher needs no test edits.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Logs in as the seeded driver 张师傅 from the launcher; returns the login screen once it has started home and closed. */
    public static LoginActivity login() throws Exception {
        LoginActivity login = (LoginActivity) launch();
        login.etZh.setText("13800000001");
        login.et_mm.setText("123456");
        // performClick toggles the agreement box, so the box must start unchecked.
        login.xyImg.performClick();
        captcha(login);
        await(() -> true);
        login.btnLogin.performClick();
        // Login finishes its own screen once home is started, which marks success.
        await(login::isFinishing);
        return login;
    }

    /** Types the code of the captcha that the login screen shows, as the server keeps it. */
    public static void captcha(LoginActivity login) throws InterruptedException {
        await(() -> login.uuid != null);
        // The code is looked up by uuid in the server's captcha store, so uuid must be set first.
        login.et_yzm.setText(StandInServer.state().getAsJsonObject("captchas").get(login.uuid).getAsString());
    }

    /** Logs in and returns the home screen once it shows the driver. */
    public static HomeActivity home() throws Exception {
        HomeActivity home = next(login());
        await(() -> home.driverMsg != null);
        return home;
    }

    /** Leaves no screen of an earlier test behind: each is taken off the bus and the activity stack. */
    public static void leave() {
        // AppManager's list outlives a test. Old screens are taken off the default bus before the
        // list is cleared, so they stop receiving events.
        for (Activity a : AppManager.getActivityList()) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        AppManager.getActivityList().clear();
    }

    /** Brings up the activity that an intent names, as the system does after startActivity. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent without one throws here.
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity that the given one has just started. */
    public static <A extends Activity> A next(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a second call returns the next one or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return open(intent);
    }

    /** Runs the main looper until the condition holds (calls come back through it), for at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds with a 50 ms sleep is about 10 s. The sleep lets network threads answer.
        for (int i = 0; i < 200; i++) {
            // The looper is idled before each check, so even a condition that already holds gets
            // one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Invisible and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Draws the activity's window into target/NAME.png. */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because a view that was never laid out has size 0 and createBitmap rejects
        // that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
