/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.ObservableField), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: a value holder that notifies its observers when set to another value.
 */
package androidx.databinding;

import java.io.Serializable;

public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    /** A field that notifies its own observers whenever one of the dependencies changes. */
    public ObservableField(Observable... dependencies) {
        if (dependencies != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable dependency : dependencies) {
                dependency.addOnPropertyChangedCallback(callback);
            }
        }
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
