/*
 * Collects a driver's details and four document photos and submits them for review. initData
 * pre-fills the text fields from stored preferences and prepares the date bounds. Clicks on the
 * photo views open an image selector; onActivityResult matches the result by request code,
 * previews the image and keeps its local path. Submit first checks every text field and the four
 * paths. It then shows a loading state and starts a background thread that uploads the photos one
 * at a time: each success stores the returned URL and starts the next upload, and the last one
 * calls submitDriver. Any failed step shows a toast, hides the loading state and ends the chain.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.DictUtil;
import app.util.ImageLoader;
import app.util.ImageUtils;
import app.util.LogUtil;
import app.util.PopupManager;
import app.util.SpUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.core.common.widget.TimePicker;
import common.media.picker.core.PictureSelector;

import butterknife.Bind;
import butterknife.OnClick;

import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.CustomInputView;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.UploadImgBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DriverMsgActivity extends ThemeActivity {


    /**
     * The current time in "yyyy-MM-dd HH:mm", set by initDates and used as the expiry picker's
     * default selection.
     */
    public String currentTime;

    /**
     * Upper bound of the expiry-date picker. A fixed date is parsed and re-formatted in the same
     * pattern the picker's range strings use.
     */
    public String longTermDate;

    /**
     * Options for the licence-type popup, replaced on every click of cv_jszlx by fillTypeList.
     */
    public ArrayList<String> typeList = new ArrayList<>();

    public PopupManager typePicker = new PopupManager();

    /**
     * Rebuilt by showDatePicker on each expiry-date click, so it stays null until the first such
     * click.
     */
    public TimePicker datePicker;

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.cv_sjmc)
    public CustomInputView cv_sjmc;
    @Bind(R.id.cv_sfzh)
    public CustomInputView cv_sfzh;
    @Bind(R.id.cv_jszlx)
    public CustomInputView cv_jszlx;
    @Bind(R.id.cv_cvjszrq)
    public CustomInputView cv_cvjszrq;
    @Bind(R.id.iv_xsz)
    public ImageView iv_xsz;
    @Bind(R.id.iv_sfz_z)
    public ImageView iv_sfz_z;
    @Bind(R.id.iv_sfz_f)
    public ImageView iv_sfz_f;
    @Bind(R.id.iv_zgz)
    public ImageView iv_zgz;
    @Bind(R.id.iv_clysz)
    public ImageView iv_clysz;

    /**
     * Request body for submitDriver. It is cleared and refilled on every submit, so keys from an
     * earlier attempt do not linger.
     */
    public Map<String, Object> params = new HashMap<>();

    /**
     * Result of the last image selection. Only its first item is read.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();


    public String drivingLicensePath = "";//行驶证图片地址
    public String qualificationPath = "";//司机资格证图片地址
    public String idCardFrontPath = "";//身份证正面图片地址
    public String idCardBackPath = "";//身份证反面图片地址

    /**
     * Remote URLs returned by the upload service. They are filled one by one during the upload
     * chain and sent by submitDriver, and each stays null until its own upload succeeds.
     */
    public String cardImgUrl;
    public String qualificationImgUrl;
    public String peopleCardImgFUrl;
    public String peopleCardImgBUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "完善司机信息");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // SpUtil.get is given an empty default, and toString turns the result into the shown text,
        // so a key that was never stored leaves the field blank.
        cv_sjmc.getEditTextView().setText(SpUtil.get("driverName", "").toString());
        cv_sfzh.getEditTextView().setText(SpUtil.get("card", "").toString());
        cv_jszlx.getRightTextView().setText(SpUtil.get("allow", "").toString());
        cv_cvjszrq.getRightTextView().setText(SpUtil.get("expire", "").toString());

        // Must run before any date picker is built, because showDatePicker passes longTermDate as
        // the range end and the click handler passes currentTime as the default.
        initDates();

        LogUtil.log("22222222222222222");


    }


    public final void fillTypeList(HashMap<String, String> map) {
        // Drops the earlier options; the popup then shows only the keys extracted from the given
        // map.
        typeList.clear();
        typeList = DictUtil.extractKeys(map);
    }

    @OnClick({R.id.iv_xsz, R.id.iv_sfz_z, R.id.iv_sfz_f, R.id.iv_zgz, R.id.iv_clysz, R.id.btn_submit, R.id.cv_jszlx, R.id.cv_cvjszrq})
    public void onViewClicked(View view) {

        // All eight bound clicks arrive here. The image cases pass request codes 27 to 31 to the
        // selector, and onActivityResult uses the same codes to choose which view and path to
        // fill, so a code changed here must change there too.
        switch (view.getId()) {
            case R.id.iv_xsz:
                ImageUtils.openImageSelector(this, 29, null, 1);
                break;
            case R.id.iv_sfz_z:
                ImageUtils.openImageSelector(this, 27, null, 1);
                break;
            case R.id.iv_sfz_f:
                ImageUtils.openImageSelector(this, 28, null, 1);
                break;
            case R.id.iv_zgz:
                ImageUtils.openImageSelector(this, 30, null, 1);
                break;
            case R.id.iv_clysz:
                ImageUtils.openImageSelector(this, 31, null, 1);
                break;
            case R.id.btn_submit:
                // The checks run in screen order and stop at the first gap, each with its own
                // toast. For example, a filled name but an empty ID number shows only the
                // ID-number prompt, and nothing is uploaded.
                if (!StringUtils.isNotEmpty(cv_sjmc.getEditTextView().getText().toString())) {
                    ToastUtils.showToast("请输入司机名称");
                    return;
                }
                if (!StringUtils.isNotEmpty(cv_sfzh.getEditTextView().getText().toString())) {
                    ToastUtils.showToast("请输入身份证号");
                    return;
                }
                if (!StringUtils.isNotEmpty(cv_jszlx.getRightTextView().getText().toString())) {
                    ToastUtils.showToast("请选择驾驶证类型");
                    return;
                }
                if (!StringUtils.isNotEmpty(cv_cvjszrq.getRightTextView().getText().toString())) {
                    ToastUtils.showToast("请选择驾驶证到期日期");
                    return;
                }
                if (!StringUtils.isNotEmpty(drivingLicensePath)) {
                    ToastUtils.showToast("请上传驾驶证");
                    return;
                }
                if (!StringUtils.isNotEmpty(idCardFrontPath)) {
                    ToastUtils.showToast("请上传身份证正面");
                    return;
                }
                if (!StringUtils.isNotEmpty(idCardBackPath)) {
                    ToastUtils.showToast("请上传身份证反面");
                    return;
                }
                if (!StringUtils.isNotEmpty(qualificationPath)) {
                    ToastUtils.showToast("请上传出租车驾驶员资格证");
                    return;
                }


                // The loading state stays up across all four uploads and the final request.
                // Whichever end the chain reaches, success or failure, is what dismisses it.
                showLoading(this);
                // Starts the chain with the "xsz" photo; handleUpload then moves on through
                // "sfzz", "sfzf" and "zgz".
                uploadInBackground("xsz", drivingLicensePath);


                break;

            case R.id.cv_jszlx:
                fillTypeList(DictUtil.codeDict());
                showTypePicker(typeList, 1, "驾驶证类型");
                break;
            case R.id.cv_cvjszrq:
                // showDatePicker builds a fresh picker first, so setDefaultTime is applied to the
                // new instance and not to an older one.
                showDatePicker(1);
                datePicker.setDefaultTime(currentTime);
                break;

            default:
                break;
        }
    }


    public final void initDates() {

        // The pattern matches the picker's range strings, for example "1900-01-01 00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        try {

            Date longTermParseDate = sdf.parse("2090-01-01 00:00");
            longTermDate = sdf.format(longTermParseDate);
            // format accepts the millisecond count because SimpleDateFormat.format(Object) treats
            // a Number as milliseconds since the epoch.
            currentTime = sdf.format(System.currentTimeMillis());

        } catch (ParseException e) {
            // parse throws only if the fixed string no longer matches the pattern. In that case
            // both longTermDate and currentTime stay null, because the exception skips both
            // assignments.
            e.printStackTrace();
        }


    }

    public final void showDatePicker(final int type) {

        // The listener writes the date only when type is 1, the only value passed in. substring(0,
        // 10) keeps the date part, so "2031-06-30 00:00" becomes "2031-06-30"; this needs the
        // picker to return at least ten characters.
        datePicker = new TimePicker(getContext(), new TimePicker.TimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                //驾驶证到期日期
                if (type == 1)
                    cv_cvjszrq.getRightTextView().setText(time.substring(0, 10));
            }
        }, "1900-01-01 00:00", longTermDate);

        // Back presses and outside touches do not close this picker.
        datePicker.setCancelable(false);
        datePicker.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示选择器
     */
    public final void showTypePicker(final ArrayList<String> list, int style, String title) {

        // The listener is attached after the popup is shown and is replaced on every call. It
        // ignores the popup and type arguments and uses position as an index into the same list
        // that was displayed.
        typePicker.showOilTypePopup(getContext(), list, title, style);
        typePicker.setPopReturnListener(new PopupManager.PopReturnListener() {
            @Override
            public void onPopReturn(PopupWindow order_status_popwindow, int position, int type) {

                //驾驶证类型
                cv_jszlx.getRightTextView().setText(list.get(position));


            }
        });

    }

    /**
     * Runs the upload on a new thread with its own Looper, after a one-second pause. The looper is
     * quit before Looper.loop(), so the thread ends once its queue is empty.
     */
    public final void uploadInBackground(final String type, String path) {
        // Only the first upload runs through this thread. The later ones are started directly from
        // handleUpload's success callback.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Looper.prepare();
                    //耗时操作
                    Thread.sleep(1000);
                    DriverMsgActivity.this.startUpload(type, path);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    // An interrupt during the pause skips startUpload, so no upload or submit
                    // happens for this attempt.
                    e.printStackTrace();
                }

            }
        }).start();
    }


    public final void submitDriver() {
        params.clear();
        // The driver id comes from preferences, with an empty string when none is stored.
        params.put("id", SpUtil.get("driverId", "").toString());
        params.put("name", cv_sjmc.getEditTextView().getText().toString());
        params.put("card", cv_sfzh.getEditTextView().getText().toString());
        params.put("allow", cv_jszlx.getRightTextView().getText().toString());
        params.put("expire", cv_cvjszrq.getRightTextView().getText().toString());
        // By this point all four URLs hold server responses, because submitDriver is called only
        // after the "zgz" upload succeeds.
        params.put("cardImg", cardImgUrl);
        params.put("peopleCardImgF", peopleCardImgFUrl);
        params.put("peopleCardImgB", peopleCardImgBUrl);
        params.put("qualificationImg", qualificationImgUrl);
        // On success the screen closes. On failure it stays open with the entered data, and
        // submitting again restarts all four uploads from the first one.
        ApiHelper.applySchedulers(this, ApiHelper.getApiService().saveDriver(JsonBody.toGsonBody(params))).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.showToast("提交成功,请等待审核");

                finish();

            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(message);
                dismissLoading();
            }
        });
    }

    /**
     * Entry point for each upload step, used both by the background thread and by handleUpload's
     * chaining.
     */
    public void startUpload(String type, String path) {


        handleUpload(type, path);


    }

    // Uploads the images one after another (xsz, sfzz, sfzf, zgz), then submits the form
    public final void handleUpload(final String type, String path) {
        ApiHelper.applySchedulers(this
                , ApiHelper.getServiceForUrl("https://upload.example/api/")
                        .uploadImage(ApiHelper.buildImagePart(path))).subscribe(new ResultCallback<UploadImgBean>() {
            @Override
            public void onSuccess(UploadImgBean responseBody) {

                // Only code 200 counts as success; any other code shows the server's message and
                // stops the chain. The type string picks the step, and each branch stores its URL
                // in the matching field before starting the next upload with the next local path.
                if (responseBody.getCode() == 200) {


                    if (type.equals("xsz")) {
                        DriverMsgActivity.this.setCardImgUrl(responseBody.getUrl());
                        startUpload("sfzz", getIdCardFrontPath());


                    } else if (type.equals("sfzz")) {
                        DriverMsgActivity.this.setPeopleCardImgFUrl(responseBody.getUrl());
                        startUpload("sfzf", getIdCardBackPath());
                    } else if (type.equals("sfzf")) {
                        DriverMsgActivity.this.setPeopleCardImgBUrl(responseBody.getUrl());
                        startUpload("zgz", getQualificationPath());
                    } else if (type.equals("zgz")) {
                        DriverMsgActivity.this.setQualificationImgUrl(responseBody.getUrl());
                        // The last step submits the form instead of starting another upload.
                        submitDriver();

                    }

                } else {
                    ToastUtils.showToast(responseBody.getMsg());
                    dismissLoading();
                }


            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ToastUtils.showToast(message);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // A cancelled selection does not return RESULT_OK and skips all of this. Only the
            // first item is used, so this expects at least one image in the result.
            selectedMedia = PictureSelector.obtainResult(data);
            // These codes match those sent in onViewClicked: 27 front of ID card, 28 back, 29
            // licence, 30 qualification, 31 the iv_clysz view. Code 31 only previews the image and
            // stores no path, so it takes no part in validation or upload.
            switch (requestCode) {
                case 27:
                    ImageLoader.loadImage(this, selectedMedia.get(0).getPath(), iv_sfz_z);
                    idCardFrontPath = selectedMedia.get(0).getPath();

                    break;

                case 29:
                    ImageLoader.loadImage(this, selectedMedia.get(0).getPath(), iv_xsz);
                    drivingLicensePath = selectedMedia.get(0).getPath();
                    break;
                case 30:
                    ImageLoader.loadImage(this, selectedMedia.get(0).getPath(), iv_zgz);
                    qualificationPath = selectedMedia.get(0).getPath();
                    break;
                case 28:
                    ImageLoader.loadImage(this, selectedMedia.get(0).getPath(), iv_sfz_f);
                    idCardBackPath = selectedMedia.get(0).getPath();
                    break;
                case 31:
                    ImageLoader.loadImage(this, selectedMedia.get(0).getPath(), iv_clysz);
                    break;
            }

        }
    }


    public String getQualificationPath() {
        return qualificationPath;
    }

    /**
     * Each of these setters returns the value it stored. The upload chain ignores that return
     * value.
     */
    public String setQualificationImgUrl(String qualificationImgUrl) {
        this.qualificationImgUrl = qualificationImgUrl;
        return qualificationImgUrl;
    }

    public  String getIdCardFrontPath() {
        return idCardFrontPath;
    }

    public String setPeopleCardImgFUrl(String peopleCardImgFUrl) {
        this.peopleCardImgFUrl = peopleCardImgFUrl;
        return peopleCardImgFUrl;
    }

    public String getIdCardBackPath() {
        return idCardBackPath;
    }

    public String setPeopleCardImgBUrl(String peopleCardImgBUrl) {
        this.peopleCardImgBUrl = peopleCardImgBUrl;
        return peopleCardImgBUrl;
    }

    public String setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
        return cardImgUrl;
    }
}
