/*
 * Mutable pair of any object with an int index. The constructor takes the object first and then
 * the index; both can be replaced through setters.
 */
package unnamed;

public class IndexedObject {
    private int index;
    private Object object;

    public IndexedObject(Object object, int index){
        super();
        this.object = object;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
