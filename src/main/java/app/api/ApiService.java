/*
 * Declares the server's HTTP endpoints for Retrofit, and each one returns an RxJava Observable.
 * RetrofitManager.createService turns this interface into a working client, and a call sends its
 * request only when it is subscribed. Paths resolve against the base URL passed there, and Gson
 * fills the bean types. Only endpoints typed as BaseResponse get their code checked by
 * ResultCallback; the other beans go straight to onSuccess.
 */
package app.api;

import com.albevel.ybhd.work.bean.BaseResponse;
import com.albevel.ybhd.work.bean.CarDetailBean;
import com.albevel.ybhd.work.bean.CarInfo;
import com.albevel.ybhd.work.bean.DriverMsgBean;
import com.albevel.ybhd.work.bean.HdDetailBean;
import com.albevel.ybhd.work.bean.HdListBean;
import com.albevel.ybhd.work.bean.ImagCodeBean;
import com.albevel.ybhd.work.bean.JddtListBean;
import com.albevel.ybhd.work.bean.LoginBean;
import com.albevel.ybhd.work.bean.MorePicBean;
import com.albevel.ybhd.work.bean.NoticListBean;
import com.albevel.ybhd.work.bean.UploadImgBean;
import com.albevel.ybhd.work.bean.VersonMessageBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * The caller builds the body, including its media type; the interface fixes no field names.
     */
    @POST("login")
    Observable<LoginBean> login(@Body RequestBody body);

    @GET("captchaImage")
    Observable<ImagCodeBean> getCaptcha();

    @GET("driver/info")
    Observable<DriverMsgBean> getDriverInfo();

    @PUT("driver/info")
    Observable<BaseResponse> saveDriver(@Body RequestBody body);

    /**
     * Both values go in the query string, so changeCarState(1, "7") sends PUT
     * driver/carState?carState=1&carId=7.
     */
    @PUT("driver/carState")
    Observable<BaseResponse> changeCarState(@Query("carState") int carState, @Query("carId") String carId);

    @POST("driver/location")
    Observable<BaseResponse> uploadLocation(@Body RequestBody body);

    /**
     * Both passwords travel as query parameters, not in a body.
     */
    @PUT("user/password")
    Observable<BaseResponse> changePassword(@Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    @Multipart
    @POST("upload")
    Observable<UploadImgBean> uploadImage(@Part MultipartBody.Part file);

    @POST("uploads")
    Observable<MorePicBean> uploadImages(@Body RequestBody body);

    @POST("feedback")
    Observable<BaseResponse> submitFeedback(@Body RequestBody body);

    /**
     * Typed as BaseResponse, so ResultCallback routes a code other than 200 to the error path.
     */
    @GET("car/list")
    Observable<BaseResponse<List<CarInfo.DataDTO>>> getCarList(@Query("type") int type);

    @GET("car/detail")
    Observable<CarDetailBean> getCarDetail(@Query("carPlateNum") String carPlateNum);

    @POST("car/bind")
    Observable<BaseResponse> bindCar(@Query("carId") String carId);

    @PUT("car/info")
    Observable<BaseResponse> updateCarInfo(@Body RequestBody body);

    /**
     * Coordinates are written in their Java text form, so a lat of 30.5 becomes lat=30.5.
     */
    @GET("order/dispatch")
    Observable<JddtListBean> getDispatchOrders(@Query("type") int type, @Query("lat") double lat, @Query("lng") double lng);

    @GET("order/list")
    Observable<JddtListBean> getOrderList(@Query("type") String type);

    @GET("order/driver")
    Observable<JddtListBean> getDriverOrders(@Query("orderStatus") String orderStatus, @Query("keyword") String keyword);

    @GET("order/newCount")
    Observable<BaseResponse> getNewOrderCount();

    @POST("order/grab")
    Observable<BaseResponse> grabOrder(@Query("id") String id);

    @PUT("order/status")
    Observable<BaseResponse> updateOrderStatus(@Body RequestBody body);

    @POST("order/cancel")
    Observable<BaseResponse> cancelOrder(@Query("id") String id);

    @GET("notice/list")
    Observable<NoticListBean> getNoticeList();

    @GET("notices")
    Observable<NoticListBean> getNotices();

    @PUT("notice/state")
    Observable<BaseResponse> updateNoticeState(@Body RequestBody body);

    @GET("activity/list")
    Observable<BaseResponse<List<HdListBean.DataDTO>>> getDriverActivities(@Query("driverId") String driverId);

    @POST("activity/detail")
    Observable<HdDetailBean> getActivityDetail(@Body RequestBody body);

    @GET("activity/qrcode")
    Observable<BaseResponse> createQrcodeDriver(@Query("activityType") String activityType);

    @GET("version")
    Observable<VersonMessageBean> getVersionMessage();
}
