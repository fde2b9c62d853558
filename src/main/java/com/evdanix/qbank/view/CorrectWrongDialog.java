/*
 * Collects an error report for one question and posts it to the server. The constructor inflates
 * the layout and wires every view, so the dialog is ready before showUI stores the question
 * identifiers and shows it only when they pass validation. The four type buttons set type from 1
 * to 4. The four range items set feedRange from 1 to 4 and fill the spinner-like label. The
 * throttled confirm click packs these with the typed text into one correctWrong request whose
 * result is bound to the caller's LifecycleProvider.
 */
package com.evdanix.qbank.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseView;
import com.evdanix.qbank.net.ApiClientHolder;
import com.evdanix.qbank.net.ApiResponse;
import com.evdanix.qbank.net.ResponseCallback;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mars.xlog.Log;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Description: 纠错弹窗
 */
public class  CorrectWrongDialog extends Dialog implements View.OnClickListener {
    private RadioButton wrongTextButton,elseButton, analysisButton, answerWrongButton;
    private LinearLayout spinnerContainer;
    private TextView spinnerText;
    private EditText contentEdit;
    private TextView confirmView, cancelView;
    private TextView range1View, range2View, range3View, range4View;
    private View rootView;
    /**
     * type starts at 1 through the performClick in initView; feedRange defaults to 1, matching the
     * first range label.
     */
    private int type, feedRange = 1;
    private String content;
    /**
     * These six values come from showUI and are sent unchanged in the request map.
     */
    private int subId;
    private String paperId;
    private int titleId;
    private int systemSource;
    private int titleNum;
    private String paperNum;
    private ImageView spinnerArrow;
    private View spinnerBackView;
    /**
     * Holds the four range labels in the same order as the t1 to t4 items.
     */
    private ArrayAdapter<String> typeAdapter;
    private QbankBaseView qbankInfo;
    private LifecycleProvider lifecycleProvider;
    Context context;

    public CorrectWrongDialog(Context context) {
        super(context, R.style.mdialogWrong);
        this.context = context;
        // Inflated with no parent and wired in initView now, so the views exist before onCreate
        // attaches rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.nqbank_view_correctwrong, null);
        initView();
    }

    public void showUI(final LifecycleProvider lifecycleProvider, QbankBaseView qbankInfo, int subId,
                        String paperId, int titleId, int systemSource, int jiciNum, String describe) {
        this.lifecycleProvider = lifecycleProvider;
        this.qbankInfo = qbankInfo;
        this.subId = subId;
        this.paperId = paperId;
        this.titleId = titleId;
        this.systemSource = systemSource;
        this.titleNum = jiciNum;
        this.paperNum = describe;
        // Fields are assigned before this check, so a rejected call still overwrites them. subId
        // may be 0, but every other number must be positive and both strings non-empty. On failure
        // a toast shows and the dialog stays hidden.
        if (qbankInfo == null || subId < 0 || TextUtils.isEmpty(paperId) || titleId <= 0 || systemSource <= 0 || titleNum <= 0 || TextUtils.isEmpty(paperNum) || lifecycleProvider ==null) {
            toast(R.string.qbank_wrongsFaildata);
            return;
        }
        show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only attaches the rootView that was already inflated and wired.
        setContentView(rootView);
    }

    private void initView() {
        typeAdapter = new ArrayAdapter<String>(context, R.layout.nqbank_adapter_wrongtext, new String[]{
                context.getResources().getString(R.string.qbank_correctwrong7),
                context.getResources().getString(R.string.qbank_correctwrong8),
                context.getResources().getString(R.string.qbank_correctwrong9),
                context.getResources().getString(R.string.qbank_correctwrong5)
        });
        wrongTextButton = (RadioButton) rootView.findViewById(R.id.wrongText);
        analysisButton = (RadioButton) rootView.findViewById(R.id.analysis);
        answerWrongButton = (RadioButton) rootView.findViewById(R.id.answerwrong);
        spinnerBackView = rootView.findViewById(R.id.spinnerbackclick);
        elseButton = (RadioButton) rootView.findViewById(R.id.elsetype);
        spinnerArrow = (ImageView) rootView.findViewById(R.id.spinnersj);
        spinnerContainer = (LinearLayout) rootView.findViewById(R.id.spinnerFc);
        spinnerText = (TextView) rootView.findViewById(R.id.spinner);
        contentEdit = (EditText) rootView.findViewById(R.id.editText2);
        confirmView = (TextView) rootView.findViewById(R.id.onfirm);
        cancelView = (TextView) rootView.findViewById(R.id.cancel);
        range1View = (TextView) rootView.findViewById(R.id.t1);
        range2View = (TextView) rootView.findViewById(R.id.t2);
        range3View = (TextView) rootView.findViewById(R.id.t3);
        range4View = (TextView) rootView.findViewById(R.id.t4);
        wrongTextButton.setOnClickListener(this);
        analysisButton.setOnClickListener(this);
        answerWrongButton.setOnClickListener(this);
        elseButton.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);
        spinnerBackView.setOnClickListener(this);
        // Runs the wrongText branch of onClick, so type becomes 1 and the other three type buttons
        // are unchecked.
        wrongTextButton.performClick();
        // Must come before setContentView, which runs later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside do not close the dialog.
        setCanceledOnTouchOutside(false);
        spinnerText.setOnClickListener(this);
        spinnerArrow.setOnClickListener(this);

        // 提交按钮 5 秒内只响应一次点击
        RxView.clicks(confirmView).throttleFirst(5, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Nothing is sent for empty text; the toast asks for content and the dialog stays
                // open.
                if (contentEdit.getText() == null || TextUtils.isEmpty(contentEdit.getText().toString())) {
                    toast(R.string.qbank_correctwrong10);
                    return;
                }
                content = contentEdit.getText().toString();
                // Checks connectivity first, so no request is made offline.
                if (NetworkUtils.isConnected()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("subId", subId);
                    map.put("paperId", paperId);
                    map.put("titleId", titleId);
                    map.put("systemSource", systemSource);
                    map.put("titleNum", titleNum);
                    map.put("paperNum", paperNum);
                    map.put("type", type);
                    map.put("feedRange", feedRange);
                    map.put("content", content);
                    // Logs the whole payload, typed content included, at error level through xlog.
                    Log.e("QBankLog", "app/feedback/title_error: "+new Gson().toJson(map));
                    // The request runs on an io thread and the callback on the main thread.
                    // bindToLifecycle ends the subscription when the caller's lifecycle ends, and
                    // then no toast or dismiss follows.
                    ApiClientHolder.INSTANCE.getService().correctWrong(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(lifecycleProvider.bindToLifecycle()).subscribe(new ResponseCallback() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            // Status 1 and status 0 each show a toast and dismiss; any other
                            // status leaves the dialog open with no message.
                            if (response.getStatus() == 1) {
                                toast(R.string.qbank_wrongscuccess);
                                dismiss();
                            } else if (response.getStatus() == 0) {
                                toast(R.string.qbank_wrongsFail);
                                dismiss();
                            }
                        }
                    });
                } else {
                    toast(R.string.qbank_no_network);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        range1View.setOnClickListener(this);
        range2View.setOnClickListener(this);
        range3View.setOnClickListener(this);
        range4View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each type button unchecks the other three, keeping a single type selected. type holds 1
        // for wrongText, 2 for analysis, 3 for answerwrong and 4 for elsetype.
        if (v.getId() == R.id.wrongText) {
            type = 1;
            analysisButton.setChecked(false);
            answerWrongButton.setChecked(false);
            elseButton.setChecked(false);
        } else if (v.getId() == R.id.analysis) {
            type = 2;
            wrongTextButton.setChecked(false);
            answerWrongButton.setChecked(false);
            elseButton.setChecked(false);
        } else if (v.getId() == R.id.answerwrong) {
            type = 3;
            analysisButton.setChecked(false);
            wrongTextButton.setChecked(false);
            elseButton.setChecked(false);
        } else if (v.getId() == R.id.elsetype) {
            type = 4;
            analysisButton.setChecked(false);
            answerWrongButton.setChecked(false);
            wrongTextButton.setChecked(false);
        } else if (v.getId() == R.id.t1) {
            // Each range item sets feedRange, copies its label into spinnerText and hides the list
            // again.
            feedRange = 1;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong7));
            spinnerContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t2) {
            feedRange = 2;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong8));
            spinnerContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t3) {
            feedRange = 3;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong9));
            spinnerContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.t4) {
            feedRange = 4;
            spinnerText.setText(context.getResources().getString(R.string.qbank_correctwrong5));
            spinnerContainer.setVisibility(View.GONE);
        } else if (v.getId() == R.id.cancel) {
            // Cancel only clears content; the edit text, type and range stay as they are if this
            // dialog is shown again.
            content = null;
            dismiss();
        } else if (v.getId() == R.id.spinnersj) {
            // The arrow, the label and the back area all open the same range list.
            spinnerContainer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.spinner) {
            spinnerContainer.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.spinnerbackclick) {
            spinnerContainer.setVisibility(View.VISIBLE);
        }
    }
    private void toast(int v) {
        // A duration of 1 equals Toast.LENGTH_LONG.
        Toast.makeText(context, v, 1).show();
    }
}
