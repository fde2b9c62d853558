/*
 * Supplies a Retrofit builder from NetworkModule.providerRetrofitBuilder, which returns a new
 * builder on each call, and null-checks it.
 */
package unnamed;

import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private final NetworkModule networkModule;

  public RetrofitBuilderProvider(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Retrofit.Builder get() {
    return Preconditions.checkNotNull(
        networkModule.providerRetrofitBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RetrofitBuilderProvider create(NetworkModule networkModule) {
    return new RetrofitBuilderProvider(networkModule);
  }

  /**
   * Static form that takes the module as an argument.
   */
  public static Retrofit.Builder proxyProviderRetrofitBuilder(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providerRetrofitBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
