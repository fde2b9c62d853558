/*
 * Hands out an OkHttp client builder from NetworkModule.providerClientBuilder, which makes a new
 * builder on each call, and null-checks it.
 */
package unnamed;

import okhttp3.OkHttpClient;

public final class OkHttpClientBuilderProvider implements Factory<OkHttpClient.Builder> {
  private final NetworkModule networkModule;

  public OkHttpClientBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public OkHttpClient.Builder get() {
    return Preconditions.checkNotNull(
        networkModule.providerClientBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static OkHttpClientBuilderProvider create(NetworkModule networkModule) {
    return new OkHttpClientBuilderProvider(networkModule);
  }

  /**
   * Static form that takes the module as an argument instead of using a stored one.
   */
  public static OkHttpClient.Builder proxyProviderClientBuilder(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providerClientBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
