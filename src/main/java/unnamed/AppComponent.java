/*
 * Declares the shared networking, caching and repository objects tied to one Application, a nested
 * builder that takes the Application before build(), and field injection for SpecialAreaHolder.
 */
package unnamed;

import android.app.Application;

import com.evdanix.specialarea.SpecialAreaHolder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public interface AppComponent {
    Application application();


    OkHttpClient okHttpClient();

    RepositoryManager repositoryManager();

    Retrofit retrofit();
    /**缓存*/
    RxCache rxCache();

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }

    void inject(SpecialAreaHolder specialAreaHolder);
}
