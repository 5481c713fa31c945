/*
 * Collects a feedback report, a type chosen from a four-option grid, free text and picked photos,
 * and sends it to the server. The photo list holds picked images and, while fewer than six entries
 * exist, an empty placeholder cell; tapping any cell opens the image picker and onActivityResult
 * replaces the list with the new pick. On submit, any images are compressed and uploaded first,
 * and the returned URLs go into fileUrls; submit then posts the form as JSON with those URLs, the
 * selected type and stored user details. The loading indicator opened in onClick stays shown
 * across both requests.
 */
package com.albevel.ybhd.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ResultCallback;
import app.api.ApiHelper;
import app.api.JsonBody;
import app.util.ToastUtils;
import app.util.ImageUtils;
import app.util.SpUtil;
import common.media.picker.core.PictureSelector;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.ybhd.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.ybhd.base.ThemeActivity;
import com.albevel.ybhd.view.TitleBar;
import com.albevel.ybhd.work.adapter.FklxAdapter;
import com.albevel.ybhd.work.adapter.ItemPhotoAdapter;
import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.FklxBean;
import com.albevel.ybhd.work.bean.MorePicBean;
import com.albevel.ybhd.work.bean.PhotoBean;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class YiJianFanKuiActivity extends ThemeActivity {
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.et_input)
    public EditText etInput;
    @Bind(R.id.btn_login)
    public Button btnLogin;
    @Bind(R.id.tv_fdj)
    public TextView tvFdj;
    @Bind(R.id.ry_fklx)
    public RecyclerView ryFklx;
    @Bind(R.id.ry_photo)
    public RecyclerView ryPhoto;

    public ItemPhotoAdapter photoAdapter;
    public List<String> permissions = new ArrayList<>();

    /**
     * A PhotoBean with an empty type is the add placeholder; entries typed "img" carry the path of
     * a picked file.
     */
    public List<PhotoBean> photos = new ArrayList<>();
    public List<FklxBean> fklxList = new ArrayList<>();
    /**
     * Code of the selected feedback type; "0" matches the option marked selected in
     * initFeedbackTypes, and FklxBean events replace it.
     */
    public String feedbackType = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_yjfk;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setTitle(this, "意见反馈");

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Types are built before their grid, and photos are reset before the photo grid, because
        // each adapter is handed its list directly.
        initFeedbackTypes();
        initFeedbackTypeList();
        resetPhotos();
        initPhotoList();
    }

    public final void resetPhotos() {
        photos.clear();
        // Starts with only the placeholder, so a photos size of 1 means no image has been picked.
        photos.add(new PhotoBean("", ""));
    }

    public final void initPhotoList() {
        photoAdapter = new ItemPhotoAdapter(getContext());
        // Three columns for photos, so six entries fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        ryPhoto.setLayoutManager(layoutManager);
        photoAdapter.bindToRecyclerView(ryPhoto);
        photoAdapter.setPreLoadNumber(5);
        photoAdapter.setNewData(photos);
        photoAdapter.notifyDataSetChanged();

        photoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Every cell opens the picker, image or placeholder; the result then
                        // replaces the whole set rather than adding to it.
                        ImageUtils.openImagePicker(YiJianFanKuiActivity.this, 27, true);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FklxBean event) {
        // Keeps the code from the last FklxBean posted on the event bus; delivery happens on the
        // main thread because of the subscribe mode.
        feedbackType = event.getFeedbackType();

    }

    public final void initFeedbackTypes() {
        permissions.clear();
        // The codes "0" to "3" are what submit sends as feedbackType; only the first option starts
        // selected.
        fklxList.add(new FklxBean("功能异常", true, "0"));

        fklxList.add(new FklxBean("产品建议", false, "1"));
        fklxList.add(new FklxBean("软件问题", false, "2"));
        fklxList.add(new FklxBean("其他问题", false, "3"));
    }

    public final void initFeedbackTypeList() {
        FklxAdapter adapter = new FklxAdapter(getContext());
        // Four columns put all four types on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        ryFklx.setLayoutManager(layoutManager);

        adapter.bindToRecyclerView(ryFklx);

        adapter.setPreLoadNumber(5);
        adapter.setNewData(fklxList);
        adapter.notifyDataSetChanged();

    }


    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            // The indicator is dismissed by whichever request ends the flow: submit's callbacks,
            // or the upload's error path.
            showLoading(this);
            // 有图片时先上传图片，再提交反馈
            if (photos.size() > 1) {
                uploadImages();
            }else {
                submit();
            }

        }
    }


    public List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the current photos unchanged.
        if (resultCode == Activity.RESULT_OK) {
            selectList = PictureSelector.obtainResult(data);
            photos.clear();
            for (int i = 0; i < selectList.size(); i++) {
                photos.add(new PhotoBean("img", selectList.get(i).getPath()));
            }
            // Example: picking 3 images gives 3 entries plus a placeholder, 4 cells; picking 6
            // gives 6 entries and no placeholder, which still counts as more than one entry in
            // onClick.
            if (photos.size() < 6){
                photos.add(new PhotoBean("", ""));
            }
            photoAdapter.setNewData(photos);
            photoAdapter.notifyDataSetChanged();

        }
    }

    public List<File> imageFiles = new ArrayList<>();

    public final void uploadImages() {
        imageFiles.clear();
        for (int i = 0; i < photos.size(); i++) {
            // Skips the placeholder; each real image is decoded from its path and compressed to a
            // file, with its list index passed along.
            if (!photos.get(i).getPhotoType().equals("")) {

                imageFiles.add(ImageUtils.compressBitmapToFile(BitmapFactory.decodeFile(photos.get(i).getImgPath()), i));
            }
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        if (imageFiles != null) {
            for (File file : imageFiles) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Every image goes under the same "files" part name, with its path as the
                // filename.
                builder.addFormDataPart("files", file.getPath(), body);
            }
        }
        RequestBody body1 = builder.build();


        ApiHelper.applySchedulers(this, ApiHelper.getApiService().uploadImages(body1)).subscribe(new ResultCallback<MorePicBean>() {
            @Override
            public void onSuccess(MorePicBean response) {
                // The URLs are stored for submit, which is called next while the loading indicator
                // is still shown.
                fileUrls = response.getUrls();

                submit();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });

    }

    public HashMap<String, String> formParams = new HashMap<>();
    public String fileUrls = "";

    public final void submit() {
        // Cleared on each call so a repeated submit starts from a fresh map.
        formParams.clear();
        formParams.put("feedbackType", feedbackType);
        // Name and phone come from stored preferences, falling back to "" when a key is absent.
        formParams.put("userNickname", SpUtil.get("driverName", "").toString());
        formParams.put("userPhone", SpUtil.get("phone", "").toString());
        formParams.put("content", etInput.getText().toString());
        // Holds the upload result, or "" until an upload in this activity has succeeded.
        formParams.put("files", fileUrls);
        formParams.put("types", "2");

        ApiHelper.applySchedulers(this, ApiHelper.getApiService().submitFeedback(JsonBody.toGsonBody(formParams))).subscribe(new ResultCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                ToastUtils.showToast(response.getMsg());
                // A success response shows the server message and closes the form; a refusal goes
                // to onError.
                finish();
            }

            @Override
            public void onError(String e) {
                // On failure the form stays open with its text and photos, so the user can submit
                // again.
                dismissLoading();
                ToastUtils.showToast(e);
            }
        });

    }
}
