package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer that does nothing unless told: subclasses override the steps they need. */
public class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
