package pay.clientZfb.net;

/**
 * The pay server's answer: state 0 is success, stateInfo its message, resInfo the result.
 */
public class BaseModel<T> {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
