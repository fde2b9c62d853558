/*
 * injectMembers takes a model from the provider on each call and hands it to the static
 * injectViewmodel, which writes the activity's package-private field directly; that field access
 * needs this class to be in the same package.
 */
package com.evdanix.specialarea.view.activity;

import com.evdanix.specialarea.ViewModel.SpecialAreaModel;

import unnamed.MembersInjector;
import unnamed.Provider;

/** Fills RecordsActivity.specialAreaModel, as the generated records component calls it. */
public final class RecordsActivityMembersInjector implements MembersInjector<RecordsActivity> {
    private final Provider<SpecialAreaModel> viewModelProvider;

    public RecordsActivityMembersInjector(Provider<SpecialAreaModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(RecordsActivity instance) {
        injectViewmodel(instance, viewModelProvider.get());
    }

    public static void injectViewmodel(RecordsActivity instance, SpecialAreaModel viewmodel) {
        instance.specialAreaModel = viewmodel;
    }
}
