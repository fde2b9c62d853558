/*
 * Handles incoming SMS broadcasts. A message whose body contains a fixed marker text has a 6-digit
 * code pulled from it, which is posted as a sticky SMSContent event through EventBusHelper.
 * Messages without the marker are ignored.
 */
package duia.duiaapp.login.ui.userlogin.login.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.tool_core.helper.EventBusHelper;

import duia.duiaapp.login.core.model.SMSContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    public SMSBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The "pdus" extra holds one raw PDU byte array per message part, and each part is
            // decoded on its own. A missing extra or a failed cast is caught below and only
            // printed.
            Object[] objg = (Object[]) intent.getExtras().get("pdus");
            for (Object obj : objg) {
                byte[] buf = (byte[]) obj;
                SmsMessage sms = SmsMessage.createFromPdu(buf);
                String sourceAddress = sms.getDisplayOriginatingAddress();
                String smsBoby = sms.getMessageBody();
                if (!TextUtils.isEmpty(smsBoby)) {
                    if (smsBoby.contains("对啊网")) {
                        // The code is "" when the body has no digit run of exactly six digits, and
                        // the event is still posted.
                        SMSContent smsContent = new SMSContent(getDynamicPassword(smsBoby));
                        EventBusHelper.postSticky(smsContent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 取短信中最后一个 6 位的数字串作为验证码
    private String  getDynamicPassword(String str){
        // Every run of digits is visited, and runs of any other length are skipped rather than cut
        // down. For example, "code 123456, 10 min, ref 654321, id 1234567" gives the runs 123456,
        // 10, 654321 and 1234567, and the method returns 654321.
        Pattern continuousNumberPattern = Pattern.compile("[0-9]+");
        Matcher countequalityMatcher = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (countequalityMatcher.find()){
            if(countequalityMatcher.group().length() == 6){
                Log.e("短信", "matched dynamic password");
                dynamicPassword = countequalityMatcher.group();
            }
        }
        return dynamicPassword;
    }
}
