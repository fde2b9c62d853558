package com.evdanix.guide.base;

import androidx.lifecycle.ViewModel;

/**
 * The base of the guide's view models.
 */
public class BaseViewModel extends ViewModel {
}
