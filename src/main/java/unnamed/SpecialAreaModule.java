/*
 * Holds one SpecialAreaModel obtained from ViewModelProviders for either a fragment or an
 * activity. It builds data services around a repository manager, and getViewModel attaches the
 * given services to the held model and returns it.
 */
package unnamed;

import androidx.lifecycle.ViewModelProviders;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;
import com.evdanix.specialarea.view.activity.RecordsActivity;
import com.evdanix.specialarea.view.fragment.SpecialAreaMainFragment;

public class SpecialAreaModule {

  public RecordsActivity recordsActivity;

  SpecialAreaModel viewModel;

  public SpecialAreaMainFragment fragment;

  /**
   * Only fragment is set here; recordsActivity stays null when this constructor is used.
   */
  public SpecialAreaModule(SpecialAreaMainFragment fragment){
    this.fragment = fragment;
    // ViewModelProviders scopes the model to the fragment, so this is the instance the fragment
    // itself gets from its view model store.
    viewModel = ViewModelProviders.of(fragment).get(SpecialAreaModel.class);
  }

  public SpecialAreaModule(RecordsActivity recordsActivity){
    this.recordsActivity = recordsActivity;
    // Scopes the model to the activity instead, leaving fragment null.
    viewModel = ViewModelProviders.of(recordsActivity).get(SpecialAreaModel.class);
  }

  public SpecialAreaDataImpl getUserService(RepositoryManager manager){
    // Each service getter builds a new object around the given manager on every call.
    return new SpecialAreaDataImpl(manager);
  }

  public SpecialAreaModel getViewModel(SpecialAreaDataImpl userService,VideoDataImpl videoService,SpecialAreaRepository specialService,LogisticsRepository logisticsService){
    // Services are assigned to the held model, so callers share one model object and each call
    // replaces its fields: userService goes to userApi, specialService to learnApi, videoService
    // to specialApi and logisticsService to logisticsApi.
    SpecialAreaModel model = this.viewModel;
    model.userApi = userService;
    model.learnApi = specialService;
    model.specialApi = videoService;
    model.logisticsApi = logisticsService;
    return model;
  }

  public VideoDataImpl getVideoService(RepositoryManager manager){
    return new VideoDataImpl(manager);
  }

  public SpecialAreaRepository getSpecialService(RepositoryManager manager){
    return  new SpecialAreaRepository(manager);
  }

  public LogisticsRepository getLogsticsService(RepositoryManager manager){
    return new LogisticsRepository(manager);
  }
}
