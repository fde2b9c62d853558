/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.ListChangeRegistry), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: tells an ObservableList's callbacks which range changed.
 */
package androidx.databinding;

/**
 * Each notification here allocates a new ListChanges, unlike AndroidX, which takes them from a
 * small synchronized pool and returns them after the callbacks run.
 */
public class ListChangeRegistry extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ListChangeRegistry.ListChanges> {
    private static final int ALL = 0;
    private static final int CHANGED = 1;
    private static final int INSERTED = 2;
    private static final int MOVED = 3;
    private static final int REMOVED = 4;

    static final class ListChanges {
        final int start;
        final int count;
        final int to;

        ListChanges(int start, int count, int to) {
            this.start = start;
            this.count = count;
            this.to = to;
        }
    }

    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ListChanges> NOTIFIER =
            new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ListChanges>() {
                @SuppressWarnings("unchecked")
                @Override
                public void onNotifyCallback(ObservableList.OnListChangedCallback callback, ObservableList sender, int kind, ListChanges c) {
                    switch (kind) {
                        case CHANGED:
                            callback.onItemRangeChanged(sender, c.start, c.count);
                            break;
                        case INSERTED:
                            callback.onItemRangeInserted(sender, c.start, c.count);
                            break;
                        case MOVED:
                            callback.onItemRangeMoved(sender, c.start, c.to, c.count);
                            break;
                        case REMOVED:
                            callback.onItemRangeRemoved(sender, c.start, c.count);
                            break;
                        default:
                            callback.onChanged(sender);
                            break;
                    }
                }
            };

    public ListChangeRegistry() {
        super(NOTIFIER);
    }

    public void notifyChanged(ObservableList list) {
        notifyCallbacks(list, ALL, null);
    }

    public void notifyChanged(ObservableList list, int start, int count) {
        notifyCallbacks(list, CHANGED, new ListChanges(start, count, 0));
    }

    public void notifyInserted(ObservableList list, int start, int count) {
        notifyCallbacks(list, INSERTED, new ListChanges(start, count, 0));
    }

    public void notifyMoved(ObservableList list, int from, int to, int count) {
        notifyCallbacks(list, MOVED, new ListChanges(from, count, to));
    }

    public void notifyRemoved(ObservableList list, int start, int count) {
        notifyCallbacks(list, REMOVED, new ListChanges(start, count, 0));
    }
}
