/*
 * Builds Retrofit clients from one shared instance. Each createService call makes a new OkHttp
 * client with the given interceptor, adds Gson conversion and the RxJava 2 call adapter, then
 * implements the service interface.
 */
package app.api;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final RetrofitManager instance = new RetrofitManager();

    public static RetrofitManager getInstance() {
        return instance;
    }

    public <T> T createService(String baseUrl, Class<T> service, Interceptor interceptor) {
        // -Dapp.server=http://host:port/ sends every base URL to that server, keeping its path.
        String server = System.getProperty("app.server");
        if (server != null) {
            HttpUrl s = HttpUrl.get(server);
            // Only the scheme, host and port come from the property; the base URL's path stays, so
            // a base ending in /api/ still ends in /api/.
            baseUrl = HttpUrl.get(baseUrl).newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
        }
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
