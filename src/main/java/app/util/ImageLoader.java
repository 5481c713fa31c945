/*
 * Loads images into an ImageView with Glide and shows a placeholder while loading and on failure;
 * loadImage fits the picture centred, and loadCircleImage crops it to a circle with an avatar
 * placeholder.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.albevel.ybhd.R;

public class ImageLoader extends AppGlideModule {
    /**
     * Glide.with ties the request to the lifecycle of the given context when that context is an
     * activity.
     */
    public static void loadImage(Context context, String url, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder)
                .fitCenter();
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadCircleImage(Context context, String url, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_avatar)//代表正在被加载图片
                .error(R.drawable.ic_avatar)//代表加载失败图片
                .circleCrop();//这个是圆形
        Glide.with(context).load(url).apply(options).into(iv);
    }
}
