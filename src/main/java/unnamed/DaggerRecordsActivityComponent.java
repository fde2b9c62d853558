/*
 * Gives a RecordsActivity its SpecialAreaModel, built from a SpecialAreaModule and the repository
 * manager of a parent AppComponent. initialize wraps the AppComponent in an adapter provider and
 * hands it to four service factories, whose providers then feed the model factory. inject asks
 * that factory for a model and sets it on the activity through the members injector. Both the
 * module and the AppComponent must be set on the builder, or build throws.
 */
package unnamed;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.activity.RecordsActivityMembersInjector;

public final class DaggerRecordsActivityComponent implements RecordsActivityComponent {
  /**
   * Lets the service factories ask the parent AppComponent for its repository manager only when
   * they need it.
   */
  private RecordsActivityRepositoryProvider repositoryManagerAdapter;

  private Provider<SpecialAreaDataImpl> userServiceProvider;

  private Provider<VideoDataImpl> videoServiceProvider;

  private Provider<SpecialAreaRepository> specialServiceProvider;

  private Provider<LogisticsRepository> logisticsServiceProvider;

  private Provider<SpecialAreaModel> viewModelProvider;

  private DaggerRecordsActivityComponent(RecordsActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static RecordsActivityComponentBuilder builder() {
    return new RecordsActivityComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RecordsActivityComponentBuilder builder) {
    // The adapter is created first because the four service factories below capture it at create
    // time, and the model factory comes last because it captures all four of them.
    this.repositoryManagerAdapter = new RecordsActivityRepositoryProvider(builder.appComponent);
    this.userServiceProvider =
        Providers.<SpecialAreaDataImpl>provider(
            UserServiceProvider.create(builder.specialAreaModule, repositoryManagerAdapter));
    this.videoServiceProvider =
        Providers.<VideoDataImpl>provider(
            VideoServiceProvider.create(builder.specialAreaModule, repositoryManagerAdapter));
    this.specialServiceProvider =
        Providers.<SpecialAreaRepository>provider(
            SpecialServiceProvider.create(builder.specialAreaModule, repositoryManagerAdapter));
    this.logisticsServiceProvider =
        Providers.<LogisticsRepository>provider(
            LogisticsServiceProvider.create(builder.specialAreaModule, repositoryManagerAdapter));
    this.viewModelProvider =
        Providers.<SpecialAreaModel>provider(
            SpecialAreaModelProvider.create(
                builder.specialAreaModule,
                userServiceProvider,
                videoServiceProvider,
                specialServiceProvider,
                logisticsServiceProvider));
  }

  @Override
  public void inject(RecordsActivity activity) {
    injectRecordsActivity(activity);
  }

  private RecordsActivity injectRecordsActivity(RecordsActivity instance) {
    // Each inject call takes a model from viewModelProvider and passes it to the activity's
    // members injector.
    RecordsActivityMembersInjector.injectViewmodel(instance, viewModelProvider.get());
    return instance;
  }

  public static final class RecordsActivityComponentBuilder {
    private SpecialAreaModule specialAreaModule;

    private AppComponent appComponent;

    /**
     * Private, so instances come only from the static builder().
     */
    private RecordsActivityComponentBuilder() {}

    public RecordsActivityComponent build() {
      // Unlike the app builder, neither input has a default: a missing module or AppComponent
      // makes build throw IllegalStateException naming that type.
      if (specialAreaModule == null) {
        throw new IllegalStateException(SpecialAreaModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRecordsActivityComponent(this);
    }

    public RecordsActivityComponentBuilder specialAreaModule(SpecialAreaModule specialAreaModule) {
      // A null module is rejected when it is set, not later in build.
      this.specialAreaModule = Preconditions.checkNotNull(specialAreaModule);
      return this;
    }

    public RecordsActivityComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Forwards every get to AppComponent.repositoryManager, so each request goes back to the parent
   * component.
   */
  private static class RecordsActivityRepositoryProvider implements Provider<RepositoryManager> {
    private final AppComponent appComponent;

    RecordsActivityRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RepositoryManager get() {
      // If the parent returns null, the null check fails with a message naming the component
      // method.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
