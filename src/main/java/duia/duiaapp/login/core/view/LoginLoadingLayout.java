package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame that shows either its content or a progress wheel over it while a call runs.
 */
public class LoginLoadingLayout extends FrameLayout {

    private final ProgressBar progress;

    public LoginLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        progress.bringToFront();
        progress.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        progress.setVisibility(View.GONE);
    }
}
