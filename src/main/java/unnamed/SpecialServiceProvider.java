/*
 * Produces a SpecialAreaRepository by handing the repository manager from its provider to
 * SpecialAreaModule.getSpecialService, with a null check on the module's return.
 */
package unnamed;

public final class SpecialServiceProvider implements Factory<SpecialAreaRepository> {
  private final SpecialAreaModule specialAreaModule;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public SpecialServiceProvider(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    this.specialAreaModule = specialAreaModule;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public SpecialAreaRepository get() {
    // The manager is fetched on every get, and the module wraps it in a new SpecialAreaRepository,
    // so repeated calls never share a repository.
    return Preconditions.checkNotNull(
        specialAreaModule.getSpecialService(repositoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SpecialServiceProvider create(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new SpecialServiceProvider(specialAreaModule, repositoryManagerProvider);
  }

  /**
   * Same module call without a provider, for callers that already hold a module and a manager.
   */
  public static SpecialAreaRepository proxyGetSpecialService(
      SpecialAreaModule instance, RepositoryManager manager) {
    return Preconditions.checkNotNull(
        instance.getSpecialService(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
