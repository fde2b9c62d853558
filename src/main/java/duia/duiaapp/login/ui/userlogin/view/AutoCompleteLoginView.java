/*
 * Account input for the login screen that completes email suffixes and offers a clear icon. The
 * constructor chain ends in init, which prepares the right-side clear drawable, registers the view
 * for its own focus and text-change callbacks, and installs an adapter over the fixed suffix list.
 * Typed text goes to performFiltering, which filters on the part from "@" onward. A picked row
 * goes through replaceText, and the adapter's getView draws each row from the current input. Icon
 * visibility depends on the shared hasFoucs flag and the text length, and each change is reported
 * to an optional CanVisibleListener.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

/**
 * 登录页面 账号编辑框 <br/>
 * 1.自动补全邮箱功能 <br/>
 * 依赖{@link android.widget.AutoCompleteTextView} <br/>
 * <p>
 * 2.清空按钮功能  <br/>
 * 通过显隐清空图标{@link AutoCompleteLoginView#setClearIconVisible(boolean)} <br/>
 * 还有一个监听接口是{@link AutoCompleteLoginView.CanVisibleListener}
 * <p>
 * 3.抖动效果 {
 * 调用{ @link AutoCompleteLoginView#shakeAnimation(int counts) }
 * }<br/>
 * <p>
 */
public class AutoCompleteLoginView extends AutoCompleteTextView implements View.OnFocusChangeListener,BaseListeners.TextChangeCallback{

    /**
     * Right compound drawable used as the clear icon; it is kept here so it can be put back after
     * the slot is set to null.
     */
    private Drawable mClearDrawable;
    private CanVisibleListener mListener=null;
    private boolean hasFoucs;
    /**
     * Suffix list for the adapter; the first entry, "@", is the row that shows the bare user name.
     */
    private String[] emailSufixs=new String[]{"@","@qq.com","@163.com","@126.com"};

    public AutoCompleteLoginView(Context context) {
        this(context, null);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Index 2 of the compound drawables is the right one, so a drawable set in XML takes the
        // place of the default resource.
        mClearDrawable = this.getCompoundDrawables()[2];

        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.login_edit_delete_selector);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        BindingClickHelper.setTextChangesListener(this,this);
        // A threshold of 1 lets suggestions appear after a single character, for example as soon
        // as "abc@" is typed.
        setThreshold(1);
        setAdapter(new AutoCompleteAdapter(context, R.layout.item_autocomplete_login, emailSufixs));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone is the strip between the end of the text area and the right
                // padding, where the icon is drawn. For example, width 600, total right padding 80
                // and padding 20 give 520 < x < 580. The event still reaches super afterwards.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange( View v,  boolean hasFocus) {
        // Remembered so that text changes toggle the icon only while the field has focus.
        this.hasFoucs=hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            getText().toString();
        } else {
            setClearIconVisible(false);
        }
    }
    public void setCanVisibleListener(CanVisibleListener listener){
        this.mListener=listener;
    }

    @Override
    protected void replaceText(CharSequence text) {
        String s = getText().toString();
        if(s.contains(".com")){
            super.replaceText(s);
        }else {
            int position = s.indexOf("@");
            String username = position != -1 ? s.substring(0, position) : s;
            super.replaceText(username + text);
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String s = text.toString();
        // Only text with "@" is filtered, using the part from "@" so it prefix-matches the
        // suffixes. For example, "abc@12" filters on "@12" and leaves "@126.com". Without "@", no
        // filtering request is made.
        int position = s.indexOf("@");
        if (position != -1)
            super.performFiltering(s.substring(position), keyCode);
    }

    protected void setClearIconVisible(boolean visible) {
        // The left, top and bottom drawables are passed back unchanged, so only the right slot is
        // swapped.
        Drawable drawbale = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], drawbale, getCompoundDrawables()[3]);
        if(mListener!=null){
            mListener.canVisible(visible);
        }
    }
    @Override
    public void onTextViewChanges(CharSequence s) {
        // Ignored without focus, so text set while the field is unfocused keeps the icon hidden.
        if(hasFoucs){
            setClearIconVisible(s.length() > 0);
        }
    }

    public  void setShakeAnimation(){
        this.setAnimation(shakeAnimation(5));
    }
    public static Animation shakeAnimation(int counts){
        // Moves along x only. CycleInterpolator turns the 0 to 10 px move into counts
        // back-and-forth swings of up to 10 px within 1000 ms, so 5 gives swings of 200 ms each.
        Animation translateAnimation=new TranslateAnimation(0,10,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
    private  class AutoCompleteAdapter extends ArrayAdapter<String>{
        String[] email_s =null;
        public AutoCompleteAdapter(Context context, int layout,  String[] objects) {
            super(context, layout, objects);
            this.email_s=objects;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_autocomplete_login, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.view_item_tv);

            // getText here is the enclosing view's text, so each row is built from what the user
            // has typed.
            String s = getText().toString();
            int position2 = s.indexOf("@");
            String username = position2 != -1 ? s.substring(0, position2) : s;//获取@之前的字符

            if(position==0){
                if(getText().toString().contains(".com")){
                    textView.setText(getText());
                }else {
                    textView.setText(username);
                }
            }else {
                textView.setText(username + getItem(position));
            }
            return convertView;
        }
    }
    /**
     * Receives the new state on every call to setClearIconVisible.
     */
    public interface  CanVisibleListener{
        void canVisible(boolean visible);
    }
}
