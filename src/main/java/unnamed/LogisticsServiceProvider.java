/*
 * Produces a LogisticsRepository: it passes the repository manager from its provider to
 * SpecialAreaModule.getLogsticsService and null-checks what the module returns.
 */
package unnamed;

public final class LogisticsServiceProvider implements Factory<LogisticsRepository> {
  private final SpecialAreaModule specialAreaModule;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public LogisticsServiceProvider(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    this.specialAreaModule = specialAreaModule;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public LogisticsRepository get() {
    // The manager is requested on every get, and getLogsticsService wraps it in a new
    // LogisticsRepository, so two calls give two distinct repositories.
    return Preconditions.checkNotNull(
        specialAreaModule.getLogsticsService(repositoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LogisticsServiceProvider create(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new LogisticsServiceProvider(specialAreaModule, repositoryManagerProvider);
  }

  /**
   * Same module call without a provider, for callers that already hold a module instance and a
   * manager.
   */
  public static LogisticsRepository proxyGetLogsticsService(
      SpecialAreaModule instance, RepositoryManager manager) {
    return Preconditions.checkNotNull(
        instance.getLogsticsService(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
