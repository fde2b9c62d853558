/*
 * Sets SpecialAreaMainFragment's model field from a provider: injectMembers gets a model from the
 * provider and passes it to the static injectViewmodel, which writes the package-visible field
 * directly.
 */
package com.evdanix.specialarea.view.fragment;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;

import unnamed.MembersInjector;
import unnamed.Provider;

public final class SpecialAreaMainFragmentMembersInjector implements MembersInjector<SpecialAreaMainFragment> {
  private final Provider<SpecialAreaModel> viewModelProvider;

  public SpecialAreaMainFragmentMembersInjector(Provider<SpecialAreaModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SpecialAreaMainFragment> create(Provider<SpecialAreaModel> viewModelProvider) {
    return new SpecialAreaMainFragmentMembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SpecialAreaMainFragment instance) {
    // Calls get() once per injection; whether every fragment gets the same model depends on how
    // the provider is bound.
    injectViewmodel(instance, viewModelProvider.get());
  }

  public static void injectViewmodel(SpecialAreaMainFragment instance, SpecialAreaModel viewmodel) {
    instance.specialAreaModel = viewmodel;
  }
}
