package duia.living.sdk.core.base.basemvp;

/**
 * The presenter of a living screen: holds its view between attachView and detachView and follows
 * the screen's lifecycle (resume, pause, stop, destroy), which a screen's presenter overrides.
 */
public class LivingSdkBasePresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
