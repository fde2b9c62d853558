/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.OnRebindCallback), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: told before and after a binding evaluates its expressions.
 */
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    /** Returns false to cancel this rebind. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
