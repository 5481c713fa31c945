// Stand-in for the picker library's selection settings; the system chooser it opens has no theme,
// grid, camera tile, thumbnails, compression, minimum or preselection, so only the maximum counts.
package common.media.picker.core;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.example.flycotablayout_lib.album.entity.LocalMedia;

import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final boolean camera;
    private int maxSelectNum;

    PictureSelectionModel(Activity activity, boolean camera) {
        this.activity = activity;
        this.camera = camera;
    }

    public void theme(int themeId) {
    }

    public void maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void minSelectNum(int minSelectNum) {
    }

    public void imageSpanCount(int imageSpanCount) {
    }

    public void isCamera(boolean isCamera) {
    }

    public void glideOverride(int width, int height) {
    }

    public void compressGrade(int compressGrade) {
    }

    public void compressMode(int compressMode) {
    }

    public void selectionMedia(List<LocalMedia> selected) {
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        PictureSelector.maxSelectNum = maxSelectNum;
        activity.startActivityForResult(intent, requestCode);
    }
}
