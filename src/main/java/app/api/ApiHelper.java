package app.api;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import c.a.k.b.a_2;

import com.albevel.ybhd.base.ThemeActivity;

import app.util.ImageUtils;

import d.a0;
import d.b0;
import d.t;
import d.v;
import d.w;

import java.io.File;

public class ApiHelper {

    /**
     * 绑定 LifeCycle
     */
    @SuppressLint("CheckResult")
    public static <T> c.a.e_2<T> applySchedulers(ThemeActivity activity, c.a.e_2<T> observable) {
        return observable.M(c.a.s.a_2.b()).D(a_2.a()).m(activity.bindToLifecycle());
    }

    public static ApiService getApiService() {
        return RetrofitManager.getInstance().createService("https://api.example/api/", ApiService.class, chain -> {
            // 获取原请求
            a0 oldRequest = chain.e();
            t.a_2 authorizedUrlBuilder = oldRequest.i()
                    .o()
                    .s(oldRequest.i().D())
                    .g(oldRequest.i().l());
            // 拿到 oldRequest 创建一个新的 request 对象
            a0.a_2 b = oldRequest.h()
                    .f(oldRequest.g(), oldRequest.a())
                    .i(authorizedUrlBuilder.c());
            a0 newRequest = b.b();
            // 执行请求
            return chain.d(newRequest);
        });
    }

    //自定义BaseUrl
    public static ApiService getServiceForUrl(String BASE_URL) {
        return RetrofitManager.getInstance().createService(BASE_URL, ApiService.class, chain -> {
            // 获取原请求
            a0 oldRequest = chain.e();
            t.a_2 authorizedUrlBuilder = oldRequest.i()
                    .o()
                    .s(oldRequest.i().D())
                    .g(oldRequest.i().l());
            a0.a_2 b = oldRequest.h()
                    .f(oldRequest.g(), oldRequest.a())
                    .i(authorizedUrlBuilder.c());
            a0 newRequest = b.b();
            // 执行请求
            return chain.d(newRequest);
        });
    }

    /*
     * 把bitmap压缩为文件并转为请求format
     * */
    public static w.b_2 buildImagePart(String imagePath) {
        Bitmap compressedImage = BitmapFactory.decodeFile(imagePath);
        File file = ImageUtils.compressBitmapToFile(compressedImage, 0);
        b0 requestFile = b0.c(v.c("multipart/form-data"), file);

        w.b_2 body = w.b_2.b("file", file.getName(), requestFile);
        return body;
    }
}
