/*
 * Shows the result of a WeChat Pay request. The SDK result reaches onResp through handleIntent,
 * called from onCreate or from onNewIntent, and onResp fills in the result views. Where to go next
 * depends on the "wxPayFrom" preference, which is read once in onCreate. On success the screen
 * navigates after one second, or at once for the gas flow. If a payment from the map flow fails, a
 * re-pay button requests a new prepay order from stored values and starts a new payment. The
 * handler ends the progress spinner.
 */
package com.dorralix.o2o.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.AppManager;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.gas.activity.GasDetailActivity;
import com.dorralix.o2o.client.gas.activity.PayOilActivity;
import com.dorralix.o2o.client.rxbus.RxBus;
import com.dorralix.o2o.client.utils.LogUtil;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.view.MyAccount;
import com.dorralix.o2o.client.view.MyOrderActivity;
import com.dorralix.o2o.client.view.PaotuiVerifyActivity;
import com.dorralix.o2o.client.view.ZhuanxianVerifyActivity;
import com.dorralix.o2o.client.widget.ProgressHUD;
import com.dorralix.o2o.client.zuche.activity.PayRentActivity;
import com.dorralix.o2o.client.zuche.activity.ZuOrderDetailsActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

	private IWXAPI api;
    private TextView payResult, thanks;
    private ImageView img_result;
    private Button btn_result;
    private int errcode;
	private String fromResource;
    /**
     * Created during construction on the main thread, so messages sent from API callbacks are
     * handled on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Message 5 dismisses the spinner and shows msg.obj, a String, as a toast.
			case 5:
				if (progressHUD != null) {
					if (progressHUD.isShowing()) {
						progressHUD.dismiss();
					}
				}
				ToastUtil.showMessage(WXPayEntryActivity.this,
						(String) msg.obj);
				break;
			// Message 11 dismisses the spinner and closes this screen once a new payment request
			// has been built.
			case 11:
				if (progressHUD != null) {
					if (progressHUD.isShowing()) {
						progressHUD.dismiss();
					}
				}
				WXPayEntryActivity.this.finish();
				break;
			default:
				break;
			}
			return false;
		}
	});

    /**
     * Stays null until the re-pay button is tapped, which is why the handler checks it for null
     * first.
     */
    ProgressHUD progressHUD;
    private String url;
    private long orderId;
    private double budget;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result_activity);
        payResult = (TextView) findViewById(R.id.pay_result);
        thanks = (TextView) findViewById(R.id.thanks);
        img_result = (ImageView) findViewById(R.id.result_img);
        btn_result = (Button) findViewById(R.id.btn_result);
        // Defaults to an empty string, so the equals checks below are safe and simply match no
        // flow.
        fromResource = getMyPreferences().getString("wxPayFrom", "");
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		
		// Replaces the stored intent so that getIntent returns the latest result, then handles
		// that result in this existing instance.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		errcode = resp.errCode;
		
        LogUtil.e("datadata", "resp.code--->" + resp.errCode);
        LogUtil.e("datadata", "fromResource -->" + fromResource);
        
		if(errcode == 0){
			payResult.setText(getResources().getString(R.string.pay_succeed));
			payResult.setTextColor(getResources().getColor(R.color.orange));
			img_result.setImageResource(R.mipmap.pay_success_img);
			btn_result.setVisibility(View.GONE);
			thanks.setVisibility(View.VISIBLE);
			// The one-second delay keeps the success view on screen before moving on. Recharge
			// goes to the account screen. Map, ZhuanChe and PAOTUI go to the order list, and the
			// ZhuanChe and PAOTUI flows also close their verify screens. PayRentActivity posts
			// refresh event 1 and closes both rent screens without opening a new one. If no source
			// matches, this screen stays open.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = null;
					if (fromResource.equals("RechargeActivity")) {
						intent = new Intent(WXPayEntryActivity.this,
								MyAccount.class);
						startActivity(intent);
						finish();
					} else if (fromResource.equals("MapActivity")) {
						intent = new Intent(WXPayEntryActivity.this,
								MyOrderActivity.class);

						startActivity(intent);
						finish();
					} else if (fromResource.equals("ZhuanCheActivity")) {
						intent = new Intent(WXPayEntryActivity.this,
								MyOrderActivity.class);
						AppManager.getAppManager().finishActivity(
								ZhuanxianVerifyActivity.class);
						startActivity(intent);
						finish();
					}else if("PayRentActivity".equals(fromResource)){
						RxBus.getDefault().post(1, "refresh rent order");
						AppManager.getAppManager().finishActivity(ZuOrderDetailsActivity.class);
						AppManager.getAppManager().finishActivity(PayRentActivity.class); 
						finish();
					}else if("PAOTUIACTIVITY".equals(fromResource)){
						intent = new Intent(WXPayEntryActivity.this,
								MyOrderActivity.class);
						AppManager.getAppManager().finishActivity(
								PaotuiVerifyActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}, 1000);
			// The gas flow is handled outside the delayed runnable, so it navigates at once. The
			// runnable still fires later, but no branch in it matches "GAS_ACTIVITY". The order
			// list receives the gas-station service type as its "serviceType" extra.
			if("GAS_ACTIVITY".equals(fromResource)){
				Intent intent = new Intent(this,MyOrderActivity.class);
				intent.putExtra("serviceType",getString(R.string.gas_station));
				startActivity(intent);
				finish();
				AppManager.getAppManager().finishActivity(GasDetailActivity.class);
				AppManager.getAppManager().finishActivity(PayOilActivity.class);
			}
		} else {
			// Only the map flow offers a retry. Every other failure hides the button and shows
			// only the failed state.
			if (fromResource.equals("MapActivity")) {
				payResult.setTextColor(getResources().getColor(R.color.gray));
				payResult.setText(getResources().getString(R.string.pay_fail));
				btn_result.setText(getResources().getString(R.string.re_pay));
				img_result.setImageResource(R.mipmap.pay_failed_img);
				thanks.setVisibility(View.INVISIBLE);
				btn_result.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						progressHUD = ProgressHUD.show(
								WXPayEntryActivity.this, getResources()
										.getString(R.string.please_wait), false,
								true, null);

						// The re-pay URL, order id and budget are read from preferences, with
						// defaults of "", 0 and 0. The budget float is widened to double.
						url = getMyPreferences().getString("rePayUrl", "");
						orderId = getMyPreferences().getLong("rePayOrderId", 0);
						budget = getMyPreferences().getFloat(
								"rePayBudgetPay", 0);

						Api.getInstance().prepay(url, orderId, budget,
								new Api.ApiCallbackJSON2() {
									@Override
									public void doSuccess(String result) {
										try {
											JSONObject obj = new JSONObject(
													result);
											// If the reply has a "retcode" key it is treated as a
											// server error, and its "retmsg" is shown through
											// message 5.
											if (obj != null
													&& !obj.has("retcode")) {
												// Each PayReq field is copied from a fixed JSON key.
												// If any key is missing, a JSONException is thrown
												// and the data_error toast is shown.
												PayReq req = new PayReq();
												req.appId = obj.getString("appid");
												req.partnerId = obj
														.getString("partnerid");
												req.prepayId = obj
														.getString("prepayid");
												req.nonceStr = obj
														.getString("noncestr");
												req.timeStamp = obj
														.getString("timestamp");
												req.packageValue = obj
														.getString("package");
												req.sign = obj.getString("sign");
												req.extData = "app data";
												// A new API instance is created with the appId from
												// the reply, not the one stored in the field.
												IWXAPI api = WXAPIFactory
														.createWXAPI(
																WXPayEntryActivity.this,
																req.appId);
												// Queued before sendReq. When the handler runs it
												// dismisses the spinner and finishes this screen,
												// while the payment request goes out right away.
												handler.sendEmptyMessage(11);
												api.sendReq(req);
											} else {
												Log.d("PAY_GET",
														"返回错误"
																+ obj.getString("retmsg"));
												// Message 5 hides the spinner and shows the error.
												Message msg = new Message();
												msg.what = 5;
												msg.obj = obj.getString("retmsg");
												handler.sendMessage(msg);
											}
										} catch (JSONException e) {
											e.printStackTrace();
											// A reply that can't be read still ends the wait.
											Message msg = new Message();
											msg.what = 5;
											msg.obj = getResources().getString(
													R.string.data_error);
											handler.sendMessage(msg);
										}
									}

									@Override
									public void doError(String result) {

										// The server's error text is shown as the toast.
										Message msg = new Message();
										msg.what = 5;
										msg.obj = result;
										handler.sendMessage(msg);
									}

									@Override
									public void connErr() {
										// A connection failure shows the generic conn_error text.
										Message msg = new Message();
										msg.what = 5;
										msg.obj = getResources().getString(
												R.string.conn_error);
										handler.sendMessage(msg);
									}
								});
					}
				});
			} else {
				payResult.setTextColor(getResources().getColor(R.color.gray));
				payResult.setText(getResources().getString(R.string.pay_fail));
				btn_result.setVisibility(View.GONE);
				img_result.setImageResource(R.mipmap.pay_failed_img);
				thanks.setVisibility(View.INVISIBLE);
			}
		}
	}
}
