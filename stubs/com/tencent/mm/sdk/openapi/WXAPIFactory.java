package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Stand-in for the WeChat SDK's WXAPIFactory (not served on reachable registries; WeChat is a
 * billing, sign-in and sharing service, so this is a plain stand-in). The IWXAPI it makes reaches
 * no WeChat: registerApp and sendReq return false (WeChat is not there, nothing was sent).
 * handleIntent(intent, handler) hands handler.onResp the response the intent carries, in these
 * extras (the names the WeChat SDK uses):
 * - "_wxapi_command_type" (int): 5 for a pay response (PayResp), anything else or none gives a
 *   send-message response (SendMessageToWX.Resp, type 2);
 * - "_wxapi_baseresp_errcode" (int): errCode, -1 (failed, so unpaid / not shared) when missing;
 * - "_wxapi_baseresp_errstr", "_wxapi_baseresp_transaction", "_wxapi_baseresp_openId" (String):
 *   errStr, transaction and openId, null when missing.
 * So an intent that carries none of them is a failed response; only an intent made by a test
 * can say paid or shared.
 */
public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    public static final String EXTRA_OPEN_ID = "_wxapi_baseresp_openId";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    private static class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) == PayResp.TYPE) {
                resp = new PayResp();
            } else {
                resp = new SendMessageToWX.Resp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
            handler.onResp(resp);
            // Always returns true and calls only onResp, never onReq, unlike the WeChat SDK, which
            // returns false for an intent WeChat did not send.
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
