/*
 * Assembles a SpecialAreaModel. It fetches the user, video, special and logistics services from
 * their providers and passes them to SpecialAreaModule.getViewModel, which stores them on the
 * module's held model and returns that model. Each of the two activity and fragment components
 * builds one of these over the same four service factories.
 */
package unnamed;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;

public final class SpecialAreaModelProvider implements Factory<SpecialAreaModel> {
  private final SpecialAreaModule specialAreaModule;

  private final Provider<SpecialAreaDataImpl> userServiceProvider;

  private final Provider<VideoDataImpl> videoServiceProvider;

  private final Provider<SpecialAreaRepository> specialServiceProvider;

  private final Provider<LogisticsRepository> logisticsServiceProvider;

  /**
   * Keeps the module together with one provider for each service that getViewModel takes.
   */
  public SpecialAreaModelProvider(
      SpecialAreaModule specialAreaModule,
      Provider<SpecialAreaDataImpl> userServiceProvider,
      Provider<VideoDataImpl> videoServiceProvider,
      Provider<SpecialAreaRepository> specialServiceProvider,
      Provider<LogisticsRepository> logisticsServiceProvider) {
    this.specialAreaModule = specialAreaModule;
    this.userServiceProvider = userServiceProvider;
    this.videoServiceProvider = videoServiceProvider;
    this.specialServiceProvider = specialServiceProvider;
    this.logisticsServiceProvider = logisticsServiceProvider;
  }

  @Override
  public SpecialAreaModel get() {
    // All four services are fetched before getViewModel runs. Because the module returns its
    // single held viewModel, two get calls yield the same model object, with its service fields
    // overwritten by the second call's services.
    return Preconditions.checkNotNull(
        specialAreaModule.getViewModel(
            userServiceProvider.get(),
            videoServiceProvider.get(),
            specialServiceProvider.get(),
            logisticsServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SpecialAreaModelProvider create(
      SpecialAreaModule specialAreaModule,
      Provider<SpecialAreaDataImpl> userServiceProvider,
      Provider<VideoDataImpl> videoServiceProvider,
      Provider<SpecialAreaRepository> specialServiceProvider,
      Provider<LogisticsRepository> logisticsServiceProvider) {
    return new SpecialAreaModelProvider(
        specialAreaModule,
        userServiceProvider,
        videoServiceProvider,
        specialServiceProvider,
        logisticsServiceProvider);
  }

  /**
   * Static path taking the services directly; like get, it overwrites the service fields on the
   * module's held model.
   */
  public static SpecialAreaModel proxyGetViewModel(
      SpecialAreaModule instance,
      SpecialAreaDataImpl userService,
      VideoDataImpl videoService,
      SpecialAreaRepository specialService,
      LogisticsRepository logisticsService) {
    return Preconditions.checkNotNull(
        instance.getViewModel(userService, videoService, specialService, logisticsService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
