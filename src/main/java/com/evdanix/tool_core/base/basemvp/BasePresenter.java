/*
 * Holds a view given at construction and a model the subclass creates. As a destroy observer, it
 * destroys the model and then drops it, while the view reference is kept.
 */
package com.evdanix.tool_core.base.basemvp;

import unnamed.Destroyable;
import unnamed.DestroyObserver;
import unnamed.MvpView;

public abstract class BasePresenter<M extends Destroyable,V extends MvpView> implements DestroyObserver {
    private V mView;
    private M mModel;

    //BasePresenter需要关联Model和View
    public BasePresenter(V view){
        this.mView =view;
        // createModel runs inside the constructor, before subclass field initializers, so it must
        // not rely on subclass fields.
        this.mModel = createModel();
    }

    //创建子类的Model
    abstract protected M createModel();

    //销毁Model
    @Override
    public void onDestroy() {
        if(mModel != null) mModel.onDestroy();
        mModel = null;
    }

    public V getView(){
        return mView;
    }

    public M getModel(){
        return mModel;
    }

}
