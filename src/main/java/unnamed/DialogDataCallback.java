/*
 * Delivers a single-choice dialog's selected text together with a length.
 */
package unnamed;

/**
 * 单选对话框的数据回调
 *
 */
public interface DialogDataCallback {
    void getDialogDate(String selectDate, int selectLength);
}
