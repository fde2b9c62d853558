/*
 * Produces a SpecialAreaDataImpl by passing the repository manager from its provider to
 * SpecialAreaModule.getUserService and null-checking the result.
 */
package unnamed;

public final class UserServiceProvider implements Factory<SpecialAreaDataImpl> {
  private final SpecialAreaModule specialAreaModule;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public UserServiceProvider(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    this.specialAreaModule = specialAreaModule;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SpecialAreaDataImpl get() {
    // A new SpecialAreaDataImpl is built on each call, around whichever manager the provider
    // returns at that moment.
    return Preconditions.checkNotNull(
        specialAreaModule.getUserService(repositoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static UserServiceProvider create(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new UserServiceProvider(specialAreaModule, repositoryManagerProvider);
  }

  /**
   * Static form for a caller that already has the module and a manager.
   */
  public static SpecialAreaDataImpl proxyGetUserService(
      SpecialAreaModule instance, RepositoryManager manager) {
    return Preconditions.checkNotNull(
        instance.getUserService(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
