/*
 * Sets a RemoteManager's retrofit field. injectMembers wraps the stored provider with
 * DoubleCheck.lazy on each call, while the static injectMRetrofit takes a ready Lazy and is also
 * called by RemoteManagerFactory.
 */
package unnamed;

import retrofit2.Retrofit;

public final class RemoteManagerMembersInjector implements MembersInjector<RemoteManager> {
  private final Provider<Retrofit> retrofitProvider;

  public RemoteManagerMembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<RemoteManager> create(Provider<Retrofit> retrofitProvider) {
   return new RemoteManagerMembersInjector(retrofitProvider);}

  @Override
  public void injectMembers(RemoteManager instance) {
    injectMRetrofit(instance, DoubleCheck.lazy(retrofitProvider));
  }

  public static void injectMRetrofit(RemoteManager instance, Lazy<Retrofit> retrofit) {
    instance.retrofit = retrofit;
  }
}
