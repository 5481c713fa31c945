/*
 * Checks the server for a newer app version, asks the user, downloads the APK and launches the
 * installer. checkUpdate fetches version data and compares it with the local versionCode; when the
 * server's is higher, showUpdatePopup offers the update, and its update button either requests
 * storage permission or calls startInstall. startInstall (gated on API 26 by the unknown-sources
 * permission) shows the progress dialog and starts DownloadThread, which streams the APK to disk
 * and posts messages to handler: what 1 moves the progress bar and what 2 installs. The steps
 * share instance fields (context, apkUrl, newVersionCode, apkFile, progress), so earlier steps
 * must have filled them before later ones read them.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import app.api.ApiHelper;
import app.api.ResultCallback;

import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.work.bean.VersonMessageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UpdateManager {
    public String downloadFolder;//下载后存放apk文件的目录
    public File apkFile;// 下载后的apk文件名称
    public String storageRoot;  //sd卡根目录
    /**
     * The field is static and assigned only in showProgressDialog, and handler reads it on what 1,
     * so that dialog must exist before the download reports progress.
     */
    public static ProgressBar progressBar;// 更新进度条
    /**
     * Only the download loop reads this flag, which stops the transfer after the current chunk
     * once it is true.
     */
    public boolean cancelled = false;// 是否取消更新
    public Context context;
    public Button downloadButton;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog progressDialog;
    private List<Activity> activityList = new ArrayList<>();
    /**
     * All three are requested together when WRITE_EXTERNAL_STORAGE is missing, and the answer
     * returns to the top activity's onRequestPermissionsResult under code 10080.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    public int newVersionCode;
    public String apkUrl;
    /**
     * A value of 2 marks a forced update, which hides the "later" button in the popup.
     */
    public int updateType;
    public String updateContent = "";

    public PopupWindow popupWindow;

    @SuppressLint("NewApi")
    public void showUpdatePopup(final Context context, String message, int updateType, final String apkUrl, final int newVersionCode) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.newVersionCode = newVersionCode;
        //初始化并动态构建载入布局
        View order_status_view = LayoutInflater.from(context).inflate(
                R.layout.pop_update, null);
        popupWindow = new PopupWindow(order_status_view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // These override the focusable true passed to the constructor, so outside taps do not
        // dismiss the popup, and with updateType 2 the update button is the only way out.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);// 给窗体添加动画

        RelativeLayout rl_content = order_status_view.findViewById(R.id.rl_content);
        TextView tv_message = order_status_view.findViewById(R.id.message);
        tv_message.setText(message);//显示更新日志

        // downloadButton holds the btn_later view, which dismisses without updating.
        downloadButton = order_status_view.findViewById(R.id.btn_later);
        if (updateType == 2) {//强制升级
            downloadButton.setVisibility(View.GONE);
        }
        order_status_view.findViewById(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {//立即更新
                // Only write access is checked, and when it is missing this click requests
                // permissions and closes the popup without starting the download.
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ActivityUtils.getTopActivity(), permissions, 10080);
                } else {
                    startInstall(UpdateManager.this.context);
                }

                popupWindow.dismiss();
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {//暂不更新
                popupWindow.dismiss();
                // Records "1" under the key "dianji" through SpUtil when the user postpones.
                SpUtil.putString("dianji","1");
            }
        });
        // Slides the content up from 100 px below its resting place over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 100f, 0f);
        translateAnimation.setDuration(200);
        rl_content.setAnimation(translateAnimation);
        //载入视图并显示
        popupWindow.showAtLocation(((Activity) context).<View>findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    /**
     * new Handler() binds to the constructing thread's Looper, so an UpdateManager built on the
     * main thread gets its progress and install messages handled there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 1 reads the progress field written by DownloadThread, and what 2 installs from
            // apkFile, which the thread has set by then.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(progress);// 更新进度
                    break;
                case 2:
                    installApk(context);//安装APK
                    break;
            }
        }
    };

    /**
     * It returns 0 when the package lookup fails, so any positive server versionCode then counts
     * as newer.
     */
    public static int getLocalVersionCode(Context ctx) {
        int versionCode = 0;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 下载APK安装包
     */
    public void startDownload() {
        // Call showProgressDialog first, because the thread dismisses progressDialog when it ends
        // and handler writes to progressBar.
        new DownloadThread().start();
    }

    /**
     * 弹出进度条对话框
     */
    public void showProgressDialog() {
        // The dialog attaches to whatever activity is on top rather than the stored context, and
        // it cannot be cancelled while the download runs.
        dialogBuilder = new AlertDialog.Builder(ActivityUtils.getTopActivity());
        View v = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.dialog_update_progress, null);

        dialogBuilder.setView(v);

        progressBar = v.findViewById(R.id.pb_update);

        dialogBuilder.setCancelable(false);

        progressDialog = dialogBuilder.show();
    }

    /**
     * 下载apk文件
     */
    public class DownloadThread extends Thread {
        @Override
        public void run() {
            URL url;
            try {
                // 判断SD卡是否存在
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                    // The same SDK split as in ImageUtils applies, and the APK is saved as
                    // download/<newVersionCode>.apk under the chosen root.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        storageRoot = MyApp.getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/";
                    } else {
                        storageRoot = Environment.getExternalStorageDirectory() + "/";
                    }
                    downloadFolder = storageRoot + "download";
                    url = new URL(apkUrl);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(downloadFolder);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last directory level.
                        file.mkdir();
                    }
                    apkFile = new File(downloadFolder, newVersionCode + ".apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte[] buf = new byte[1024];
                    // 写入到文件中
                    do {
                        // Progress is computed from count before this chunk is added, so it trails
                        // by one read; with 512,000 of 1,024,000 bytes counted it is 50.
                        int numread = is.read(buf);
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(1);
                        // read returns -1 at end of stream, and a zero or negative count ends the
                        // loop and posts the install message.
                        if (numread <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(2);
                            break;
                        }
                        count += numread;
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelled);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                // Errors are only printed, so no install message is sent and the dialog is still
                // dismissed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            progressDialog.dismiss();
        }
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // From N on, a FileProvider content URI with a read grant is used; earlier versions pass a
        // file URI. NEW_TASK allows starting the installer from a non-activity context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri apkUri = FileProvider
                    .getUriForFile(context, "com.albevel.ybhd.fileProvider", apkFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(apkFile);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 是否进入下载
     */
    public void startInstall(Context mContext) {
        // Only API 26 exactly checks canRequestPackageInstalls, while all other levels download at
        // once. Without the grant it shows a dialog leading to settings and returns, so the
        // download has to be triggered again afterwards.
        this.context = mContext;


        // 仅在 API 26 上检查安装未知应用的权限
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            showProgressDialog();
            startDownload();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                //权限还没有授予
                if (!haveInstallPermission) {
                    // The dialog's OK button opens the unknown-sources settings page.
                    showPermissionDialog(mContext, "安装权限", "需要打开允许来自此来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openInstallSettings();
                            }
                        }
                    });
                    return;
                } else {
                    //权限已经获取到了，可以安装应用了
                    showProgressDialog();
                    startDownload();
                }
            }
        }
    }

    /**
     * Opens the unknown-sources setting for this package from the top activity, and the result
     * returns under request code 1001.
     */
    public final void openInstallSettings() {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ActivityUtils.getTopActivity().startActivityForResult(intent, 1001);
    }

    /**
     * The dialog is non-cancelable and has only a positive button, so the listener runs whenever
     * it is dismissed.
     */
    public void showPermissionDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setCancelable(false);
        //添加图标
        builder.setIcon(R.drawable.ic_logo);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Percentage from 0 to 100, written by DownloadThread and read when handler handles what 1.
     */
    public int progress;
    /**
     * The request is bound to the activity's lifecycle with results on the main thread, and a
     * failure is ignored, so no prompt appears.
     */
    public void checkUpdate(ThemeActivity context) {
        ApiHelper.applySchedulers(context, ApiHelper.getApiService().getVersionMessage())
                .subscribe(new ResultCallback<VersonMessageBean>() {
                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onSuccess(VersonMessageBean response) {
                        // The server values are stored in fields because the popup, the download
                        // and the install steps read them later.
                        newVersionCode = response.getVersionCode();//apk版本代码
                        apkUrl = response.getUrl();//新版本下载url
                        updateType=response.getUpdateType();//更新类型
                        updateContent=response.getUpdateContent();//更新日志
                        // The popup appears only when the server's versionCode is strictly greater
                        // than the installed one.
                        if (getLocalVersionCode(context) < newVersionCode) {
                            showUpdatePopup(context, updateContent,updateType,apkUrl, newVersionCode);
                        }
                    }
                });
    }
}
