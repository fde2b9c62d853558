/*
 * Builds the Retrofit instance. It fetches a Retrofit builder and an OkHttpClient from their
 * providers and hands both to NetworkModule.providerRetrofit, which sets the base URL, the RxJava2
 * call adapter and the Gson converter before building.
 */
package unnamed;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Factory<Retrofit> {
  private final NetworkModule networkModule;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitProvider(
      NetworkModule networkModule,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Both inputs are requested on every get. Java evaluates arguments left to right, so the
    // builder is fetched before the client.
    return Preconditions.checkNotNull(
        networkModule.providerRetrofit(retrofitBuilderProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitProvider create(
      NetworkModule networkModule,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitProvider(networkModule, retrofitBuilderProvider, okHttpClientProvider);
  }

  /**
   * Static version for callers that already hold the module, a builder and a client.
   */
  public static Retrofit proxyProviderRetrofit(
      NetworkModule instance, Retrofit.Builder builder, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.providerRetrofit(builder, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
