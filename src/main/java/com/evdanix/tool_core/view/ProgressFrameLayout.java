/*
 * Wraps arbitrary child views and switches between four display states: content, loading, empty
 * and error. Children added from outside are recorded in contentViews, while the three state
 * frames are tagged before being added, so addView leaves them out of that list. Each show method
 * funnels into one of two switchState overloads. These record the state, hide the other state
 * frames, lazily inflate or re-show the requested frame, and hide or show the recorded content
 * children, skipping any whose id is excluded. Appearance values are read once in init and applied
 * when a frame is first inflated; a per-state background color replaces the layout's own
 * background while that frame shows, and currentBackground is restored when it hides.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 【加载】、【空】、【错误】等状态
 */
public class ProgressFrameLayout extends FrameLayout{

    /**
     * Tag values mark the inflated state frames; addView compares each child's tag against them to
     * keep these frames out of contentViews.
     */
    private static final String TAG_LOADING = "ProgressActivity.TAG_LOADING";
    private static final String TAG_EMPTY = "ProgressActivity.TAG_EMPTY";
    private static final String TAG_ERROR = "ProgressActivity.TAG_ERROR";

    /**
     * State keys stored in state; as final fields with literal initializers they are compile-time
     * constants, which lets switchState use them as case labels.
     */
    final String CONTENT = "type_content";
    final String LOADING = "type_loading";
    final String EMPTY = "type_empty";
    final String ERROR = "type_error";

    /**
     * Set to CONTENT by every constructor and replaced at the start of each switchState call, so
     * the is... queries report the last requested state.
     */
    private String state;
    LayoutInflater inflater;
    /**
     * Children treated as content, in the order addView received them; state frames never enter
     * this list.
     */
    List<View> contentViews = new ArrayList<>();

    // dynamic view (不固定)
    View view;
    // current background
    Drawable currentBackground;
    // progress, loading view
    FrameLayout loadingStateFrameLayout;
    // empty view
    FrameLayout emptyStateFrameLayout;
    /**
     * Children of the empty frame, looked up once on first inflation and rewritten by switchState
     * on every EMPTY switch.
     */
    ImageView emptyStateImageView;
    TextView emptyStateTitleTextView;
    TextView emptyStateContentTextView;
    // error view
    FrameLayout errorStateFrameLayout;
    /**
     * Children of the error frame, looked up once on first inflation and rewritten by switchState
     * on every ERROR switch.
     */
    ImageView errorStateImageView;
    TextView errorStateTitleTextView;
    TextView errorStateContentTextView;

    // layout params of the state views
    FrameLayout.LayoutParams layoutParams;

    // Empty image Width
    int emptyStateImageWidth;
    // Empty image Height
    int emptyStateImageHeight;
    /**
     * Text sizes hold pixel values from getDimensionPixelSize and colors hold ARGB ints.
     */
    int emptyStateTitleTextSize;
    int emptyStateContentTextSize;
    int emptyStateTitleTextColor;
    int emptyStateContentTextColor;
    /**
     * A value of 0 means no state background: the layout keeps its own background while the empty
     * frame shows.
     */
    int emptyStateBackgroundColor;

    // Error image Width
    int errorStateImageWidth;
    // Error image Height
    int errorStateImageHeight;
    /**
     * Same meaning as the empty-state fields, applied to the error frame instead.
     */
    int errorStateTitleTextSize;
    int errorStateContentTextSize;
    int errorStateTitleTextColor;
    int errorStateContentTextColor;
    int errorStateBackgroundColor;

    // loading background color
    int loadingStateBackgroundColor;

    /**
     * Code-created instances pass no attributes, so every appearance field takes its default.
     */
    public ProgressFrameLayout(Context context) {
        super(context);
        state = CONTENT;
        init(null);
    }

    /**
     * Used for XML inflation; values from the ProgressActivity styleable override the defaults in
     * init.
     */
    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = CONTENT;
        init(attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        state = CONTENT;
        init(attrs);
    }

    /**
     * Reads every appearance setting once; the frames use these values only on their first
     * inflation, so a frame that already exists does not pick up later changes to these fields.
     */
    private void init(AttributeSet attrs) {

        // Kept for the lazy inflation done by the set...View methods.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressActivity);

        // loading
        loadingStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_loadingBackgroundColor, 0);

        // empty
        emptyStateImageWidth = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageWidth, 400);
        // Like the width, the default is 400 raw pixels, because getDimensionPixelSize returns its
        // default value without density conversion.
        emptyStateImageHeight = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageHeight, 400);
        // The default title size is 17sp converted to pixels with the current display metrics and
        // rounded; with a scaled density of 3.0 that is 17 × 3.0 = 51 px.
        emptyStateTitleTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyTitleTextSize,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics())));
        Log.e("emptyStateTitleTextSize",""+ emptyStateTitleTextSize);
        // The content default is 11sp; with a scaled density of 2.0 that becomes 22 px.
        emptyStateContentTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_emptyContentTextSize,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics())));
        // Gray text by default; the literal includes a full alpha byte, so the text is opaque.
        emptyStateTitleTextColor = a.getColor(R.styleable.ProgressActivity_emptyTitleTextColor, 0xff999999);
        emptyStateContentTextColor = a.getColor(R.styleable.ProgressActivity_emptyContentTextColor, 0xff999999);
        emptyStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_emptyBackgroundColor, 0);

        // error
        errorStateImageWidth = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageWidth, 400);
        errorStateImageHeight = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageHeight, 400);
        // The error title default is 13sp; with a scaled density of 2.5, 13 × 2.5 = 32.5, which
        // Math.round turns into 33 px.
        errorStateTitleTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorTitleTextSize,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics())));
        errorStateContentTextSize = a.getDimensionPixelSize(R.styleable.ProgressActivity_errorContentTextSize,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics())));
        errorStateTitleTextColor = a.getColor(R.styleable.ProgressActivity_errorTitleTextColor, 0xff999999);
        errorStateContentTextColor = a.getColor(R.styleable.ProgressActivity_errorContentTextColor,0xff999999);
        errorStateBackgroundColor = a.getColor(R.styleable.ProgressActivity_errorBackgroundColor, 0);

        // Releases the TypedArray; every value was copied into fields above, so nothing reads it
        // afterwards.
        a.recycle();

        // Captured after the superclass constructor has applied any XML background; the hide
        // methods put this back after a state color painted over it.
        currentBackground = getBackground();
    }

    /**
     * ViewGroup routes its other addView overloads here, so both XML children and the state frames
     * pass through this method. A child counts as content unless its tag equals one of the three
     * state tags, which is why each set...View method tags its frame before adding it.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {

        super.addView(child, index, params);

        // Untagged children count as content; the null check runs first so equals is never called
        // on a null tag.
        if (child.getTag() == null || (!child.getTag().equals(TAG_LOADING)
                && !child.getTag().equals(TAG_EMPTY)
                && !child.getTag().equals(TAG_ERROR)
        ))
            contentViews.add(child);
    }

    //=========================================================
    //  switch state
    //=========================================================

    public void showContent() {
        // An empty excluded list means every recorded content child becomes visible.
        switchState(CONTENT, 0, null, null, null, Collections.<Integer>emptyList());
    }

    /**
     * Children whose id is in excludedIds keep their current visibility; the list must not be
     * null, because setContentVisibility calls contains on it.
     */
    public void showContent(final List<Integer> excludedIds){
        switchState(CONTENT,0,null,null,null,excludedIds);
    }

    public void showLoading() {
        switchState(LOADING, 0, null, null, null, Collections.<Integer>emptyList());
    }

    public void showLoading(final List<Integer> excludedIds){
        switchState(LOADING,0,null,null,null,excludedIds);
    }

    /**
     * Each shorter showEmpty overload fills in defaults: a default title, an empty content string,
     * a null listener, no excluded ids and finally the tc_v3_0_status_nodata image, before
     * reaching switchState.
     */
    public void showEmpty() {
        showEmpty("暂无相关数据");
    }

    public void showEmpty(String msg) {
        showEmpty(msg, (OnClickListener) null);
    }

    public void showEmpty(OnClickListener listener) {
        showEmpty("暂无相关数据", listener);
    }

    public void showEmpty(String msg, OnClickListener listener) {
        showEmpty(msg, "", listener);
    }

    public void showEmpty(String title, String content, OnClickListener listener) {
        showEmpty(title,content,listener,Collections.<Integer>emptyList());
    }

    public void showEmpty(String title,String content,OnClickListener listener,List<Integer> excludedIds){
        showEmpty(R.drawable.tc_v3_0_status_nodata,title,content,listener,excludedIds);
    }

    /**
     * Takes the image as a resource id; the Drawable overloads take a built image instead, and
     * each kind maps to the matching switchState overload.
     */
    public void showEmpty(int emptyImageResource, String title,String content,OnClickListener listener) {
        switchState(EMPTY, emptyImageResource, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showEmpty(Drawable emptyImageDrawable, String title,String content,OnClickListener listener) {
        switchState(EMPTY, emptyImageDrawable, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showEmpty(int emptyImageResource, String title,String content,OnClickListener listener,List<Integer> excludedIds) {
        switchState(EMPTY, emptyImageResource, title, content, listener, excludedIds);
    }

    public void showEmpty(Drawable emptyImageDrawable, String title,String content,OnClickListener listener,List<Integer> excludedIds) {
        switchState(EMPTY, emptyImageDrawable, title, content, listener, excludedIds);
    }

    /**
     * Follows the same default chain as showEmpty, ending with the tc_v3_0_status_error image. The
     * listener-only overload supplies a different default title from the one used here.
     */
    public void showError() {
        showError("网络连接失败");
    }

    public void showError(String msg) {
        showError(msg, (OnClickListener) null);
    }

    public void showError(OnClickListener listener) {
        showError("网络连接失败，点击重新加载", listener);
    }

    public void showError(String msg, OnClickListener listener) {
        showError(msg, "", listener);
    }

    public void showError(String title, String content,OnClickListener listener) {
        showError(title,content,listener,Collections.<Integer>emptyList());
    }

    public void showError(String title,String content,OnClickListener listener,List<Integer> excludedIds){
        showError(R.drawable.tc_v3_0_status_error,title,content,listener,excludedIds);
    }

    public void showError(int errorImageResource, String title,String content,OnClickListener listener) {
        switchState(ERROR, errorImageResource, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showError(Drawable errorImageDrawable, String title,String content,OnClickListener listener) {
        switchState(ERROR, errorImageDrawable, title, content, listener, Collections.<Integer>emptyList());
    }

    public void showError(int errorImageResource, String title,String content,OnClickListener listener,List<Integer> excludedIds) {
        switchState(ERROR, errorImageResource, title, content, listener, excludedIds);
    }

    public void showError(Drawable errorImageDrawable, String title,String content,OnClickListener listener,List<Integer> excludedIds) {
        switchState(ERROR, errorImageDrawable, title, content, listener, excludedIds);
    }

    /**
     * Returns one of the four state keys, CONTENT until the first switch.
     */
    public String getState() {
        return state;
    }

    public boolean isContent() {
        return state.equals(CONTENT);
    }

    public boolean isLoading() {
        return state.equals(LOADING);
    }

    public boolean isEmpty() {
        return state.equals(EMPTY);
    }

    public boolean isError() {
        return state.equals(ERROR);
    }

    /**
     * Drawable variant. The state is stored first, then the set...State call hides the other
     * frames and creates or shows the target one. Only after that are the image, texts and
     * listener written, because the cached child views stay null until the first inflation. A null
     * listener clears any listener set on that frame by an earlier call.
     */
    private void switchState(String state, Drawable imageDrawable, String title,String content, OnClickListener onClickListener,List<Integer> excludedIds) {
        this.state = state;
        switch (state) {
            case CONTENT:
                setContentState(excludedIds);
                break;
            case LOADING:
                setLoadingState(excludedIds);
                break;
            case EMPTY:
                setEmptyState(excludedIds);
                emptyStateImageView.setImageDrawable(imageDrawable);
                emptyStateTitleTextView.setText(title);
                emptyStateContentTextView.setText(content);
                emptyStateFrameLayout.setOnClickListener(onClickListener);
                break;
            case ERROR:
                setErrorState(excludedIds);
                errorStateImageView.setImageDrawable(imageDrawable);
                errorStateTitleTextView.setText(title);
                errorStateContentTextView.setText(content);
                errorStateFrameLayout.setOnClickListener(onClickListener);
                break;
        }
    }

    /**
     * Resource-id variant, matching the Drawable one except that it uses setImageResource; the
     * CONTENT and LOADING branches ignore the image, text and listener arguments.
     */
    private void switchState(String state, int imageResource, String title, String content,OnClickListener onClickListener,List<Integer> excludedIds) {
        this.state = state;
        switch (state) {
            case CONTENT:
                setContentState(excludedIds);
                break;
            case LOADING:
                setLoadingState(excludedIds);
                break;
            case EMPTY:
                setEmptyState(excludedIds);
                emptyStateImageView.setImageResource(imageResource);
                emptyStateTitleTextView.setText(title);
                emptyStateContentTextView.setText(content);
                emptyStateFrameLayout.setOnClickListener(onClickListener);
                break;
            case ERROR:
                setErrorState(excludedIds);
                errorStateImageView.setImageResource(imageResource);
                errorStateTitleTextView.setText(title);
                errorStateContentTextView.setText(content);
                errorStateFrameLayout.setOnClickListener(onClickListener);
                break;
        }
    }

    //=========================================

    private void setLoadingView() {

        // The frame is inflated only on the first loading switch and reused afterwards; later
        // calls just make it visible again and reapply the background color.
        if (loadingStateFrameLayout == null) {
            // Inflated with no parent, so the frame gets freshly built full-size params when added
            // below; each inflation overwrites the shared view field.
            view = inflater.inflate(R.layout.tc_progress_frame_layout_loading_view, null);
            loadingStateFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout_progress);
            // Tagging must happen before addView, otherwise the overridden addView would record
            // this frame as content and later hide it along with the content.
            loadingStateFrameLayout.setTag(TAG_LOADING);

            // The state color is applied here and each time the frame is shown again; 0 means no color.
            if (loadingStateBackgroundColor != 0)
                setBackgroundColor(loadingStateBackgroundColor);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            // Added after the existing children, so the FrameLayout draws it on top of them.
            addView(loadingStateFrameLayout, layoutParams);

        } else {
            loadingStateFrameLayout.setVisibility(View.VISIBLE);
            if (loadingStateBackgroundColor != 0)
                setBackgroundColor(loadingStateBackgroundColor);
        }
    }

    /**
     * Uses the same lazy pattern as the loading frame, but also caches the image and text children
     * and applies the size, text and color settings read in init, only on first inflation.
     */
    private void setEmptyView() {

        if (emptyStateFrameLayout == null) {
            view = inflater.inflate(R.layout.tc_progress_frame_layout_empty_view, null);
            emptyStateFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout_empty);
            emptyStateFrameLayout.setTag(TAG_EMPTY);
            emptyStateImageView = (ImageView) view.findViewById(R.id.image_icon);
            emptyStateTitleTextView = (TextView) view.findViewById(R.id.text_title);
            emptyStateContentTextView = (TextView) view.findViewById(R.id.text_content);

            //imageview 宽高
            emptyStateImageView.getLayoutParams().width = emptyStateImageWidth;
            emptyStateImageView.getLayoutParams().height = emptyStateImageHeight;
            // The image's params were changed in place, so a layout pass is requested for the new
            // size.
            emptyStateImageView.requestLayout();

            //text
            emptyStateTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyStateTitleTextSize);
            // The sizes are already in pixels from init, so COMPLEX_UNIT_PX keeps them from being
            // scaled a second time.
            emptyStateContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyStateContentTextSize);
            emptyStateTitleTextView.setTextColor(emptyStateTitleTextColor);
            emptyStateContentTextView.setTextColor(emptyStateContentTextColor);

            // Paints this layout itself, replacing its background; hideEmptyView restores
            // currentBackground when the frame is hidden.
            if (emptyStateBackgroundColor != 0)
                setBackgroundColor(emptyStateBackgroundColor);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            addView(emptyStateFrameLayout, layoutParams);

        } else {
            emptyStateFrameLayout.setVisibility(View.VISIBLE);
            if (emptyStateBackgroundColor != 0)
                setBackgroundColor(emptyStateBackgroundColor);
        }
    }

    /**
     * Error counterpart of setEmptyView, using the error layout and the error styling fields.
     */
    private void setErrorView() {

        if (errorStateFrameLayout == null) {
            view = inflater.inflate(R.layout.tc_progress_frame_layout_error_view, null);
            errorStateFrameLayout = (FrameLayout) view.findViewById(R.id.frame_layout_error);
            errorStateFrameLayout.setTag(TAG_ERROR);
            errorStateImageView = (ImageView) view.findViewById(R.id.image_icon);
            errorStateTitleTextView = (TextView) view.findViewById(R.id.text_title);
            errorStateContentTextView = (TextView) view.findViewById(R.id.text_content);

            // 宽高
            errorStateImageView.getLayoutParams().width = errorStateImageWidth;
            errorStateImageView.getLayoutParams().height = errorStateImageHeight;
            errorStateImageView.requestLayout();

            //text
            errorStateTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorStateTitleTextSize);
            errorStateContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorStateContentTextSize);
            errorStateTitleTextView.setTextColor(errorStateTitleTextColor);
            errorStateContentTextView.setTextColor(errorStateContentTextColor);

            if (errorStateBackgroundColor != 0)
                setBackgroundColor(errorStateBackgroundColor);

            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = RelativeLayout.CENTER_IN_PARENT;
            addView(errorStateFrameLayout, layoutParams);

        } else {
            errorStateFrameLayout.setVisibility(View.VISIBLE);
            if (errorStateBackgroundColor != 0)
                setBackgroundColor(errorStateBackgroundColor);
        }
    }

    /**
     * Hides every state frame, and each frame that had painted a color restores currentBackground;
     * then shows every content child that is not excluded.
     */
    private void setContentState(List<Integer> excludedIds) {
        hideLoadingView();
        hideEmptyView();
        hideErrorView();

        setContentVisibility(true,excludedIds);
    }

    /**
     * The other frames are hidden before the loading frame is shown, because each hide call resets
     * the background to currentBackground and would otherwise wipe out the loading color just
     * applied.
     */
    private void setLoadingState(List<Integer> excludedIds) {
        hideEmptyView();
        hideErrorView();

        setLoadingView();

        setContentVisibility(false,excludedIds);
    }

    /**
     * Keeps the same order as the loading state: hide the other frames, show this one, then hide
     * the content.
     */
    private void setEmptyState(List<Integer> excludedIds) {
        hideLoadingView();
        hideErrorView();

        setEmptyView();

        setContentVisibility(false,excludedIds);
    }

    private void setErrorState(List<Integer> excludedIds) {
        hideLoadingView();
        hideEmptyView();

        setErrorView();

        setContentVisibility(false,excludedIds);
    }

    /**
     * Content children become GONE rather than INVISIBLE, so they take no space while a state
     * frame shows. getId is autoboxed, so contains matches ids by value. With excludedIds holding
     * only a toolbar's id, for example, showLoading leaves that toolbar visible while the other
     * children disappear.
     */
    private void setContentVisibility(boolean visible,List<Integer> excludedIds) {
        for (View child : contentViews) {
            if (!excludedIds.contains(child.getId()))
                child.setVisibility(visible?VISIBLE:GONE);
        }
    }

    /**
     * Does nothing before the loading frame exists. currentBackground is restored only when a
     * loading color is set, so a background this state never changed is not replaced.
     */
    private void hideLoadingView() {
        if (loadingStateFrameLayout != null) {
            loadingStateFrameLayout.setVisibility(View.GONE);
            if (loadingStateBackgroundColor != 0)
                setBackground(currentBackground);
        }
    }

    private void hideEmptyView() {
        if (emptyStateFrameLayout != null) {
            emptyStateFrameLayout.setVisibility(View.GONE);
            if (emptyStateBackgroundColor != 0)
                setBackground(currentBackground);
        }
    }

    private void hideErrorView() {
        if (errorStateFrameLayout != null) {
            errorStateFrameLayout.setVisibility(View.GONE);
            if (errorStateBackgroundColor != 0)
                setBackground(currentBackground);
        }
    }
}
