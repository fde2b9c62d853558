/*
 * Supplies the networking and cache objects for the app component. It makes fresh OkHttp and
 * Retrofit builders and a client configured with timeouts and an interceptor. It builds a Retrofit
 * bound to that client with an RxJava2 call adapter and a Gson converter. For the cache it goes
 * from the Application's cache directory to an RxCache subfolder, and then to an RxCache stored in
 * that subfolder.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.evdanix.signature.RequestInspector;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    public OkHttpClient providerClient(OkHttpClient.Builder builder){

        // Connect, read and write timeouts are each 10 seconds, and RequestInspector is added as
        // an application interceptor, so it runs on every call made through this client.
        return builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new RequestInspector())
                .build();
    }

    public OkHttpClient.Builder providerClientBuilder(){
        return new OkHttpClient.Builder();
    }

    public Retrofit providerRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // The RxJava2 adapter lets service interfaces return RxJava types, Gson converts the
        // bodies, and the passed client replaces the one Retrofit would otherwise create.
        Retrofit retrofit = builder.baseUrl("https://api.heweather.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit;
    }

    public Retrofit.Builder providerRetrofitBuilder(){
        return new Retrofit.Builder();
    }

    public RxCache providerRxCache(Application application, File rxCacheDirectory) {

        RxCache.Builder rxCacheBuilder = new RxCache.Builder();
        // Lets RxCache fall back to stored data that has expired when the loader cannot supply new
        // data.
        rxCacheBuilder.useExpiredDataIfLoaderNotAvailable(true);

        // persistence finishes the builder, storing entries under rxCacheDirectory through
        // DiskConverter.
        return rxCacheBuilder.persistence(rxCacheDirectory, new DiskConverter());
    }

    public File provideRxCacheDirectory(File cacheFile) {
        // The folder name RxCache is fixed, so every call with the same cacheFile resolves to the
        // same path.
        File rxCacheDirectory = new File(cacheFile, "RxCache");

        // mkdirs also creates any missing parent directories, and a folder that already exists is
        // returned as it is.
        if (!rxCacheDirectory.exists()) {
            rxCacheDirectory.mkdirs();
        }

        return rxCacheDirectory;
    }

    File provideCacheFile(Application application) {
        // Package-private, so it is called only from this package, as CacheFileProvider does.
        return application.getCacheDir();
    }

    public static String getCacheFilePath(Context context) {
        return "/mnt/sdcard/" + context.getPackageName();
    }

}
