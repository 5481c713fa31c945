/*
 * Abstract base for the app's screens that fixes the order of setup and forwards lifecycle changes
 * to shared listeners. onCreate runs the API 26 orientation step before super.onCreate, then sets
 * the subclass layout and bar settings and binds views. It then calls initView and initData, and
 * only afterwards registers with EventBus and AppManager, keeps the screen on, emits CREATE and
 * requests portrait. Each lifecycle callback pushes its ActivityEvent into lifecycleSubject for
 * the Rx binding helpers, while onResume and onPause set MyApp's foreground flag and onResume and
 * onStop post a WindowBean(1).
 */
package com.albevel.ybhd.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppManager;
import app.util.ActivityUtils;
import app.util.DialogHelper;
import app.util.IntentChecker;
import app.util.LoadingManager;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import com.albevel.ybhd.R;
import com.albevel.ybhd.work.bean.MessageEvent;
import com.albevel.ybhd.work.bean.WindowBean;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有的Activity基类
 */

public abstract class ThemeActivity extends AppCompatActivity {


    /**
     * While true, startActivity forwards only intents that IntentChecker accepts and drops the
     * rest without any error; setting it false sends every intent through.
     */
    public boolean checkIntent = true;

    public Context getContext() {
        return this;
    }

    public ThemeActivity getActivity() {
        return this;
    }

    public abstract int getLayoutId();

    /**
     * Called after ButterKnife.bind and before initData, and both come before EventBus
     * registration, so events posted during either init method do not reach this activity.
     */
    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);


    /**
     * A BehaviorSubject replays the latest event to each new subscriber, which lets
     * bindToLifecycle pick the end event even for streams subscribed after that event happened.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Only on API 26 exactly, and only for translucent or floating themes, the declared
        // orientation is cleared before super.onCreate runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                unlockScreenOrientation();
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        overridePendingTransition(R.attr.amap_navi_img_icon_strategy_tab_avoid_jam_pressed, R.attr.amap_navi_img_icon_strategy_tab_avoid_fee);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        ImmersionBar bar = ImmersionBar.with(this);
        bar.keyboardEnable(true);
        bar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        bar.init();

        ButterKnife.bind(this);
        initView(savedInstanceState);
        initData(savedInstanceState);
        EventBus.getDefault().register(this);
        AppManager.addActivity(this);

        //不熄屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        lifecycleSubject.onNext(ActivityEvent.CREATE);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }


    //设置屏幕的方向
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // For the same API 26 translucent or floating case every orientation request is dropped,
        // including the portrait request at the end of onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating()) {
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.attr.amap_navi_img_icon_strategy_tab_avoid_jam, R.attr.amap_navi_img_icon_strategy_tab_avoid_fee_pressed);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        // When moving between screens the next activity resumes after the previous one pauses, so
        // the flag ends up true while a base activity is in front.
        MyApp.getApplication().setForeground(true);
        // onStop posts the same WindowBean(1), so a subscriber cannot tell the two transitions
        // apart from the event alone; by onStop, onPause has already cleared the foreground flag.
        EventBus.getDefault().post(new WindowBean(1));


    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);


    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        MyApp.getApplication().setForeground(false);

    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
        EventBus.getDefault().post(new WindowBean(1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
        // DESTROY is emitted after removal from AppManager and before the dialog is dismissed;
        // streams bound with bindToLifecycle end here at the latest.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        DialogHelper.dismissDialog();
        //解除订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    public void setViewText(int id, Object o) {
        // Null and the empty string both clear the text; any other value is shown through
        // String.valueOf, so 12.5 appears as "12.5".
        if (o != null && !o.equals("")) {
            findTextView(id).setText(String.valueOf(o));
        } else {
            findTextView(id).setText("");
        }
    }

    //接受消息处理
    public void onEvent(MessageEvent messageEvent) {
    }

    public <VT extends View> VT findView(int viewId) {
        return findViewById(viewId);
    }

    public <VT extends TextView> VT findTextView(int viewId) {
        return findViewById(viewId);
    }

    /**
     * @param viewId    本地ID
     * @param isVisible boolean 可见不可见
     */
    public void setViewVisible(int viewId, boolean isVisible) {
        if (!isVisible) {
            findView(viewId).setVisibility(View.GONE);
        } else {
            findView(viewId).setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public static void showLoading(Activity context) {
        LoadingManager.show(context);
    }

    public static void dismissLoading() {
        // Releases through the activity currently on top rather than one passed in, so the call
        // acts on whichever screen is in front.
        LoadingManager.releaseIfTag(ActivityUtils.getTopActivity());
    }


    @Override
    public void startActivity(Intent intent) {
        if ((!checkIntent) || IntentChecker.getInstance().isIntentValid(intent)) {
            super.startActivity(intent);
        }
    }

    public final Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }


    /**
     * Reads the internal Window styleable array and calls ActivityInfo's hidden
     * isTranslucentOrFloating through reflection; any failure is printed and the method answers
     * false, so orientation handling then behaves as for an ordinary activity.
     */
    public final boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Writes screenOrientation in the private mActivityInfo field by reflection; it returns false
     * on any failure, and onCreate ignores the result.
     */
    public final boolean unlockScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // An unspecified orientation removes the fixed one that 8.0 rejects.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
