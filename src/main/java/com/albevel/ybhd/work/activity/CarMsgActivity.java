/*
 * Lets the user add a driving licence photo and a vehicle transport permit photo to a car, then
 * submits both. The car arrives as the "dataBean" extra, which supplies the plate number shown and
 * the id sent. Picking a photo stores its local path. Submitting checks both paths, uploads the
 * licence on a worker thread, starts the permit upload from the licence upload's success, and
 * sends the update only after both URLs arrive, so the path and URL fields are filled in that
 * order. A failure at any step dismisses the loading dialog and stops the chain.
 */
package com.albevel.ybhd.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import common.media.picker.core.PictureSelector;
import app.api.ApiHelper;
import app.api.JsonBody;
import app.api.ResultCallback;
import app.util.ImageLoader;
import app.util.ImageUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.CustomInputView;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.CarInfo;
import com.albevel.ybhd.work.bean.UploadImgBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完善车辆信息
 */
public class CarMsgActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.cv_cph)
    public CustomInputView cv_cph;
    @Bind(R.id.iv_xsz)
    public ImageView iv_xsz;
    @Bind(R.id.iv_clysz)
    public ImageView iv_clysz;
    public CarInfo.DataDTO carData;
    public String carId = "";
    public Map<String, Object> params = new HashMap<>();
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    public String licensePhotoUrl;
    public String transportPhotoUrl;
    public String drivingLicensePath = "";
    public String transportPath = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initView must run before initData, which dereferences carData; the extra has to be
        // present and hold a car with car info.
        carData = (CarInfo.DataDTO) getIntent().getSerializableExtra("dataBean");
        title.setTitle(this, "完善车辆信息");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        cv_cph.getRightTextView().setText(carData.getCarInfo().getCarPlateNum());
        carId = carData.getCarInfo().getId();
    }

    @OnClick({R.id.iv_xsz, R.id.iv_clysz, R.id.btn_tj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Request codes 29 and 31 are matched in onActivityResult to decide which photo the
            // pick fills.
            case R.id.iv_xsz:
                ImageUtils.openImageSelector(CarMsgActivity.this, 29, null, 1);

                break;
            case R.id.iv_clysz:
                ImageUtils.openImageSelector(CarMsgActivity.this, 31, null, 1);

                break;
            case R.id.btn_tj:

                // Both paths start as "" and are set only by a successful pick, so an unpicked
                // photo stops the submit here with a prompt.
                if (!StringUtils.isNotEmpty(drivingLicensePath)) {
                    ToastUtils.showToast("请上传行驶证");
                    return;
                }
                if (!StringUtils.isNotEmpty(transportPath)) {
                    ToastUtils.showToast("请上传车辆运输证");
                    return;
                }
                showLoading(this);
                // Only the licence upload is started here; its success triggers the permit upload.
                uploadInBackground("xsz", drivingLicensePath);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the first upload off the main thread after a one-second pause; an interrupt during the
     * pause skips the upload and is only logged.
     */
    public final void uploadInBackground(final String type, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The thread gets its own Looper because the upload call is made from it;
                    // it is quit before loop(), so loop() ends once its queue is empty.
                    Looper.prepare();
                    Thread.sleep(1000);
                    uploadImage(type, path);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public final void submitCarInfo() {
        // Cleared first so a repeated submit sends only these three keys.
        params.clear();
        params.put("id", carId);
        params.put("carLicensePhoto", licensePhotoUrl);
        params.put("transImg", transportPhotoUrl);

        ApiHelper.applySchedulers(this, ApiHelper.getApiService().updateCarInfo(JsonBody.toGsonBody(params))).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.showToast("提交成功,请等待审核");
                finish();
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.showToast(e);
                dismissLoading();
            }
        });
    }

    /**
     * The result is judged by the body's code, not only by transport success. A 200 for type "xsz"
     * stores the licence URL and uploads transportPath as "ysz"; a 200 for "ysz" stores the permit
     * URL and submits. Any other code toasts the server message and ends the chain.
     */
    public final void uploadImage(String type, String path) {
        ApiHelper.applySchedulers(this, ApiHelper.getServiceForUrl("https://upload.example/api/").uploadImage(ApiHelper.buildImagePart(path))).subscribe(new ResultCallback<UploadImgBean>() {
            @Override
            public void onSuccess(UploadImgBean responseBody) {
                if (responseBody.getCode() == 200) {
                    if (type.equals("xsz")) {
                        licensePhotoUrl = responseBody.getUrl();
                        uploadImage("ysz", transportPath);
                    } else if (type.equals("ysz")) {
                        transportPhotoUrl = responseBody.getUrl();
                        submitCarInfo();
                    }
                } else {
                    ToastUtils.showToast(responseBody.getMsg());
                    dismissLoading();
                }
            }

            @Override
            public void onFailure(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the stored path and preview unchanged. Only the first selected
        // item is used; its path both previews in the matching ImageView and becomes the upload
        // source.
        if (resultCode == RESULT_OK) {
            selectedMedia = PictureSelector.obtainResult(data);
            switch (requestCode) {
                case 29:
                    ImageLoader.loadImage(CarMsgActivity.this, selectedMedia.get(0).getPath(), iv_xsz);
                    drivingLicensePath = selectedMedia.get(0).getPath();
                    break;
                case 31:
                    ImageLoader.loadImage(CarMsgActivity.this, selectedMedia.get(0).getPath(), iv_clysz);
                    transportPath = selectedMedia.get(0).getPath();
                    break;
                default:
                    break;
            }
        }
    }

}
