// Stand-in for the picker library's entry point: opens the system's image chooser (or camera) for
// a result and reads the chosen images back as files (content is copied into the cache dir).
package common.media.picker.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.example.flycotablayout_lib.album.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    static Context context;
    static int maxSelectNum;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mode) {
        return new PictureSelectionModel(activity, false);
    }

    public PictureSelectionModel openCamera(int mode) {
        return new PictureSelectionModel(activity, true);
    }

    public static List<LocalMedia> obtainResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        try {
            ClipData clip = data.getClipData();
            Bitmap shot = data.getParcelableExtra("data");
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < maxSelectNum; i++) {
                    result.add(new LocalMedia(pathOf(clip.getItemAt(i).getUri())));
                }
            } else if (data.getData() != null) {
                result.add(new LocalMedia(pathOf(data.getData())));
            } else if (shot != null) {
                File file = cacheFile();
                try (OutputStream out = new FileOutputStream(file)) {
                    shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                result.add(new LocalMedia(file.getPath()));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = cacheFile();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    private static File cacheFile() {
        return new File(context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
    }
}
