package unnamed;

/**
 * VideoDownWrapper runs its Callback2 from refreshUI and leaves showToast empty.
 */
public interface UiCallback {

    void refreshUI();

    void showToast(String toast);

}
