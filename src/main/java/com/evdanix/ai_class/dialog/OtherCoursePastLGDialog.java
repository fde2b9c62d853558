/*
 * Shows a bottom dialog that lists the classes returned by getSitInOnExpireClasses for the stored
 * typeId and studentId. getInstance fills the four fields and installs a dismiss listener.
 * onActivityCreated restores the fields from a saved bundle, shows the loading view and starts the
 * request. The observer then swaps in either the list, backed by OtherCoursePastAdapter with
 * classId, or the empty view. The Disposable captured in onSubscribe is shared by the dismiss
 * listener and onDestroyView, so whichever runs first cancels the request and clears the field.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.ToolUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import unnamed.AiClassApiService;

public class OtherCoursePastLGDialog extends BottomAnimDialog implements BaseListeners.ClickCallback {
    /**
     * classId is never sent with the request; it is only handed to the adapter. A value of 0
     * counts as unset when state is saved.
     */
    private int studentId, typeId, classId;
    private String title;
    /**
     * The in-flight request. It is kept so that dismiss or view destruction can cancel it.
     */
    private Disposable disposable;

    public static OtherCoursePastLGDialog getInstance(int classId,int studentId,int typeId,String title) {
        OtherCoursePastLGDialog dialog = new OtherCoursePastLGDialog();
        dialog.init(true, R.id.clt_other_past);
        // The listener reads dialog.disposable at dismiss time, not at creation, so it cancels
        // whatever request is pending then. Nulling the field keeps a later onDestroyView from
        // disposing twice.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                if(dialog.disposable!=null) {
                    dialog.disposable.dispose();
                    dialog.disposable=null;
                }
            }
        });
        dialog.studentId=studentId;
        dialog.typeId=typeId;
        dialog.classId=classId;
        dialog.title=title;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_other_course_past, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fields are restored only on recreation. Keys that were not saved read back as 0 or null,
        // which matches the values onSaveInstanceState skipped.
        if(savedInstanceState!=null) {
            studentId = savedInstanceState.getInt("classStudentId");
            typeId = savedInstanceState.getInt("classTypeId");
            classId=savedInstanceState.getInt("classId");
            title=savedInstanceState.getString("title");
        }
        View contentView = getView();
        if (contentView != null) {
            final RecyclerView rlv_other_past = contentView.findViewById(R.id.rlv_other_past);
            contentView.findViewById(R.id.clt_other_past).setBackground(ToolUtils.setDrawableLR(20,0,R.color.cl_ffffff,R.color.cl_ffffff));
            rlv_other_past.setLayoutManager(new LinearLayoutManager(getContext()));
            final View ll_empty_other_past = contentView.findViewById(R.id.ll_empty_other_past);
            final View pv_load_other_past = contentView.findViewById(R.id.pv_load_other_past);
            TextView tv_title_other_past_second = contentView.findViewById(R.id.tv_title_other_past_second);
            // When title is null or ToolUtils.checkString rejects it, the layout's own title text
            // stays.
            if(ToolUtils.checkString(title)) {
                tv_title_other_past_second.setText(title);
            }
            BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.tv_cancel_other_past), this);
            BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.cl_root_other_past), this);
            // The dialog starts in the loading state, with only the progress view visible until
            // one of the observer callbacks replaces it.
            pv_load_other_past.setVisibility(View.VISIBLE);
            ll_empty_other_past.setVisibility(View.GONE);
            rlv_other_past.setVisibility(View.GONE);
            // Only typeId and studentId go to the service. RxSchedulers.compose() is applied
            // before subscribing, and the observer below owns every later view change.
            ServiceGenerator.getService(AiClassApiService.class).getSitInOnExpireClasses(typeId, studentId).compose(RxSchedulers.compose()).subscribe(new BaseObserver() {
                @Override
                protected void onSuccess(Object entity) {
                    // entity is cast to a raw List and passed on unchecked, so its elements must
                    // be OtherClassBean for the adapter to read them.
                    showClasses((List)entity);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                    // Stores the subscription so dismiss and onDestroyView can cancel it.
                    OtherCoursePastLGDialog.this.disposable=d;
                }

                protected void showClasses(List<OtherClassBean> list) {
                    // Views change only while the dialog is still showing, so a response that
                    // arrives after it is hidden leaves them alone.
                    if (OtherCoursePastLGDialog.this.getDialog().isShowing()) {
                        // When ToolUtils.checkList accepts the list, the RecyclerView is shown
                        // with a new adapter. Otherwise the empty view is shown, just as on
                        // failure.
                        if (ToolUtils.checkList(list)) {
                            pv_load_other_past.setVisibility(View.GONE);
                            ll_empty_other_past.setVisibility(View.GONE);
                            rlv_other_past.setVisibility(View.VISIBLE);
                            rlv_other_past.setAdapter(new OtherCoursePastAdapter(OtherCoursePastLGDialog.this.getContext(), list,classId));
                        } else {
                            pv_load_other_past.setVisibility(View.GONE);
                            ll_empty_other_past.setVisibility(View.VISIBLE);
                            rlv_other_past.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // onError and onException both end in the same empty state as an empty result,
                    // so there is no separate error view.
                    if (OtherCoursePastLGDialog.this.getDialog().isShowing()) {
                        pv_load_other_past.setVisibility(View.GONE);
                        ll_empty_other_past.setVisibility(View.VISIBLE);
                        rlv_other_past.setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    super.onException(baseModel);
                    if (OtherCoursePastLGDialog.this.getDialog().isShowing()) {
                        pv_load_other_past.setVisibility(View.GONE);
                        ll_empty_other_past.setVisibility(View.VISIBLE);
                        rlv_other_past.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the cancel text and the root container dismiss the dialog.
        if (id == R.id.tv_cancel_other_past || id == R.id.cl_root_other_past) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero ids and titles that checkString rejects are not written. After recreation they read
        // back as 0 and null; for example, studentId 0 stays 0.
        if(studentId!=0) {
            outState.putInt("classStudentId",studentId);
        }
        if(typeId!=0) {
            outState.putInt("classTypeId",typeId);
        }
        if(classId!=0) {
            outState.putInt("classId",classId);
        }
        if(ToolUtils.checkString(title)) {
            outState.putString("title",title);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing before super.onDestroyView keeps the observer from updating views that are
        // being torn down. Clearing the field turns a later dismiss listener call into a no-op.
        if(disposable!=null) {
            disposable.dispose();
            disposable=null;
        }
        super.onDestroyView();
    }
}
