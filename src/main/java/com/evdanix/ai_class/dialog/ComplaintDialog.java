/*
 * Bottom sheet that shows one feedback entry (its content, the reply and two timestamps) and lets
 * the user rate it with stars and write a comment of up to 500 characters. Tapping the comment
 * area opens ComplaintInputDialog as a child dialog and copies its result back. A tap that ends a
 * drag is ignored through the shared scrolled flag, which the text view's movement method sets.
 * Each bottom button passes the feedback id, its own type code, the star count and the comment to
 * EvaluationListener, then dismisses. setData must come first, because the entry is read once in
 * onActivityCreated.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.view.RatingBarView;
import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

public class ComplaintDialog extends BaseDialogHelper {

    TextView complaintContent;
    EvaluationListener listener;
    FeedbackBean feedback;

    /**
     * touchStartY holds the Y of the first MOVE event of a gesture, and 0 means it is not yet set.
     * ACTION_UP resets both fields to 0 for the next gesture.
     */
    float touchStartY = 0f;
    float touchLastY = 0f;
    /**
     * Set by the movement method once a drag passes 5px. The click handler reads and clears it, so
     * a drag does not also open the editor.
     */
    private boolean scrolled = false;

    public static ComplaintDialog getInstance() {
        ComplaintDialog complaintDialog = new ComplaintDialog();
        complaintDialog.setCanceledBack(true);
        // Only the back key closes this sheet; a touch outside it does not.
        complaintDialog.setCanceledOnTouchOutside(false);
        complaintDialog.setGravity(Gravity.BOTTOM);
        complaintDialog.setWidth(1);
        complaintDialog.setAnimations(R.style.complaintDialogAnim);
        return complaintDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_complaint_layout, container, false);
    }

    /**
     * Returns this so calls can be chained. If either value is null, both buttons only dismiss,
     * and the date and content fields keep their layout defaults.
     */
    public ComplaintDialog setData(FeedbackBean feedback, EvaluationListener listener) {
        this.feedback = feedback;
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        final TextView lengthView = view.findViewById(R.id.tv_length);
        complaintContent = view.findViewById(R.id.tv_complaint_content);
        // The custom movement method keeps the text scrollable inside its box while it watches the
        // same touches for the drag check.
        complaintContent.setMovementMethod(new ScrollingMovementMethod() {
            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        //手指接触到屏幕
                        scrolled = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The start Y comes from the first MOVE, not from DOWN. For example, a
                        // first move at 100 followed by one at 107 gives a distance of 7, which is
                        // over 5 and marks the gesture as scrolled.
                        if (touchStartY == 0) {
                            touchStartY = event.getY();
                        }
                        touchLastY = event.getY();

                        // a move of more than 5px counts as scrolling, so the following click is ignored
                        if (Math.abs(touchStartY - touchLastY) > 5.0f) {
                            scrolled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //手指离开屏幕
                        touchStartY = 0f;
                        touchLastY = 0f;
                        break;
                }
                // Always hand the event on, so the actual scrolling still happens.
                return super.onTouchEvent(widget, buffer, event);
            }
        });

        BindingClickHelper.clicks(complaintContent, new ClickCallback() {
            @Override
            public void onClick(View v) {
                // A click that follows a drag only clears the flag, so the next genuine tap opens
                // the editor.
                if (!scrolled) {
                    ComplaintInputDialog inputDialog = ComplaintInputDialog.getInstance();
                    // The placeholder text is not passed to the editor, which then opens empty.
                    if (!complaintContent.getText().toString().equals("请填写服务感受…")) {
                        inputDialog.setText(complaintContent.getText().toString());
                    }
                    inputDialog.setDismissCallBack(new ComplaintInputDialog.DismissCallBack() {
                        @Override
                        public void disMissCallBack(String response) {
                            if (ToolUtils.checkString(response)) {
                                // Longer input is cut to 500 characters. For example, a
                                // 520-character reply keeps its first 500 and the counter reads
                                // 500/500.
                                if (response.length() > 500) {
                                    response = response.substring(0, 500);
                                }
                                complaintContent.setText(response);
                                lengthView.setText(response.length() + "/500");
                            } else {
                                complaintContent.setText("请填写服务感受…");
                                lengthView.setText("0/500");
                            }
                        }
                    });
                    // Shown through the child fragment manager, so the editor belongs to this
                    // dialog.
                    inputDialog.show(getChildFragmentManager(), "");
                } else {
                    scrolled = false;
                }
            }
        });

        final RatingBarView ratingView = view.findViewById(R.id.rating_view);
        final TextView levelView = view.findViewById(R.id.tv_complaint_level);
        ratingView.setOnStarChangeListener(new RatingBarView.OnStarChangeListener() {
            @Override
            public void OnStarChanged(float mark, int value) {
                // Star counts 0 to 4 map to five labels from lowest to highest rating. Any other
                // value leaves the label unchanged.
                if (value == 0) {
                    levelView.setText("非常失望");
                } else if (value == 1) {
                    levelView.setText("失望");
                } else if (value == 2) {
                    levelView.setText("一般");
                } else if (value == 3) {
                    levelView.setText("满意");
                } else if (value == 4) {
                    levelView.setText("非常满意");
                }
            }
        });

        View tvNoEvaluation = view.findViewById(R.id.tv_no_evaluation);
        tvNoEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a listener and a feedback entry are needed to report; without them the
                // button only dismisses. The placeholder is sent as an empty string, and this
                // button passes type code 3.
                if (listener != null && feedback != null) {
                    String content = complaintContent.getText().toString().equals("请填写服务感受…") ? "" : complaintContent.getText().toString();
                    // The int cast truncates the float star count, so a selection of 3.5 would be
                    // sent as 3.
                    listener.evaluationClick(feedback.getId(), 3, (int) ratingView.getmSelectedNumber(), content);
                }
                dismiss();
            }
        });

        View tvEvaluation = view.findViewById(R.id.tv_evaluation);
        BindingClickHelper.clicks(tvEvaluation, new ClickCallback() {
            @Override
            public void onClick(View v) {
                if (listener != null && feedback != null) {
                    String content = complaintContent.getText().toString().equals("请填写服务感受…") ? "" : complaintContent.getText().toString();
                    // Same report as the other button, but with type code 1.
                    listener.evaluationClick(feedback.getId(), 1, (int) ratingView.getmSelectedNumber(), content);
                }
                dismiss();
            }
        });

        TextView tvTime1 = view.findViewById(R.id.tv_date1);
        TextView tvTime2 = view.findViewById(R.id.tv_date2);

        TextView tvContent1 = view.findViewById(R.id.tv_content1);
        TextView tvContent2 = view.findViewById(R.id.tv_content2);
        // Without a feedback entry the four fields keep their layout text. Both timestamps use the
        // same full date-time pattern.
        if (feedback != null) {
            tvTime1.setText(DateUtils.getFormatDate(feedback.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            tvTime2.setText(DateUtils.getFormatDate(feedback.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            tvContent1.setText(feedback.getContent());
            tvContent2.setText(feedback.getFeedback());
        }
    }


    /**
     * Receives the feedback id, the button's type code, the truncated star count and the comment,
     * which is empty when the placeholder was still showing.
     */
    public interface EvaluationListener {
        void evaluationClick(int id, int showType, int score, String content);
    }
}
