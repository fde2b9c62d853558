/*
 * Shows two texts, a digest and a realize note, each clamped to a configurable number of lines,
 * with one shared label that expands or collapses both together. setText lays out each text, and a
 * one-shot pre-draw listener counts its lines to decide whether the label is needed and which
 * caption it shows. Clicking the label flips the shared isExpand flag, notifies the listener, and
 * starts a background thread per visible text. Each thread steps maxLines one line at a time,
 * posting every step to a Handler bound to the thread that built the view, which applies it.
 * resetState jumps to a given state without animation, using line counts measured by an earlier
 * setText.
 */
package com.evdanix.note.mvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.note.R;

/**
 * Needs the inflated layout to contain the four ids looked up in initView; the constructor reads
 * attributes before inflating so colours and sizes are ready when the views are found.
 */
public class TextViewExpandableAnimation extends LinearLayout {
    private TextView digest,realize,tvState;
    private View line;
    private CharSequence textContentDigest,textContentRealize;
    private float textContentSizeDigest,textContentSizeRealize;
    private int textContentColorDigest,textContentColorRealize;
    private int textViewStateColor;
    private String textExpand,textShrink;
    private boolean isExpandNeededDigest =false,isExpandNeededRealize =false;//当前文字是否超过可展开行数
    /**
     * True until the pre-draw listener of the current setText has counted lines; initWidget sets
     * both back to true.
     */
    private boolean isInitDigest =true,isInitRealize =true;
    /**
     * Zero until the first measurement; clickImageToggle and resetState use these as the expanded
     * height.
     */
    private volatile int textLinesDigest,textLinesRealize;//  文字总行数
    private int expandLinesDigest,expandLinesRealize;//可展开行数

    /**
     * Milliseconds the animation thread sleeps before each one-line step, so a change of n lines
     * takes about n times this value; e.g. 5 to 8 lines at 22 ms is about 66 ms.
     */
    private int sleepTimeDigest=22,sleepTimeRealize =22;

    private Handler handlerDigest,handlerRealize;
    /**
     * Both step codes are 2, which does not clash because each text has its own Handler.
     */
    private final int WHATDigest =2,WHATRealize =2;
    /**
     * ANIMATION_END finishes the first layout and picks the caption from the line count;
     * EXPAND_ONLY finishes a click and picks the caption from isExpand.
     */
    private final int WHAT_ANIMATION_END_DIGEST =3,WHAT_ANIMATION_END_REALIZE=4;
    private final int WHAT_EXPAND_ONLY_DIGEST =5,WHAT_EXPAND_ONLY_REALIZE=6;
    private Thread threadDigest, threadRealize;
    /**
     * Set false once a text is found to fit within its limit; doNotExpandDigest and
     * doNotExpandRealize read the other side's flag to decide whether the label stays.
     */
    private boolean digestShow=true,realizeShow=true;//专业笔记可见/实操笔记可见

    /**
     * Shared expanded flag for both texts; flipped by a click, set by resetState and cleared by
     * setText.
     */
    private boolean isExpand=false;

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context,attrs);
        // Handler() binds to the Looper of the thread running the constructor, so the view changes
        // below run on that thread rather than on the animation threads.
        handlerDigest =new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(WHATDigest==msg.what){
                    // arg1 carries the next line count; each step message grows or shrinks the
                    // visible height by one line.
                    digest.setMaxLines(msg.arg1);
                    digest.invalidate();
                }else if(WHAT_ANIMATION_END_DIGEST==msg.what){
                    setExpandStateDigest(msg.arg1);
                }else if(WHAT_EXPAND_ONLY_DIGEST==msg.what){//点击查看动画
                    changeExpandStateDigest(msg.arg1);
                }
                super.handleMessage(msg);
            }
        };

        handlerRealize=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(WHATRealize==msg.what){
                    realize.setMaxLines(msg.arg1);
                    realize.invalidate();
                }else if(WHAT_ANIMATION_END_REALIZE==msg.what){
                    setExpandStateRealize(msg.arg1);
                }else if(WHAT_EXPAND_ONLY_REALIZE==msg.what){
                    changeExpandStateRealize(msg.arg1);
                }
                super.handleMessage(msg);
            }
        };
        // Order matters: initView applies the colours and sizes loaded by initValue, and initClick
        // needs tvState from initView.
        initValue(context,attrs);
        initView(context);
        initClick();
    }

    private void initValue(Context context,AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.note_TextViewExpandableAnimation);
        // Both limits default to 5 lines when the attribute is absent.
        expandLinesDigest =typedArray.getInteger(R.styleable.note_TextViewExpandableAnimation_note_tvea_expandLines,5);
        expandLinesRealize =typedArray.getInteger(R.styleable.note_TextViewExpandableAnimation_note_tvea_expandLinesRealize,5);
        textViewStateColor=typedArray.getColor(R.styleable.note_TextViewExpandableAnimation_note_tvea_textStateColor,
                ContextCompat.getColor(context,R.color.colorPrimary));
        textShrink =typedArray.getString(R.styleable.note_TextViewExpandableAnimation_note_tvea_textShrink);
        textExpand =typedArray.getString(R.styleable.note_TextViewExpandableAnimation_note_tvea_textExpand);
        // getString returns null for a missing attribute, which isEmpty also catches, so the
        // string resources fill in.
        if(TextUtils.isEmpty(textShrink)){
            textShrink= context.getString(R.string.note_tv_close);
        }
        if(TextUtils.isEmpty(textExpand)){
            textExpand= context.getString(R.string.note_tv_expand);
        }

        textContentColorDigest=typedArray.getColor(R.styleable.note_TextViewExpandableAnimation_note_tvea_textContentColor,
                ContextCompat.getColor(context,R.color.color_gray_light_content_text));
        // getDimension yields pixels; the 14f fallback is likewise taken as 14 pixels because the
        // value goes straight to the paint.
        textContentSizeDigest=typedArray.getDimension(R.styleable.note_TextViewExpandableAnimation_note_tvea_textContentSize,14f);
        textContentColorRealize =typedArray.getColor(R.styleable.note_TextViewExpandableAnimation_note_tvea_textContentColorRealize,
                ContextCompat.getColor(context,R.color.color_gray_light_content_text));
        textContentSizeRealize =typedArray.getDimension(R.styleable.note_TextViewExpandableAnimation_note_tvea_textContentSizeRealize,14f);
        typedArray.recycle();
    }

    private void initView(Context context) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.note_layout_textview_expand_animation,this);
        digest =findViewById(R.id.tv_expand_text_view_animation1);
        //digest内容设置
        digest.setTextColor(textContentColorDigest);
        // The size is set on the paint, in pixels, rather than through TextView's scaled-pixel
        // setter.
        digest.getPaint().setTextSize(textContentSizeDigest);
        realize =findViewById(R.id.tv_expand_text_view_animation2);
        //realize内容设置
        realize.setTextColor(textContentColorRealize);
        realize.getPaint().setTextSize(textContentSizeRealize);
        line=findViewById(R.id.note_tv_content_line);
        //设置查看展开状态
        tvState =findViewById(R.id.tv_expand_text_view_animation_hint);
        tvState.setTextColor(textViewStateColor);
    }

    private void initClick(){
        tvState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before notifying and animating so both the listener and clickImageToggle
                // see the new state.
                isExpand=!isExpand;
                if(null!=onStateChangeListener)onStateChangeListener.onStateChange(isExpand);
                clickImageToggle();
            }
        });
    }

    /**
     * 设置文字
     * @param textContentDigest
     * @param textContentRealize
     */
    public void setText(CharSequence textContentDigest,CharSequence textContentRealize){
        // Resets visibility and both isInit flags so each pre-draw listener added below measures
        // afresh.
        initWidget();
        isExpand=false;
        digestShow=true;
        realizeShow=true;
        //处理专业笔记
        if(TextUtils.isEmpty(textContentDigest)){
            // An empty text hides itself and the divider; the divider is shown only when both
            // texts are present.
            line.setVisibility(GONE);
            digest.setVisibility(GONE);
        }else{
            digest.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(textContentRealize))line.setVisibility(VISIBLE);
            // Ellipsize is cleared before the text is set; END is applied only once the pre-draw
            // count shows more lines than the limit.
            digest.setEllipsize(null);
            this.textContentDigest =textContentDigest;
            digest.setMaxLines(expandLinesDigest);
            digest.setText(textContentDigest.toString());
            // A new listener is added on every setText. Only the first pre-draw while isInitDigest
            // is true measures. Each listener removes itself on its first pre-draw.
            digest.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    digest.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(isInitDigest){
                        // Counts lines of the laid-out text; e.g. 8 lines against a limit of 5
                        // sets isExpandNeededDigest true.
                        textLinesDigest = digest.getLineCount();
                        isExpandNeededDigest = textLinesDigest > expandLinesDigest;
                        isInitDigest =false;
                        if(isExpandNeededDigest){
                            digest.setEllipsize(TextUtils.TruncateAt.END);
                            // Start and end are both the limit, so the thread sends no step
                            // messages, only the end message, which makes setExpandStateDigest
                            // choose the caption.
                            doAnimationDigest(expandLinesDigest, expandLinesDigest, WHAT_ANIMATION_END_DIGEST);
                        }else{
                            doNotExpandDigest();
                        }
                        // Returning true lets this frame draw.
                        return true;
                    }
                    return true;
                }
            });

            if(!isInitDigest){
                digest.post(new Runnable() {
                    @Override
                    public void run() {
                        textLinesDigest = digest.getLineCount();
                        if(textLinesDigest > expandLinesDigest)digest.setEllipsize(TextUtils.TruncateAt.END);
                    }
                });
            }
        }

        //处理实操笔记
        if(TextUtils.isEmpty(textContentRealize)){
            line.setVisibility(GONE);
            realize.setVisibility(GONE);
        }else{
            realize.setVisibility(VISIBLE);
            if(!TextUtils.isEmpty(textContentDigest))line.setVisibility(VISIBLE);
            realize.setEllipsize(null);
            this.textContentRealize =textContentRealize;
            realize.setMaxLines(expandLinesRealize);
            realize.setText(textContentRealize.toString());
            // Mirrors the digest listener: counts realize lines once, then either ellipsizes and
            // sets the caption through doAnimationRealize or calls doNotExpandRealize.
            realize.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    realize.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(isInitRealize){
                        textLinesRealize = realize.getLineCount();
                        isExpandNeededRealize = textLinesRealize > expandLinesRealize;
                        isInitRealize =false;
                        if(isExpandNeededRealize){
                            realize.setEllipsize(TextUtils.TruncateAt.END);
                            doAnimationRealize(expandLinesRealize, expandLinesRealize, WHAT_ANIMATION_END_REALIZE);
                        }else{
                            doNotExpandRealize();
                        }
                        return true;
                    }
                    return true;
                }
            });
            if(!isInitRealize){
                realize.post(new Runnable() {
                    @Override
                    public void run() {
                        textLinesRealize = realize.getLineCount();
                        if(textLinesRealize > expandLinesRealize)realize.setEllipsize(TextUtils.TruncateAt.END);
                    }
                });
            }
        }

        // Only hides the label; initWidget at the start of setText makes it visible again.
        if(digest.getVisibility()==GONE&&realize.getVisibility()==GONE){
            tvState.setVisibility(GONE);
        }
    }

    /**
     * Public and also settable through setOnStateChangeListener; called on each click with the new
     * isExpand, before the animation starts.
     */
    public OnStateChangeListener onStateChangeListener;
    /**
     * 点击imageView
     */
    private void clickImageToggle(){
        // Each visible text animates between its limit and its measured count; e.g. limit 5 and 8
        // lines, expanding sends 6, 7, 8, then WHAT_EXPAND_ONLY_DIGEST so changeExpandStateDigest
        // updates the caption.
        if(digest.getVisibility()!=GONE){
            if(isExpand){
                doAnimationDigest(expandLinesDigest,textLinesDigest,WHAT_EXPAND_ONLY_DIGEST);
            }else{
                doAnimationDigest(textLinesDigest,expandLinesDigest,WHAT_EXPAND_ONLY_DIGEST);
            }
        }

        // Both texts share tvState, so whichever end message arrives last sets the caption.
        if(realize.getVisibility()!=GONE){
            if(isExpand){
                doAnimationRealize(expandLinesRealize,textLinesRealize,WHAT_EXPAND_ONLY_REALIZE);
            }else{
                doAnimationRealize(textLinesRealize,expandLinesRealize,WHAT_EXPAND_ONLY_REALIZE);
            }
        }
    }

    /**
     * Everything is made visible first; setText then hides what is empty, and the pre-draw
     * callbacks may hide the label.
     */
    private void initWidget(){
        line.setVisibility(VISIBLE);
        digest.setVisibility(VISIBLE);
        realize.setVisibility(VISIBLE);
        tvState.setVisibility(VISIBLE);
        isInitDigest =true;
        isInitRealize =true;
    }

    /**
     * 根据行数变化执行动画---专业笔记
     * @param what
     */
    private void doAnimationDigest(final int startLines,final int endLines, final int what){
        // A new thread per call; it only sleeps and posts messages, and all view changes happen in
        // handleMessage.
        threadDigest =new Thread(new Runnable() {
            @Override
            public void run() {
                int count=startLines;
                if(count<endLines){
                    // Upward: sends i+1 for i from startLines to endLines-1, so the last step
                    // equals endLines.
                    for(int i = count; i< endLines; i++){
                        Message msg = handlerDigest.obtainMessage(WHATDigest,i+1,0);
                        try {
                            // The sleep comes before each send, so the first step appears after
                            // one delay.
                            Thread.sleep(sleepTimeDigest);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts one sleep short; the loop still sends every
                            // step.
                            e.printStackTrace();
                        }
                        handlerDigest.sendMessage(msg);
                    }
                }else if(count>endLines){
                    // Downward: sends i-1, e.g. 8 to 5 sends 7, 6, 5.
                    for(int i=count;i>endLines;i--){
                        Message msg = handlerDigest.obtainMessage(WHATDigest, i - 1, 0);
                        try {
                            Thread.sleep(sleepTimeDigest);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handlerDigest.sendMessage(msg);
                    }
                }

                // Sent even when start equals end, so the caller's end handling always runs once.
                Message msg = handlerDigest.obtainMessage(what,endLines,0);
                handlerDigest.sendMessage(msg);
            }
        });
        threadDigest.start();
    }
    /**
     * 根据行数变化执行动画---实操笔记
     * @param what
     */
    private void doAnimationRealize(final int startLines,final int endLines, final int what){
        // Same as doAnimationDigest but on handlerRealize, always with sleepTimeRealize, which no
        // setter changes.
        threadRealize=new Thread(new Runnable() {
            @Override
            public void run() {
                int count=startLines;
                if(count<endLines){
                    for(int i = count; i< endLines; i++){
                        Message msg = handlerRealize.obtainMessage(WHATRealize,i+1,0);
                        try {
                            Thread.sleep(sleepTimeRealize);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handlerRealize.sendMessage(msg);
                    }
                }else if(count>endLines){
                    for(int i=count;i>endLines;i--){
                        Message msg = handlerRealize.obtainMessage(WHATRealize, i - 1, 0);
                        try {
                            Thread.sleep(sleepTimeRealize);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handlerRealize.sendMessage(msg);
                    }
                }

                Message msg = handlerRealize.obtainMessage(what,endLines,0);
                handlerRealize.sendMessage(msg);
            }
        });
        threadRealize.start();
    }

    /**
     * 根据行数更新展开/收起提示文字---专业笔记
     * @param lines
     */
    private void changeExpandStateDigest(int lines){
        // The final caption depends only on isExpand: either branch ends with textShrink when
        // expanded and textExpand when collapsed; the lines argument only picks the branch.
        if(lines<textLinesDigest){//当前展开状态
            tvState.setText(textExpand);
            if(!isExpand){
                tvState.setText(textExpand);
            }else{
                tvState.setText(textShrink);
            }
        }else{
            tvState.setText(textShrink);
            if(isExpand){
                tvState.setText(textShrink);
            }else{
                tvState.setText(textExpand);
            }
        }
    }

    /**
     * 根据行数更新展开/收起提示文字---实操笔记
     * @param lines
     */
    private void changeExpandStateRealize(int lines){
        // As in changeExpandStateDigest, the caption ends up following isExpand alone.
        if(lines<textLinesRealize){//当前展开状态
            tvState.setText(textExpand);
            if(!isExpand){
                tvState.setText(textExpand);
            }else{
                tvState.setText(textShrink);
            }
        }else{
            tvState.setText(textShrink);
            if(isExpand){
                tvState.setText(textShrink);
            }else{
                tvState.setText(textExpand);
            }
        }
    }

    /**
     * 设置当前展开状态---专业笔记
     * @param lines
     */
    private void setExpandStateDigest(int lines){
        // Used after first layout: a count still below the measured total means collapsed, so the
        // caption offers to expand; e.g. 5 < 8 shows textExpand.
        if(lines<textLinesDigest){//当前展开状态
            digest.setVisibility(VISIBLE);
            tvState.setText(textExpand);
        }else{
            digest.setVisibility(VISIBLE);
            tvState.setText(textShrink);
        }
    }

    /**
     * 设置当前展开状态--实操笔记
     * @param lines
     */
    private void setExpandStateRealize(int lines){
        // Same rule for realize, writing the same shared tvState.
        if(lines<textLinesRealize){//当前展开状态
            realize.setVisibility(VISIBLE);
            tvState.setText(textExpand);
        }else{
            realize.setVisibility(VISIBLE);
            tvState.setText(textShrink);
        }
    }

    /**
     * Called when the digest fits within its limit; the label stays only if the realize text is
     * visible and not itself marked as fitting.
     */
    private void doNotExpandDigest(){
        digestShow=false;
        digest.setMaxLines(expandLinesDigest);
        // Whichever pre-draw runs second decides: if both texts fit, the first call may still see
        // the other's flag true and keep the label, and the second sees false and hides it.
        if(realize.getVisibility()==GONE){
            tvState.setVisibility(GONE);
        }else if(realizeShow){
            tvState.setVisibility(VISIBLE);
        }else{
            tvState.setVisibility(GONE);
        }
    }

    /**
     * Mirror of doNotExpandDigest with the roles swapped.
     */
    private void doNotExpandRealize(){
        realizeShow=false;
        realize.setMaxLines(expandLinesRealize);
        if(digest.getVisibility()==GONE){
            tvState.setVisibility(GONE);
        }else if(digestShow){
            tvState.setVisibility(VISIBLE);
        }else{
            tvState.setVisibility(GONE);
        }
    }

    /**
     * Applies a state at once, with no animation and no listener call; the heights come from
     * textLinesDigest and textLinesRealize measured by an earlier setText, while textDigest and
     * textRealize are only checked for emptiness.
     */
    public void resetState(boolean isExpand,CharSequence textDigest,CharSequence textRealize){
        this.isExpand=isExpand;
        if(isExpand){
            digest.setMaxLines(textLinesDigest);
            realize.setMaxLines(textLinesRealize);
            tvState.setText(textShrink);
        } else{
            digest.setMaxLines(expandLinesDigest);
            realize.setMaxLines(expandLinesRealize);
            tvState.setText(textExpand);
        }

        // Label hidden when nothing needs it: both fit, or one fits and the other text is empty;
        // e.g. limit 5, digest 3 lines and realize empty hides it.
        if(textLinesDigest <= expandLinesDigest&&textLinesRealize <= expandLinesRealize){//两者都没超过可展行数
            tvState.setVisibility(GONE);
        }else if(textLinesDigest <= expandLinesDigest&&TextUtils.isEmpty(textRealize)){//有一者没超过可展行数
            tvState.setVisibility(GONE);
        }else if(textLinesRealize <= expandLinesRealize&&TextUtils.isEmpty(textDigest)){
            tvState.setVisibility(GONE);
        }else
            tvState.setVisibility(VISIBLE);
    }

    /**
     * Returns only the digest text from the last setText whose digest was non-empty.
     */
    public CharSequence getTextContent() {
        return textContentDigest;
    }

    public int getSleepTime() {
        return sleepTimeDigest;
    }

    /**
     * Changes only the digest step delay; realize keeps its own 22 ms.
     */
    public void setSleepTime(int sleepTime) {
        this.sleepTimeDigest = sleepTime;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener){
        this.onStateChangeListener=onStateChangeListener;
    }
    /**
     * 状态改变监听
     */
    public interface OnStateChangeListener{
        /**
         * Receives the value after the flip, before the animation runs.
         */
        void onStateChange(boolean isExpand);
    }
}
