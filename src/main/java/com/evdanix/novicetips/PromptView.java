/*
 * Shows a dismissible tip bubble: a rounded, colored box holding text, an optional close icon and
 * at most one of four corner arrows, inflated from the promptview layout and added to this layout.
 * Each constructor fills the fields and then calls initView, which builds the views from them, so
 * the fields must be set before that call. Whether the bubble starts visible comes from
 * PromptPrefs under the key PROMPTVIEW plus tagId, defaulting to shown. Dismissing by tap or
 * hideView stores false there, so the tip stays hidden in later instances with the same tagId.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PromptView extends RelativeLayout {

    /**
     * Prefix of the preference key: tagId 7 gives "PromptView_7", so views sharing a tagId share
     * one dismissed flag.
     */
    public static final String PROMPTVIEW = "PromptView_";
    public ClickListener clickListener;
    private RelativeLayout rl_layout;
    private int tagId=-1;
    /**
     * -1 means no explicit arrow offset, and initView then keeps the arrow's margin from the
     * layout.
     */
    private int padSize=-1;
    private String text;
    /**
     * Colors are RRGGBB hex without '#'; initView prepends it, and UiUtils.setDrawable also adds
     * the alpha.
     */
    private String bg_color="2A2A2A";
    private String tv_color="ffffff";
    private int arrow_direction;
    TextView tv_content;
    private boolean show_close = true;
    private Context context;

    public PromptView(Context context, int tagId, int padSize, String text, int arrow_direction, String bg_color) {
        super(context);
        this.context=context;
        this.tagId=tagId;
        this.padSize=padSize;
        this.text=text;
        this.arrow_direction=arrow_direction;
        this.bg_color=bg_color;
        initView();
    }

    /**
     * Leaves padSize at -1, so the arrow keeps its layout margin; text color and close icon keep
     * their field defaults.
     */
    public PromptView(Context context, int tagId, String text, int arrow_direction, String bg_color) {
        super(context);
        this.context=context;
        this.tagId=tagId;
        this.text=text;
        this.arrow_direction=arrow_direction;
        this.bg_color=bg_color;
        initView();
    }

    public PromptView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PromptView);
        tagId = a.getInteger(R.styleable.PromptView_tagId,-1);
        padSize = a.getDimensionPixelOffset(R.styleable.PromptView_pad_size,-1);
        text = a.getString(R.styleable.PromptView_text);
        arrow_direction = a.getInteger(R.styleable.PromptView_arrow_direction,0);
        bg_color = a.getString(R.styleable.PromptView_bg_color);
        tv_color = a.getString(R.styleable.PromptView_tv_color);
        show_close = a.getBoolean(R.styleable.PromptView_show_close, true);
        a.recycle();
        // getString returns null for an unset attribute, and "#null" would make Color.parseColor
        // throw, so missing or blank colors fall back to the defaults before initView runs.
        if(!UiUtils.checkString(bg_color)){
            bg_color="2A2A2A";
        }
        if(!UiUtils.checkString(tv_color)){
            tv_color="ffffff";
        }
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.promptview, null);
        ImageView img_top_left = (ImageView) view.findViewById(R.id.img_top_left);
        ImageView img_top_right = (ImageView) view.findViewById(R.id.img_top_right);
        ImageView img_bottom_left = (ImageView) view.findViewById(R.id.img_bottom_left);
        ImageView img_bottom_right = (ImageView) view.findViewById(R.id.img_bottom_right);
        // Values 1 to 4 pick the top-left, top-right, bottom-left or bottom-right arrow; any other
        // value, including the XML default 0, makes no arrow visible here.
        switch (arrow_direction){
            case 1:
                img_top_left.setVisibility(View.VISIBLE);
                break;
            case 2:
                img_top_right.setVisibility(View.VISIBLE);
                break;
            case 3:
                img_bottom_left.setVisibility(View.VISIBLE);
                break;
            case 4:
                img_bottom_right.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(text);
        tv_content.setTextColor(Color.parseColor("#"+tv_color));

        if(show_close){
            Drawable drawable = getResources().getDrawable(R.drawable.v3_0_white_error);
            // setCompoundDrawables draws nothing useful without bounds; the minimum size draws the
            // icon at its natural size to the right of the text.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_content.setCompoundDrawables(null, null, drawable,null);
        }

        RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        // Corner radius of 5dp in pixels, e.g. 8 px at density 1.5; border width 0 and alpha 0xff
        // give an opaque fill with no stroke.
        int dimens = UiUtils.dip2px(context,5);
        rl_content.setBackgroundDrawable(UiUtils.setDrawable( dimens,0,bg_color,bg_color,0xff));

        rl_layout= (RelativeLayout) view.findViewById(R.id.rl_layout);

        // A missing key counts as true, so a new tagId shows the tip until it is dismissed.
        if(PromptPrefs.getBooleanData(context,PROMPTVIEW+tagId,true)){
            rl_layout.setVisibility(View.VISIBLE);
        }else{
            rl_layout.setVisibility(View.GONE);
        }

        tv_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismissal: it is called instead, and the
                // bubble is neither hidden nor recorded as dismissed unless the listener calls
                // hideView.
                if (clickListener!=null){
                    clickListener.click();
                }else{
                    rl_layout.setVisibility(View.GONE);
                    PromptPrefs.saveBooleanData(context, PROMPTVIEW+tagId,false);
                }

            }
        });
        // The edited params object is the one the arrow already holds, so changing it before
        // addView is enough for the first layout pass to use the new margin.
        switch (arrow_direction){
            case 1:
                RelativeLayout.LayoutParams params = (LayoutParams) img_top_left.getLayoutParams();
                params.leftMargin=padSize==-1?params.leftMargin:padSize;
                break;
            case 2:
                RelativeLayout.LayoutParams params2 = (LayoutParams) img_top_right.getLayoutParams();
                params2.rightMargin=padSize==-1?params2.rightMargin:padSize;
                break;
            case 3:
                RelativeLayout.LayoutParams params3 = (LayoutParams) img_bottom_left.getLayoutParams();
                params3.leftMargin=padSize==-1?params3.leftMargin:padSize;
                break;
            case 4:
                RelativeLayout.LayoutParams params4 = (LayoutParams) img_bottom_right.getLayoutParams();
                params4.rightMargin=padSize==-1?params4.rightMargin:padSize;
                break;
            default:
                break;
        }
        addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 隐藏提示
     */
    public void hideView(){
        // Unlike goneView, this records dismissal with a synchronous commit, so new instances with
        // this tagId start hidden.
        rl_layout.setVisibility(View.GONE);
        PromptPrefs.saveBooleanData(context, PROMPTVIEW+tagId,false);
        this.invalidateView();
    }

    public void showView(){
        // Only changes visibility; a stored dismissal stays in place, so isNeedShow still returns
        // false afterwards.
        rl_layout.setVisibility(View.VISIBLE);
        this.invalidateView();
    }

    public void goneView(){
        rl_layout.setVisibility(View.GONE);
        this.invalidateView();
    }

    private void invalidateView() {
        this.requestLayout();
        // invalidate must run on the UI thread; postInvalidate queues the redraw from any other
        // thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }

    }

    @Override
    public boolean isShown() {
        // Reports only the inner bubble's visibility, not whether this view or its parents are on
        // screen; false while rl_layout is not yet assigned.
        if(rl_layout==null) return  false;
        if(rl_layout.getVisibility()==View.VISIBLE){
            return  true;
        }else {
            return  false;
        }
    }

    public boolean isNeedShow(){
        // Reads the stored flag rather than current visibility, so it stays true for an
        // undismissed tip even after goneView.
        return PromptPrefs.getBooleanData(context,PROMPTVIEW+tagId,true);
    }

    public interface ClickListener {
        void click();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
