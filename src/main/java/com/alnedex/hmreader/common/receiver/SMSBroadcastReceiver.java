package com.alnedex.hmreader.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    private MessageListener mMessageListener;

    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object pdu : pdus) {
                //获取单条SMS消息
                SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);

                String sender = message.getDisplayOriginatingAddress();
                String content = message.getDisplayMessageBody();
                long date = message.getTimestampMillis();
                Date timeDate = new Date(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = simpleDateFormat.format(timeDate);
                Log.i("sender", sender);

                mMessageListener.onReceived(content);
                abortBroadcast();
            }
        }

    }

//------------------一些处理接口

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        this.mMessageListener = messageListener;
    }


    public interface MessageListener {
        public void onReceived(String message);
    }
}
