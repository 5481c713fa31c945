/*
 * Writes a bitmap to disk as JPEG bytes and opens the picture selector. compressBitmapToFile
 * encodes once at full quality to measure the size, re-encodes at a lower quality picked from size
 * bands, then writes the bytes to a timestamp-named file whose directory depends on the SDK level.
 * openImagePicker and openImageSelector configure a PictureSelectionModel with a shared theme and
 * 160×160 thumbnails, and hand the picked media back under the caller's requestCode.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import common.media.picker.core.PictureSelectionModel;
import common.media.picker.core.PictureSelector;

import com.example.flycotablayout_lib.album.entity.LocalMedia;
import com.albevel.ybhd.R;
import com.albevel.ybhd.base.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ImageUtils {
    public static File compressBitmapToFile(Bitmap image, int identification) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This full-quality pass mainly measures the size, and its bytes are kept as they are when
        // the image is 1024 KB or smaller.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;
        // KB comes from integer division, and the bands are checked from largest down: above 10240
        // KB quality 5, above 5120 quality 20, above 1024 quality 30. For example, 6,000,000 bytes
        // is 5859 KB, so quality 20 is used.
        if (baos.toByteArray().length / 1024 > 10240) {
            //如果压缩后图片大于10240kb,继续压缩
            baos.reset();
            options = 5;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else if (baos.toByteArray().length / 1024 > 5120) {
            //如果压缩后图片大于5120kb,继续压缩
            baos.reset();
            options = 20;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        } else if (baos.toByteArray().length / 1024 > 1024) {
            //如果压缩后图片大于1024kb,继续压缩
            baos.reset();
            options = 30;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        // The name has only second precision, so identification is what separates files created in
        // the same second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        long currentTomeMills = System.currentTimeMillis();
        Date d1 = new Date(currentTomeMills);
        String time = sdf.format(d1);
        String fileName = time + identification;
        File file;
        // Above Q (API 30 and up) the file goes to the app's external files directory; on Q and
        // below it goes to the external storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = new File(MyApp.getApplication().getExternalFilesDir(null).getAbsolutePath(), fileName + ".png");
        } else {
            file = new File(Environment.getExternalStorageDirectory(), fileName + ".png");
        }
        // Write failures are only logged, and the File is returned either way, so the caller can
        // receive a missing or partial file.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            try {

                fos.write(baos.toByteArray());
                fos.flush();

            } catch (IOException e) {
                Log.d("ImageUtils", "compressImage: " + e.getMessage());
                e.printStackTrace();
            }
        } catch (IOException e) {
            Log.d("ImageUtils", "compressImage: " + e.getMessage());
            e.printStackTrace();
        }
        return file;
    }

    //打开图库
    public static void openImagePicker(Activity context, int requestCode, boolean mutli) {
        int chooseMode = AppVersion.getVersion();//设置图库
        // With mutli true the gallery opens for one to six items in a four-column grid with a
        // camera entry; otherwise the camera opens directly for a single shot.
        if (mutli) {
            PictureSelectionModel selector = PictureSelector.create(context).openGallery(chooseMode);
            selector.theme(R.style.PictureSelectorStyle);
            selector.maxSelectNum(6);//照片顶层显示最大数
            selector.minSelectNum(1);
            selector.imageSpanCount(4);
            selector.isCamera(true);
            selector.glideOverride(160, 160);
            selector.compressGrade(4);
            selector.compressMode(4);
            selector.forResult(requestCode);
        } else {
            PictureSelectionModel selector = PictureSelector.create(context).openCamera(AppVersion.getVersion());
            selector.theme(R.style.PictureSelectorStyle);
            selector.maxSelectNum(1);//照片顶层显示最大数
            selector.minSelectNum(1);
            selector.glideOverride(160, 160);
            selector.forResult(requestCode);
        }
    }

    //打开图库
    public static void openImageSelector(Activity context, int requestCode, List<LocalMedia> mSelected, int maxQuantity) {
        //设置图库
        int chooseMode = AppVersion.getVersion();
        PictureSelectionModel selector = PictureSelector.create(context).openGallery(chooseMode);
        selector.theme(R.style.PictureSelectorStyle);
        selector.maxSelectNum(maxQuantity);//照片顶层显示最大数
        selector.minSelectNum(1);
        selector.imageSpanCount(4);
        selector.isCamera(true);
        selector.glideOverride(160, 160);
        selector.compressGrade(4);
        selector.compressMode(4);
        // The caller's current selection is passed in, while maxQuantity sets the upper limit and
        // at least one item is required.
        selector.selectionMedia(mSelected);//选中的文件
        selector.forResult(requestCode);
    }
}
