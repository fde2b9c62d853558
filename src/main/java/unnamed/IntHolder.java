/*
 * Wraps one mutable public int so it can be passed around and changed by reference.
 */
package unnamed;

public class IntHolder{
    public int value;

    public IntHolder(int value){
        this.value = value;
    }
}
