package unnamed;

/**
 * 接口返回的数据格式
 * @param <T>
 */
public class ApiResult<T> {
    /**
     * ApiResultCallback treats only stateSuccess (0) as success. stateNormal (1), stateFailure (-1) and
     * any other value go to onException.
     */
    public static int stateNormal = 1;
    public static int stateSuccess = 0;
    public static int stateFailure = -1;
    private int state; //状态码
    private T resInfo; //数据
    private String stateInfo; //状态码的信息

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }
}
