package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shrinks the activity's content child to the visible window height while the soft keyboard shows,
 * and restores its first measured height afterwards.
 */
public class SoftInputAdjuster {

	/** the content view of the activity */
	private View contentView;

	/** The usable height measured on the previous layout pass */
	private int usableHeightPrevious;

	/** The height of the content view on its first layout */
	private int originalHeight;

	/** The layout params of the contentview */
	private FrameLayout.LayoutParams contentLayoutParams;

	/** Whether the first layout pass has not happened yet */
	private boolean firstLayout = true;

	/** extra height added while the keyboard is shown (never assigned, so 0) */
	private int statusBarHeight;

	/**
	 * No reference is returned; the registered layout listener keeps the instance alive for the
	 * view tree's lifetime.
	 */
	public static void assistActivity(Activity activity) {
		new SoftInputAdjuster(activity);
	}

	private SoftInputAdjuster(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		// The content frame must already have a child, so this is called after setContentView.
		contentView = content.getChildAt(0);

		/*
		 * Manipulate the layout parameters of the content view by
		 * adding/removing its height when a global layout occurs.
		 */
		ViewTreeObserver observer = contentView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Captured on the first layout, before any keyboard resize, because it is the
				// height restored later.
				if (firstLayout) {
					originalHeight = contentView.getHeight();
					firstLayout = false;
				}
				possiblyResizeChildOfContent();
			}
		});
		contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		// check if there is a need to transform the layout
		int usableHeightNow = computeUsableHeight();
		// Only a change in visible height triggers a resize, so the layout pass that requestLayout
		// causes does not repeat the work.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = contentView.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;

			/*
			 * if the height is different more than 1/4 of the display area we
			 * assume the soft keyboard is visible
			 */
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// For example, root 2000 and visible 1200 give a difference of 800, which is over
				// 500, so the height becomes 1200. statusBarHeight adds 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

					// keyboard probably just became visible -> shrink the layout
					contentLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
				} else {
					// below 4.4
					contentLayoutParams.height = usableHeightSansKeyboard - heightDifference;
				}
			} else {
				// keyboard probably just became hidden -> enlarge the layout
				contentLayoutParams.height = originalHeight;
			}
			contentView.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	/**
	 * Compute the usable height of the content view as the height of the
	 * visible display frame of the window.
	 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top; // visible size
	}

}
