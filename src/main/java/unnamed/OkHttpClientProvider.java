/*
 * Builds the OkHttpClient by taking a builder from its provider and passing it to
 * NetworkModule.providerClient, which applies the timeouts and the interceptor and then builds.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public OkHttpClientProvider(
      NetworkModule networkModule,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.networkModule = networkModule;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder is fetched inside get; with OkHttpClientBuilderProvider behind it, that is a new
    // builder each time, so configuration never accumulates on a shared builder.
    return Preconditions.checkNotNull(
        networkModule.providerClient(okHttpClientBuilderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientProvider create(
      NetworkModule networkModule, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new OkHttpClientProvider(networkModule, okHttpClientBuilderProvider);
  }

  /**
   * Static variant for a caller that already holds both the module and a builder.
   */
  public static OkHttpClient proxyProviderClient(
      NetworkModule instance, OkHttpClient.Builder builder) {
    return Preconditions.checkNotNull(
        instance.providerClient(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
