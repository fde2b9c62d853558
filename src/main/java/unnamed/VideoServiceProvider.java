/*
 * Produces a VideoDataImpl by passing the repository manager from its provider to
 * SpecialAreaModule.getVideoService, behind the usual null check.
 */
package unnamed;

public final class VideoServiceProvider implements Factory<VideoDataImpl> {
  private final SpecialAreaModule specialAreaModule;

  private final Provider<RepositoryManager> repositoryManagerProvider;

  public VideoServiceProvider(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    this.specialAreaModule = specialAreaModule;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public VideoDataImpl get() {
    // Each call builds a new VideoDataImpl around the manager fetched during that call, so
    // instances are never shared between gets.
    return Preconditions.checkNotNull(
        specialAreaModule.getVideoService(repositoryManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoServiceProvider create(
      SpecialAreaModule specialAreaModule,
      Provider<RepositoryManager> repositoryManagerProvider) {
    return new VideoServiceProvider(specialAreaModule, repositoryManagerProvider);
  }

  /**
   * Static variant taking the module and a manager directly.
   */
  public static VideoDataImpl proxyGetVideoService(
      SpecialAreaModule instance, RepositoryManager manager) {
    return Preconditions.checkNotNull(
        instance.getVideoService(manager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
