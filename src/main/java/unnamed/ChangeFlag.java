/*
 * Immutable holder of a single boolean saying whether a change happened.
 */
package unnamed;

public class ChangeFlag {

    private boolean changed;

    public ChangeFlag(boolean flag) {
        this.changed = flag;
    }

    public boolean isChange() {
        return changed;
    }

}
