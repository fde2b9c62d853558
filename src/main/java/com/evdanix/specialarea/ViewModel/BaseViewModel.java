/*
 * Base ViewModel that keeps the Application; liveDataMap is a single static map created once at
 * class load and shared by every instance and subclass.
 */
package com.evdanix.specialarea.ViewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends AndroidViewModel {


    public static Map<Object, MutableLiveData> liveDataMap;
    static {
        liveDataMap = new HashMap<>();
    }

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The type argument is ignored; every call returns a new, empty MutableLiveData.
     */
    public  <T>  MutableLiveData<T>  getMutableLiveData(Type type){
        return new MutableLiveData<>();
    }





}
