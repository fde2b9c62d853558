package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComplaintInputDialog extends BaseDialogHelper implements View.OnLayoutChangeListener {

    TextView sendView;
    EditText inputView;
    String text;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ai_dialog_input_remark, container);
        inputView = view.findViewById(R.id.et_input);
        inputView.addTextChangedListener(new SendButtonTextWatcher());
        if (ToolUtils.checkString(text)) {
            inputView.setText(text);
            inputView.setSelection(text.length());
        }
        sendView = view.findViewById(R.id.tv_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissCallBack != null) {
                    if (containsEmoji(inputView.getText().toString())) {
                        SingleToastHelper.showShort("不能发送系统表情哦");
                        return;
                    }
                    dismissCallBack.disMissCallBack(inputView.getText().toString());
                    inputView.setText("");
                    InputMethodManager manager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (manager != null){
                        manager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    dismiss();
                }
            }
        });


        return view;
    }


    public static ComplaintInputDialog getInstance() {
        ComplaintInputDialog inputRemarkDialog = new ComplaintInputDialog();
        inputRemarkDialog.setCanceledBack(false);
        inputRemarkDialog.setCanceledOnTouchOutside(false);
        inputRemarkDialog.setGravity(Gravity.BOTTOM);
        return inputRemarkDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog().getWindow() == null) {
            return;
        }
        getDialog().getWindow().getDecorView().addOnLayoutChangeListener(this);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int[] viewLocations = new int[2];
                v.getLocationOnScreen(viewLocations);
                if (event.getRawY() < viewLocations[1]) {
                    InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (containsEmoji(inputView.getText().toString())) {
                        SingleToastHelper.showShort("不能发送系统表情哦");
                        return false;
                    }
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (dismissCallBack != null) {
                        dismissCallBack.disMissCallBack(inputView.getText().toString().trim());
                    }
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        text = "";
        if (inputView != null) {
            inputView.setText("");
            inputView.clearComposingText();
        }
    }

    public ComplaintInputDialog setText(String text) {
        this.text = text;
        if (ToolUtils.checkString(this.text) && inputView != null) {
            inputView.setText(this.text);
            inputView.setSelection(this.text.length());
        }
        return this;
    }


    class SendButtonTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                if (sendView != null) {
                    sendView.setEnabled(true);
                }
            } else {
                if (sendView != null) {
                    sendView.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.d("InputRemarkDialog", "layoutchanged");
    }

    private DismissCallBack dismissCallBack;

    public ComplaintInputDialog setDismissCallBack(DismissCallBack dismissCallBack) {
        this.dismissCallBack = dismissCallBack;
        return this;
    }


    public interface DismissCallBack {
        void disMissCallBack(String response);
    }

    public static boolean containsEmoji(String source) {
        // 用于匹配系统表情(高位字符)和其它高位字符的正则表达式
        String patternStr = "[^\\u0000-\\uFFFF]";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(source);
        return matcher.find();
    }
}
