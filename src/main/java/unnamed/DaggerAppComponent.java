/*
 * Builds the app-wide object graph from a NetworkModule and the Application. On the network side,
 * the OkHttp builder feeds the client, the client and the Retrofit builder feed Retrofit, and
 * Retrofit backs the remote manager factory. On the cache side, the Application yields the cache
 * directory, which yields the RxCache folder; that folder and the Application yield RxCache and
 * the cache manager factory. Both manager factories meet in the repository manager factory. The
 * accessor methods read from these providers, and the builder must have an Application before
 * build.
 */
package unnamed;

import android.app.Application;

import com.evdanix.specialarea.SpecialAreaHolder;

import java.io.File;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private RemoteManagerFactory remoteRetrofitProvider;

  private Provider<Application> applicationProvider;

  private Provider<File> cacheFileProvider;

  private Provider<File> rxCacheDirectoryProvider;

  private Provider<RxCache> rxCacheProvider;

  private CacheManagerFactory cacheRetrofitProvider;

  private Provider<RepositoryManagerImpl> repositoryManagerProvider;

  private Application application;

  /**
   * Construction does nothing but run initialize, so all wiring happens once, here, from the
   * builder's module and Application.
   */
  private DaggerAppComponent(DaggerAppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new DaggerAppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerAppComponentBuilder builder) {
    this.application = builder.application;
    this.retrofitBuilderProvider =
        Providers.<Retrofit.Builder>provider(
            RetrofitBuilderProvider.create(builder.networkModule));
    this.okHttpClientBuilderProvider =
        Providers.<OkHttpClient.Builder>provider(
            OkHttpClientBuilderProvider.create(builder.networkModule));
    this.okHttpClientProvider =
        Providers.<OkHttpClient>provider(
            OkHttpClientProvider.create(builder.networkModule, okHttpClientBuilderProvider));
    this.retrofitProvider =
        Providers.<Retrofit>provider(
            RetrofitProvider.create(
                builder.networkModule, retrofitBuilderProvider, okHttpClientProvider));
    this.remoteRetrofitProvider = RemoteManagerFactory.create(retrofitProvider);
    // The Application is held as a Provider so the cache-file and RxCache factories can take it
    // the same way as any other dependency.
    this.applicationProvider = InstanceFactory.create(builder.application);
    this.cacheFileProvider =
        Providers.<File>provider(
            CacheFileProvider.create(builder.networkModule, applicationProvider));
    this.rxCacheDirectoryProvider =
        Providers.<File>provider(
            RxCacheDirectoryProvider.create(builder.networkModule, cacheFileProvider));
    this.rxCacheProvider =
        Providers.<RxCache>provider(
            RxCacheProvider.create(
                builder.networkModule, applicationProvider, rxCacheDirectoryProvider));
    this.cacheRetrofitProvider = CacheManagerFactory.create(rxCacheProvider);
    this.repositoryManagerProvider =
        Providers.<RepositoryManagerImpl>provider(
            RepositoryManagerFactory.create(remoteRetrofitProvider, cacheRetrofitProvider));
  }

  @Override
  public Application application() {
    // Returns the instance given to the builder directly, not through a provider.
    return application;
  }

  @Override
  public RepositoryManager repositoryManager() {
    // Each call goes through repositoryManagerProvider, which sits on top of both the remote and
    // the cache manager factories.
    return repositoryManagerProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return okHttpClientProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return retrofitProvider.get();
  }

  @Override
  public RxCache rxCache() {
    return rxCacheProvider.get();
  }

  /**
   * The body is empty, so calling this leaves the holder unchanged.
   */
  @Override
  public void inject(SpecialAreaHolder specialAreaHolder) {}

  /**
   * Collects the module and the Application before the component is built.
   */
  private static final class DaggerAppComponentBuilder implements AppComponent.Builder {
    private NetworkModule networkModule;

    private Application application;

    @Override
    public AppComponent build() {
      // A missing module is replaced with a default NetworkModule, so callers only have to supply
      // the Application.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The Application has no default; if it was never set, build throws IllegalStateException
      // naming the Application class.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public DaggerAppComponentBuilder application(Application application) {
      // A null Application is rejected here, in the setter, before build is reached.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
