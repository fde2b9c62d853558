/*
 * Shows a hint bubble chosen by the TagId attribute. When inflation finishes, the tag indexes two
 * parallel resource arrays: PromptArray supplies the text, and PromptArrow supplies a code from 1
 * to 4 that selects which corner arrow shows. pad_size can override that arrow's side margin.
 * Visibility comes from ClassPreferences.isShowPrompt, and dismissing the bubble, by tapping the
 * text or calling hideView, records the tag through ClassPreferences.setPromptTag. The public
 * methods toggle the inner rl_layout container rather than this view.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.utils.ToolUtils;

public class PromptView extends RelativeLayout {

    private Context context;
    private RelativeLayout rl_layout;
    /**
     * 提示框，指向
     */
    private int tagId = -1, padSize = -1;
    /**
     * 不同的提示框，对应的箭头
     */
    private int[] typeList;

    /**
     * Only an XML constructor exists. TagId defaults to -1, which later skips building the prompt,
     * and pad_size defaults to -1, which keeps the layout's own arrow margin.
     */
    public PromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typearr = context.obtainStyledAttributes(attrs, R.styleable.PromptView);
        tagId = typearr.getInteger(R.styleable.PromptView_TagId, -1);
        padSize = typearr.getDimensionPixelOffset(R.styleable.PromptView_pad_size, -1);
        typearr.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a tag nothing is inflated and rl_layout stays null; isShown then returns false,
        // and the other public methods require a built prompt.
        if (tagId < 0) {
            return;
        }
        // tagId must be a valid index into both arrays, which are read as parallel lists.
        String[] typearr = context.getResources().getStringArray(R.array.PromptArray);
        typeList = context.getResources().getIntArray(R.array.PromptArrow);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tc_promptview, null);
        ImageView img_top_left, img_top_right, img_bottom_left, img_bottom_right;
        img_top_left = (ImageView) view.findViewById(R.id.img_top_left);
        img_top_right = (ImageView) view.findViewById(R.id.img_top_right);
        img_bottom_left = (ImageView) view.findViewById(R.id.img_bottom_left);
        img_bottom_right = (ImageView) view.findViewById(R.id.img_bottom_right);
        // Codes outside 1 to 4 show no arrow, and the later margin switch skips them as well.
        switch (typeList[tagId]) {
            case 1:
                //left_上
                img_top_left.setVisibility(View.VISIBLE);
                break;
            case 2:
                //right_上
                img_top_right.setVisibility(View.VISIBLE);
                break;
            case 3:
                //left_下
                img_bottom_left.setVisibility(View.VISIBLE);
                break;
            case 4:
                //right_下
                img_bottom_right.setVisibility(View.VISIBLE);
                break;
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_content);
        tv.setText(typearr[tagId]);
        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        rl_content.setBackground(ToolUtils.setDrawable(5, 0,
                R.color.cl_303132,
                R.color.cl_303132));
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        // Visibility comes from the stored preference for this tag, the same record that a
        // dismissal writes.
        if (ClassPreferences.isShowPrompt(context,tagId)) {
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            rl_layout.setVisibility(View.GONE);
        }
        // Tapping the text hides the bubble and records the tag through setPromptTag, the same two
        // steps hideView takes.
        BindingClickHelper.setOnClickListener(tv, new BaseListeners.ClickCallback(){
            @Override
            public void onClick(View v) {
                PromptView.this.rl_layout.setVisibility(View.GONE);
                ClassPreferences.setPromptTag(PromptView.this.context, PromptView.this.tagId);
            }
        });
        switch (typeList[tagId]) {
            case 1:
                RelativeLayout.LayoutParams lp_top_left = (LayoutParams) img_top_left.getLayoutParams();
                // padSize is compared with -1f after promotion to float: -1 keeps the margin from
                // the layout, and any other value replaces it in pixels. The params are edited
                // before addView, so the first layout already uses them.
                lp_top_left.leftMargin = padSize == -1f ? lp_top_left.leftMargin : padSize;
                break;
            case 2:
                RelativeLayout.LayoutParams lp_top_right = (LayoutParams) img_top_right.getLayoutParams();
                lp_top_right.rightMargin = padSize == -1f ? lp_top_right.rightMargin : padSize;
                break;
            case 3:
                RelativeLayout.LayoutParams lp_bot_left = (LayoutParams) img_bottom_left.getLayoutParams();
                lp_bot_left.leftMargin = padSize == -1f ? lp_bot_left.leftMargin : padSize;
                break;
            case 4:
                RelativeLayout.LayoutParams lp_bot_right = (LayoutParams) img_bottom_right.getLayoutParams();
                lp_bot_right.rightMargin = padSize == -1f ? lp_bot_right.rightMargin : padSize;
                break;
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    //================================================================
    public void hideView() {
        // Dismisses the prompt for good: it hides the bubble and records the tag, whereas goneView
        // only hides it.
        rl_layout.setVisibility(View.GONE);
        ClassPreferences.setPromptTag(context, tagId);
        invalidateView();
    }

    public void goneView() {
        // Hides only while the prompt is still due; once the prompt is recorded, the bubble is
        // left as it is.
        if (isNeedShow()) {
            rl_layout.setVisibility(View.GONE);
            invalidateView();
        }
    }

    public void showView() {
        // Re-derives visibility from the preference, so a dismissed prompt stays hidden.
        if (isNeedShow()) {
            rl_layout.setVisibility(View.VISIBLE);
        } else {
            rl_layout.setVisibility(View.GONE);
        }
        invalidateView();
    }

    public void invalidateView() {
        // invalidate must run on the UI thread, so other threads use postInvalidate, which
        // schedules the redraw on the main looper.
        requestLayout();
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    public boolean isShown() {
        // Reports the bubble container's own visibility rather than the view hierarchy's, and
        // returns false when no prompt was built.
        if (rl_layout == null) {
            return false;
        }
        return rl_layout.getVisibility() == View.VISIBLE;
    }

    public boolean isNeedShow() {
        return ClassPreferences.isShowPrompt(context,tagId);
    }

}
