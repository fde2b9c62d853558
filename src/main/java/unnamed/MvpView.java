package unnamed;

/**
 * What a screen is to its presenter in the tool_core MVP classes (MvpActivity, MvpFragment,
 * BasePresenter): a marker that the view interfaces extend.
 */
public interface MvpView {
}
