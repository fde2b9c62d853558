/*
 * Builds RemoteManager instances and sets each one's retrofit field to a new DoubleCheck.lazy
 * wrapper around the bound provider. create binds a factory to one provider, and newRemoteManager
 * constructs without any injection.
 */
package unnamed;

import retrofit2.Retrofit;

public final class RemoteManagerFactory implements Factory<RemoteManager> {
  private final Provider<Retrofit> retrofitProvider;

  public RemoteManagerFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteManager get() {
    RemoteManager instance = newRemoteManager();
    RemoteManagerMembersInjector.injectMRetrofit(instance, DoubleCheck.lazy(retrofitProvider));
    return instance;
  }

  public static RemoteManagerFactory create(Provider<Retrofit> retrofitProvider) {
    return new RemoteManagerFactory(retrofitProvider);
  }

  public static RemoteManager newRemoteManager() {
    return new RemoteManager();
  }
}
