/*
 * Redeclares the listener's call method to receive event arguments as varargs.
 */
package unnamed;

public interface VarargCallback extends EventHub.Listener {
    @Override
    public void call(Object... args);
}
