/*
 * Shown when downloads are paused on mobile data. If the rxdown preference islet234G is set, it
 * only shows a toast. Otherwise it shows a dialog: the confirm button restarts every task and the
 * cancel button keeps them paused. Both buttons dismiss the dialog, finish the activity and then
 * post a TextDownEvent of type 6 to signal a refresh. Dialog creation by id goes through
 * DialogProxy.
 */
package com.evdanix.textdown.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiadown.R;
import com.evdanix.textdown.download.courseware.TextDownEvent;

import org.greenrobot.eventbus.EventBus;

import unnamed.TextDownManager;

public class TransparentActivity extends Activity{
    private boolean onMobileData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_activity_about);
        init();

    }

    private void init() {
        // Defaults to false, so when no value is stored the dialog is shown.
        onMobileData= getSharedPreferences("rxdown",MODE_PRIVATE).getBoolean("islet234G",false);
        if(onMobileData){
            Toast.makeText(this,"您正在用流量下载，建议您开启wifi",Toast.LENGTH_SHORT).show();
        }else {
            showDialog();
        }
    }

    private AlertDialog dialog;
    private void showDialog() {
        dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.down_cet_activity_dialog,null);
        // The dialog is shown before setContentView so that the inflated layout replaces the
        // content the dialog builds when it is shown.
        dialog.show();
        dialog.setContentView(view);
        // Taps outside cannot dismiss the dialog, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        TextView concelTv = (TextView)view.findViewById(R.id.cet_activity_dialog_concel_tv);
        TextView confirmTv = (TextView)view.findViewById(R.id.cet_activity_dialog_confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                /**开启流量下载*/
                dialog.dismiss();
                finish();
                TextDownManager.getInstance().clickStartAll();
                TextDownEvent textDownEvent=new TextDownEvent();
                textDownEvent.setEventtype(6);
                EventBus.getDefault().post(textDownEvent);
            }
        });
        concelTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                TextDownManager.getInstance().clickPauseAll();
                TextDownEvent textDownEvent=new TextDownEvent();
                textDownEvent.setEventtype(6);
                EventBus.getDefault().post(textDownEvent);
            }
        });
    }

    /**
     * Exposes Activity's own onCreateDialog to DialogProxy, which calls it when the args hold no
     * permission request.
     */
    final Dialog onCreateDialog$___twin___(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        return DialogProxy.createDialog(this, id, args);
    }
}
