/*
 * Stand-in for the Xiaoneng chat SDK's chat page (cn.xiaoneng.activity.ChatActivity): see cn.xiaoneng.uiapi.Ntalker.
 * It shows the page's title bar, message list and input bar (layout xn_chat_page, the views the app's subclass
 * restyles); the session is offline, so the list stays empty and the send button sends nothing.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.xiaoneng.xnchatui.R;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_chat_page);
        ListView messages = findViewById(R.id.chatListView);
        messages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
    }
}
