// Stand-in for Play services' SmsRetrieverClient (see SmsRetriever.java). startSmsRetriever()
// listens, for five minutes, to the SMS messages Android itself delivers (the SMS_RECEIVED
// broadcast) and hands the first one to the app as SmsRetriever.SMS_RETRIEVED_ACTION with status
// SUCCESS and the message text; when none comes in time it sends the same action with status
// TIMEOUT, as the real retriever does.
package com.google.android.gms.auth.api.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    private static final long TIMEOUT_MILLIS = 5 * 60 * 1000L;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        Handler main = new Handler(Looper.getMainLooper());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            private boolean done;

            @Override
            public void onReceive(Context c, Intent intent) {
                if (done) return;
                StringBuilder text = new StringBuilder();
                SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
                if (messages != null) {
                    for (SmsMessage message : messages) {
                        if (message != null && message.getMessageBody() != null) text.append(message.getMessageBody());
                    }
                }
                finish(this, main, new Status(CommonStatusCodes.SUCCESS), text.toString());
                done = true;
            }
        };
        // Unlike the real retriever, which passes on only messages carrying the app's hash and
        // needs no SMS permission, this stub takes every incoming SMS from the system broadcast.
        IntentFilter smsReceived = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, smsReceived, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, smsReceived);
        }
        main.postDelayed(() -> finish(receiver, main, new Status(CommonStatusCodes.TIMEOUT), null), TIMEOUT_MILLIS);
        // The task succeeds at once, as soon as the receiver is registered, not when Play services
        // starts listening.
        return Tasks.forResult(null);
    }

    private void finish(BroadcastReceiver receiver, Handler main, Status status, String message) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException alreadyFinished) {
            return;
        }
        main.removeCallbacksAndMessages(null);
        Intent retrieved = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(context.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, status);
        if (message != null) retrieved.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        context.sendBroadcast(retrieved);
    }
}
