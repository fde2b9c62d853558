package unnamed;

/**
 * The textbook read filter chosen on TextbookActivity, posted to its textbook list: 0 all, 1 unread, 2 read.
 */
public class ResultCode {
    private final int code;

    public ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
