/*
 * A full-screen form of the inherited chat screen. It restyles the inherited layout from the
 * xnsetting preferences, stretches the message area between the top bar and the input area, and
 * scrolls to the newest message. It records two analytics events through XnTongjiCall, with all
 * fields read via XnPreferences: "econsult" on the first press of send while a session is live,
 * and "oconsult" whenever the screen is closed. The consulting flag links the two, so a visit
 * reports the send event at most once. The back key, the finish area and the optional end-chat
 * icon all lead into the same close method. When opened through a matching push action, the screen
 * also sends a broadcast.
 */
package com.evdanix.xiaoneng;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.uicore.ChatSessionData;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.evdanix.xntongji.XnTongjiCall;
import com.xiaoneng.xnchatui.R;

import unnamed.BroadcastSender;

public class XNFullActivity extends ChatActivity implements View.OnClickListener{

    private InputMethodLayout rootLayout;
    private RelativeLayout topLayout;
    private ListView chatListView;

    private RelativeLayout chatTopLayout, topBar;
    private TextView usernameView, finishText;
    private ImageView finishIcon, overChatIcon;
    private RelativeLayout finishLayout;
    private int screenHeight = 0;
    private int statusHeight = 0; //状态栏高度

    private Button sendButton;
    private long startTime;
    private SharedPreferences prefs;
    /**
     * Fetched in onCreate before the views are built; the send-button listener reads its offline
     * and queuing flags at touch time.
     */
    private ChatSessionData chatSessionData = null;
    /**
     * Guards the send event: set on the first qualifying press and cleared only in
     * isCloseActivity.
     */
    private boolean consulting;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        startTime = System.currentTimeMillis();
        // Resets the flag to false each time this screen is created. It is written to the XnTongJi
        // preferences file, which is separate from the xnsetting and config files.
        getBaseContext().getSharedPreferences("XnTongJi", getBaseContext().MODE_PRIVATE).edit().putBoolean("econsult", false).commit();
        // Taken before initRootView so the field is set before the touch listener can run.
        this.chatSessionData = XNSDKUICore.getInstance().getCurrentChatSessionData();
        initRootView();

        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // A null or empty action is caught by isEmpty before equals is called. Only the action
            // this package's name plus ".xpush.service" triggers the broadcast: for package a.b,
            // the intent "a.b.xpush.service" is answered with "a.b.xnopen".
            if (!TextUtils.isEmpty(action) && action.equals(getBaseContext().getPackageName() + ".xpush.service")) {
                Log.e("XnReceiver", "打开小能页面");

                Intent i = new Intent();
                i.setAction(getBaseContext().getPackageName() + ".xnopen");
                BroadcastSender.getInstance(getBaseContext()).sendBroadcast(i);
            }
        }
    }

    public void initRootView() {
        screenHeight = DeviceUtils.getHeight(this);
        statusHeight = DeviceUtils.getStatusHeight(this);

        // The null checks below cover only usernameView, finishIcon, overChatIcon, finishText and
        // finishLayout. rootLayout, chatTopLayout, topBar, topLayout, chatListView and sendButton
        // are used unchecked and must be present in the layout.
        this.rootLayout = ((InputMethodLayout) findViewById(R.id.root_layout));
        this.chatTopLayout = ((RelativeLayout) findViewById(R.id.sdk_chattop));
        this.topBar = (RelativeLayout) findViewById(R.id.top_bar);
        this.topLayout = ((RelativeLayout) findViewById(R.id.rl_top));
        this.chatListView = ((ListView) findViewById(R.id.chatListView));
        this.usernameView = ((TextView) findViewById(R.id.tv_chat_username));
        this.finishIcon = ((ImageView) findViewById(R.id.sdk_chat_finsh));
        this.overChatIcon = ((ImageView) findViewById(R.id.over_chat));
        this.sendButton = ((Button) findViewById(R.id.btn_send));
        this.finishText = ((TextView) findViewById(R.id.sdk_chat_finsh_txt));
        this.finishLayout = ((RelativeLayout) findViewById(R.id.rl_finish));

        // The inherited chat top bar is shown and the other top bar removed, so only one header is
        // visible.
        chatTopLayout.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.GONE);

        // This is the same file XnPreferences uses for its Str, Bool and Integer methods, so flags
        // saved there with saveBoolData control the visibility below.
        prefs=getSharedPreferences("xnsetting", Context.MODE_PRIVATE);

        chatTopLayout.setBackgroundColor(getResources().getColor(R.color.barlayoutcolor));
        if (usernameView != null) {
            usernameView.setTextColor(getResources().getColor(R.color.bartitlecolor));
        }
        if (finishIcon != null) {
            finishIcon.setImageResource(R.drawable.xn_topreturn);
        }
        if (overChatIcon != null) {
            overChatIcon.setImageResource(R.drawable.over);

            // Both visibility flags default to false. With nothing stored, the end-chat icon is
            // invisible but keeps its space, and the finish text is gone. The icon gets its click
            // listener only when it is visible.
            if (prefs.getBoolean("baroverimgvisible", false)) {
                overChatIcon.setVisibility(View.VISIBLE);
                overChatIcon.setOnClickListener(this);
            } else {
                overChatIcon.setVisibility(View.INVISIBLE);
            }
        }

        if (finishText != null) {
            finishText.setTextColor(getResources().getColor(R.color.bartitlecolor));
            if (prefs.getBoolean("bbtvisible", false)) {
                finishText.setVisibility(View.VISIBLE);
            } else {
                finishText.setVisibility(View.GONE);
            }
        }

        if (finishLayout != null) {
            finishLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    isCloseActivity();

                }
            });
        }

        sendButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press is handled; the move and up events of the same tap fall
                // through untouched.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (chatSessionData != null) {
                        // The event fires only for a live session, one that is neither offline in
                        // the UI nor waiting in the queue. A press while queuing sends nothing and
                        // leaves consulting false, so a later press, once the session is live,
                        // still counts.
                        if (!chatSessionData._ui_offline && !chatSessionData._isQueuing) {
                            if (!consulting) {
                                // Set before the call so that repeated presses in one visit do not
                                // send the event again.
                                consulting = true;
                                Log.e("XNReceiver", "source:" + prefs.getString("source", ""));
                               // Missing stored values fall back to defaults. skuId and xnType
                               // fall back to 1; scene, position and time to ""; and userId,
                               // mobile and wx to "-1".
                               XnTongjiCall.consultation(getBaseContext(),
                                       XnPreferences.getIntegerData(getBaseContext(), "skuId", 1),
                                       XnPreferences.getStrData(getBaseContext(), "scene", ""),
                                       XnPreferences.getStrData(getBaseContext(), "position", ""),
                                       "econsult",
                                       XnPreferences.getStrData(getBaseContext(), "time", ""),
                                       XnPreferences.getStrData(getBaseContext(), "userId", "-1"),
                                       XnPreferences.getStrData(getBaseContext(), "mobile", "-1"),
                                       XnPreferences.getStrData(getBaseContext(), "wx", "-1"),
                                       XnPreferences.getIntegerData(getBaseContext(), "xnType", 1));
                            }
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the button still receives the
                // event for its normal click handling.
                return false;
            }
        });

        // The message area is laid out between the view with id sdk_chattop above it and the one
        // with id oo below it.
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        localLayoutParams.addRule(RelativeLayout.ABOVE, R.id.oo);
        localLayoutParams.addRule(RelativeLayout.BELOW, R.id.sdk_chattop);
        this.showFullSrceen(localLayoutParams);

        this.rootLayout.setBackgroundColor(0xFFF3F3F7);
        this.chatListView.setBackgroundColor(0xFFF0F0F0);
        // Returning true consumes every long press, so nothing further happens on a long press of
        // a message.
        this.chatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return true;
            }
        });

    }

    private void showFullSrceen(RelativeLayout.LayoutParams localLayoutParams) {

        // Margins are zeroed so the area sits flush between its two anchors.
        localLayoutParams.setMargins(0, 0, 0, 0);
        this.topLayout.setLayoutParams(localLayoutParams);

        // After the relayout, the list moves to its last item.
        rollListView();
    }


    private void rollListView() {

        try {
            int num = this.chatListView.getCount();
            // An empty list leaves the selection untouched. With 5 messages, position 4, the
            // newest, is selected.
            if (0 < num) {
                this.chatListView.setSelection(num - 1);
            }
        } catch (Exception ex) {
            Log.e(XNFullActivity.class.getName(), "e:" + ex);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the end-chat icon registers this activity as its listener, so this is the only id
        // handled.
        if (view.getId() == R.id.over_chat){
            isCloseActivity();
        }
    }

    private void isCloseActivity() {

        DeviceUtils.hiddenInput(this);
        consulting = false;
        // The close event uses the same stored fields and defaults as the send event, with
        // "oconsult" as the type.
        XnTongjiCall.consultation(getBaseContext(),
                XnPreferences.getIntegerData(getBaseContext(), "skuId", 1),
                XnPreferences.getStrData(getBaseContext(), "scene", ""),
                XnPreferences.getStrData(getBaseContext(), "position", ""),
                "oconsult",
                XnPreferences.getStrData(getBaseContext(), "time", ""),
                XnPreferences.getStrData(getBaseContext(), "userId", "-1"),
                XnPreferences.getStrData(getBaseContext(), "mobile", "-1"),
                XnPreferences.getStrData(getBaseContext(), "wx", "-1"),
                XnPreferences.getIntegerData(getBaseContext(), "xnType", 1));
        // finish comes last, after the keyboard is hidden and the event call has been made.
        finish();
    }

    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is consumed here. The close path runs, and returning true stops the
        // superclass from also handling the key. Every other key goes to the inherited handler.
        if (paramInt == 4) {
            isCloseActivity();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }
}
