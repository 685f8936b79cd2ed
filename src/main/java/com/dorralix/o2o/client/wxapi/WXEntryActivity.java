/*
 * Handles WeChat's callback after a share: it shows a success or failure toast, reports a
 * successful share to the server, then closes. onCreate registers the app and passes the launching
 * intent to the SDK, which calls onReq or onResp on this activity.
 */
package com.dorralix.o2o.client.wxapi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
    private IWXAPI api;  
	
	protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.entry);  
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);  
        api.registerApp("YOUR_WECHAT_APP_ID");  
        // The SDK reads the intent and calls back into this activity, so onResp runs from here.
        api.handleIntent(getIntent(), this);  
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		// WeChat uses errCode 0 for success, and any other code counts as a failure here.
		if(resp.errCode == 0){
			Toast.makeText(this, getResources().getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
			// Only the "WechatMoments" and "Wechat" transactions are reported to the server. Any
			// other successful share gets only the toast.
			if(resp.transaction.equals("WechatMoments")){
				shareSuccess("WechatMoments");
			}else if(resp.transaction.equals("Wechat")){
				shareSuccess("Wechat");
			}
		}else{
			LogUtil.e("WXEntryActivity", "errCode:" + resp.errCode + ",errStr:" + resp.errStr + ",openId:" + resp.openId);
			Toast.makeText(this,getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
		}
		// Runs on both paths, so the screen never stays open after a result.
		this.finish();

	}
	
    public void shareSuccess(String sharePlatform) {
		// The phone number comes from the "em" preferences and is an empty string if it was never
		// stored. The callback only logs the outcome.
		SharedPreferences sharedPreferences = getSharedPreferences("em", MODE_PRIVATE);
		String phone = sharedPreferences.getString("phone", "");
		Api.getInstance().shareSuccess(phone,sharePlatform,new Api.ApiCallbackJSON2(){

			@Override
			public void doSuccess(String data) {
				Log.e("shareSuccess","shareSuccess");
			}

			@Override
			public void doError(String msg) {
				Log.e("share","shareFailed--->" + msg);
			}

			@Override
			public void connErr() {
				Log.e("share","shareFailed--->connErr");	
			}
		});
	}
}
