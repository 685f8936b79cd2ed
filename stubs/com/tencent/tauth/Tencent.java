package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK's Tencent (not served on reachable registries; QQ is a sharing
 * service, so this is a plain stand-in). shareToQQ and shareToQzone start a share request for a
 * result: an ACTION_SEND intent of type text/plain carrying the share bundle's extras as given
 * ("title", "summary", "targetUrl", "imageUrl", ...) plus EXTRA_SUBJECT = title and EXTRA_TEXT =
 * summary, with request code 10103 (QQ) or 10104 (Qzone). onActivityResultData, given one of
 * those request codes, tells the listener onComplete (with an empty JSONObject) when the result
 * code is RESULT_OK and onCancel otherwise, and returns true; other request codes are not its
 * own and return false.
 */
public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(shareIntent(params), REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(shareIntent(params), REQUEST_QZONE_SHARE);
    }

    private static Intent shareIntent(Bundle params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtras(params);
        intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
        intent.putExtra(Intent.EXTRA_TEXT, params.getString("summary"));
        return intent;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        // data is ignored and onError is never called, unlike the QQ SDK, which reads the share
        // result from data.
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }
}
