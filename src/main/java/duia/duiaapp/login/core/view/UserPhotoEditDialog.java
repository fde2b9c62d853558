/*
 * A plain Dialog that sets its layout in onCreate. It turns taps on camera and album into a
 * position passed to the listener, and cancel only dismisses it.
 */
package duia.duiaapp.login.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import duia.duiaapp.login.R;

/**
 * Asks where the new avatar comes from: position 0 the camera, 1 the gallery.
 */
public class UserPhotoEditDialog extends Dialog {

    public interface OnPositionClickListener {
        void onClick(int position);
    }

    private OnPositionClickListener listener;

    /**
     * themeResId is the style the caller chooses for the dialog window.
     */
    public UserPhotoEditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_photo_edit);
        findViewById(R.id.tv_photo_camera).setOnClickListener(v -> choose(0));
        findViewById(R.id.tv_photo_album).setOnClickListener(v -> choose(1));
        findViewById(R.id.tv_photo_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismisses first, then reports 0 or 1 to the listener. With no listener set, the tap just
     * closes the dialog.
     */
    private void choose(int position) {
        dismiss();
        if (listener != null) {
            listener.onClick(position);
        }
    }
}
