package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK's GTIntentService (the SDK is not served on reachable
 * registries): an IntentService to which the push service delivers its events as intents;
 * onHandleIntent hands them to the callbacks the app's service overrides. It reads the same
 * extras as the Getui broadcast the app's PushReceiver handles:
 * - "clientid" (String): the device's client id, to onReceiveClientId(this, clientid);
 * - "payload" (byte[]): a transparent message, to onReceiveMessageData(this, message) with a
 *   GTTransmitMessage whose getPayload() is those bytes (null when the extra is null).
 * There is no push server here, so the other callbacks are never called.
 */
public abstract class GTIntentService extends IntentService {

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String clientId = intent.getStringExtra("clientid");
        if (clientId != null) {
            onReceiveClientId(this, clientId);
        }
        if (intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
