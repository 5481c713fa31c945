/*
 * Builds the Retrofit services and multipart parts used for the app's HTTP calls. applySchedulers
 * runs an Observable's work on the IO scheduler, delivers its results on the Android main thread
 * and binds the subscription to the given activity's lifecycle. getApiService and getServiceForUrl
 * both ask RetrofitManager for an ApiService with the same request-copying interceptor, and they
 * differ only in base URL. buildImagePart decodes an image file, rewrites it through
 * ImageUtils.compressBitmapToFile and wraps the resulting file as a multipart field.
 */
package app.api;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import com.albevel.ybhd.base.ThemeActivity;

import app.util.ImageUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import java.io.File;

public class ApiHelper {

    /**
     * 绑定 LifeCycle
     */
    @SuppressLint("CheckResult")
    public static <T> Observable<T> applySchedulers(ThemeActivity activity, Observable<T> observable) {
        // The order matters: subscribeOn puts the upstream work on an IO thread, observeOn moves
        // delivery to the main thread so subscribers may touch views, and the lifecycle
        // transformer ends the stream with the activity.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindToLifecycle());
    }

    public static ApiService getApiService() {
        return RetrofitManager.getInstance().createService("https://api.example/api/", ApiService.class, chain -> {
            // 获取原请求
            Request oldRequest = chain.request();
            // The builder reuses the original scheme and host, so the request that proceeds has
            // the same URL, method and body as the incoming one.
            HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                    .newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host());
            // 拿到 oldRequest 创建一个新的 request 对象
            Request.Builder b = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(authorizedUrlBuilder.build());
            Request newRequest = b.build();
            // 执行请求
            return chain.proceed(newRequest);
        });
    }

    //自定义BaseUrl
    public static ApiService getServiceForUrl(String BASE_URL) {
        // The interceptor is identical to the one in getApiService; only the base URL handed to
        // RetrofitManager changes.
        return RetrofitManager.getInstance().createService(BASE_URL, ApiService.class, chain -> {
            // 获取原请求
            Request oldRequest = chain.request();
            HttpUrl.Builder authorizedUrlBuilder = oldRequest.url()
                    .newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host());
            Request.Builder b = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(authorizedUrlBuilder.build());
            Request newRequest = b.build();
            // 执行请求
            return chain.proceed(newRequest);
        });
    }

    /*
     * 把bitmap压缩为文件并转为请求format
     * */
    public static MultipartBody.Part buildImagePart(String imagePath) {
        // The path must name a decodable image, because BitmapFactory.decodeFile yields null
        // otherwise and compressBitmapToFile calls compress on the bitmap directly.
        Bitmap compressedImage = BitmapFactory.decodeFile(imagePath);
        // Identification 0 is appended to a timestamp with one-second precision, so two calls in
        // the same second map to the same file name.
        File file = ImageUtils.compressBitmapToFile(compressedImage, 0);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The server receives the part under the form field "file", with file.getName() as its
        // filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        return body;
    }
}
