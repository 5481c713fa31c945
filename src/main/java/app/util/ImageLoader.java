package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader extends AppGlideModule {
    public static void loadImage(Context context, String url, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .placeholder(2131165487)
                .error(2131165487)
                .fitCenter();
        Glide.with(context).load(url).apply(options).into(iv);
    }

    public static void loadCircleImage(Context context, String url, final ImageView iv) {
        RequestOptions options = new RequestOptions()
                .placeholder(2131165399)//代表正在被加载图片
                .error(2131165399)//代表加载失败图片
                .circleCrop();//这个是圆形
        Glide.with(context).load(url).apply(options).into(iv);
    }
}
