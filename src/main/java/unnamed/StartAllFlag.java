/*
 * Holds one mutable startAll flag with a getter and setter.
 */
package unnamed;

public class StartAllFlag {
    boolean startAll;

    public boolean isstartall(){
        return startAll;
    }

    public void setIsstartall(boolean isstartall){
        this.startAll = isstartall;
    }
}
