/*
 * Builds the dialog for face checks that are used up. Each getInstance call gives a fresh dialog,
 * and both buttons dismiss it before doing anything else.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.FaceLoginHelper;

/**
 * Tells the user that today's face checks are used up; "contact" hands over to customer service.
 */
public class FaceCountOverDialog extends BaseDialogHelper {

    public static FaceCountOverDialog getInstance() {
        return new FaceCountOverDialog();
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_dialog_face_count_over, container, false);
        view.findViewById(R.id.tv_face_over_contact).setOnClickListener(v -> {
            // Closing first means the hand-over to customer service runs with this dialog already
            // gone, whatever startZhichi then shows.
            dismiss();
            FaceLoginHelper.getInstance().startZhichi();
        });
        view.findViewById(R.id.tv_face_over_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
