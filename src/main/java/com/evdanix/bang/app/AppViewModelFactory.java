/*
 * Builds view models by reflection and hands every one the same Application and bang repository,
 * both held by a single process-wide factory. The course repository is built separately, the first
 * time it is asked for.
 */
package com.evdanix.bang.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.data.KeTangRepository;

import java.lang.reflect.InvocationTargetException;

/**
 * Makes the bang view models: each gets the Application and the bang repository (its
 * (Application, BangRepository) constructor).
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built factory without
     * taking the lock.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private final BangRepository mRepository;

    private KeTangRepository mKeTangRepository;

    /**
     * Only the first call's application is kept. Later calls return the existing factory and
     * ignore their argument.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application, Injection.provideBangRepository());
                }
            }
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, BangRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /** The course (ketang) server's repository, made on first use. */
    public synchronized KeTangRepository getmKeTangRepository() {
        if (mKeTangRepository == null) {
            mKeTangRepository = Injection.provideKeTangRepository();
        }
        return mKeTangRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // getConstructor finds only a public constructor taking exactly (Application,
            // BangRepository). A class without one, or whose constructor throws, ends in
            // IllegalArgumentException with the cause attached.
            return modelClass.getConstructor(Application.class, BangRepository.class).newInstance(mApplication, mRepository);
        } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
