/*
 * Wires the dependencies that give a SpecialAreaMainFragment its SpecialAreaModel. The parent
 * AppComponent supplies a repository manager through an adapter. The SpecialAreaModule turns that
 * manager into four services, and its getViewModel attaches those services to the model it holds.
 * inject runs this chain on each call and stores the resulting model in the fragment through the
 * members injector. The builder must receive both the module and the AppComponent.
 */
package unnamed;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragmentMembersInjector;

public final class DaggerSpecialAreaMainFragmentComponent implements SpecialAreaMainFragmentComponent {
  /**
   * Adapts AppComponent.repositoryManager into the Provider form that the service factories take.
   */
  private SpecialAreaRepositoryProvider repositoryManagerAdapter;

  private Provider<SpecialAreaDataImpl> userServiceProvider;

  private Provider<VideoDataImpl> videoServiceProvider;

  private Provider<SpecialAreaRepository> specialServiceProvider;

  private Provider<LogisticsRepository> logisticsServiceProvider;

  private Provider<SpecialAreaModel> viewModelProvider;

  /**
   * The constructor only calls initialize; the builder has already checked both inputs.
   */
  private DaggerSpecialAreaMainFragmentComponent(DaggerSpecialAreaMainFragmentComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerSpecialAreaMainFragmentComponentBuilder builder() {
    return new DaggerSpecialAreaMainFragmentComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DaggerSpecialAreaMainFragmentComponentBuilder builder) {
    this.repositoryManagerAdapter = new SpecialAreaRepositoryProvider(builder.appComponent);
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
  public void inject(SpecialAreaMainFragment fragment) {
    injectSpecialAreaMainFragment(fragment);
  }

  private SpecialAreaMainFragment injectSpecialAreaMainFragment(SpecialAreaMainFragment instance) {
    // Calling get runs the model factory, which hands the services it obtains to the module's
    // getViewModel before the fragment receives the model.
    SpecialAreaMainFragmentMembersInjector.injectViewmodel(instance, viewModelProvider.get());
    return instance;
  }

  public static final class DaggerSpecialAreaMainFragmentComponentBuilder {
    private SpecialAreaModule specialAreaModule;

    private AppComponent appComponent;

    /**
     * Private, so callers must go through the static builder().
     */
    private DaggerSpecialAreaMainFragmentComponentBuilder() {}

    public SpecialAreaMainFragmentComponent build() {
      // Both inputs are required; whichever is missing first causes an IllegalStateException
      // carrying that type's canonical name.
      if (specialAreaModule == null) {
        throw new IllegalStateException(SpecialAreaModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSpecialAreaMainFragmentComponent(this);
    }

    public DaggerSpecialAreaMainFragmentComponentBuilder specialAreaModule(
        SpecialAreaModule specialAreaModule) {
      // A null module is rejected at the setter.
      this.specialAreaModule = Preconditions.checkNotNull(specialAreaModule);
      return this;
    }

    public DaggerSpecialAreaMainFragmentComponentBuilder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected at the setter as well.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Each get goes back to the parent AppComponent rather than keeping a manager of its own.
   */
  private static class SpecialAreaRepositoryProvider implements Provider<RepositoryManager> {
    private final AppComponent appComponent;

    SpecialAreaRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RepositoryManager get() {
      // A null from AppComponent.repositoryManager fails here, with a message naming the component
      // method.
      return Preconditions.checkNotNull(
          appComponent.repositoryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
