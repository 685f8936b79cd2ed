/*
 * Invite screen that shows a share image and text read from preferences and lets the user send a
 * link to WeChat chat or moments, QQ, Qzone or SMS. onCreate wires the five share views to
 * onClick, registers with the WeChat and QQ SDKs and starts a Volley load of the share image. A
 * successful load enables the QQ and WeChat targets and keeps a thumbnail for WeChat. QQ and Qzone
 * results come back through onActivityResult to BaseUiListener, which on success reports the
 * platform named in shareType to the server. The preference values and shareType are fields shared
 * by every share path.
 */
package com.dorralix.o2o.client.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.ImageLoadListener;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.utils.BitmapCache;
import com.dorralix.o2o.client.utils.BmpUtils;
import com.dorralix.o2o.client.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class MySpreadActivity extends BaseActivity implements View.OnClickListener{

    private ImageView img_two_code;
    private LinearLayout share_qq;
    private LinearLayout share_qzone;
    private LinearLayout share_sms;
    private LinearLayout share_weixin;
    private LinearLayout share_weixincircle;
    private TextView show_content;
    /**
     * Thumbnail of the loaded image, used as the WeChat message thumbnail; it stays null until the
     * image loads.
     */
    private Bitmap codeImg;
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    private String shareImage;//分享图片的地址
    private String shareContent = "";
    private String shareTitle = "";
    private String shareURL;
    /**
     * Platform name, "QQ" or "QZone", set just before a QQ or Qzone share and sent to the server
     * by shareSuccess when that share completes.
     */
    private String shareType;

    /**
     * One listener serves both QQ and Qzone shares and the results forwarded in onActivityResult.
     */
    private BaseUiListener listener;

    private static final String WxAppId = "YOUR_WX_APP_ID";
    private static final String WxAppSecret = "YOUR_WX_APP_SECRET";
    private static final String QQAppId = "YOUR_QQ_APP_ID";
    private static final String QQAppSecret = "YOUR_QQ_APP_SECRET";

    private IWXAPI iwxapi;
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tuiguang);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.invite));
        img_two_code = (ImageView) findViewById(R.id.share_image);
        share_qq = (LinearLayout) findViewById(R.id.share_qq);
        share_qzone = (LinearLayout) findViewById(R.id.share_qzone);
        share_weixin = (LinearLayout) findViewById(R.id.share_weixin);
        share_weixincircle = (LinearLayout) findViewById(R.id.share_wxcircle);
        share_sms = (LinearLayout) findViewById(R.id.share_sms);
        show_content = (TextView) findViewById(R.id.share_content);
        share_qq.setOnClickListener(this);
        share_qzone.setOnClickListener(this);
        share_weixin.setOnClickListener(this);
        share_weixincircle.setOnClickListener(this);
        share_sms.setOnClickListener(this);
        // The QQ and WeChat targets stay unclickable until the image has loaded, since a WeChat
        // share uses its thumbnail. SMS is clickable from the start. This comes after the
        // listeners, which make a view clickable.
        share_qq.setClickable(false);
        share_qzone.setClickable(false);
        share_weixin.setClickable(false);
        share_weixincircle.setClickable(false);

        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue,new BitmapCache());
        SharedPreferences sharedPreferences = getMyPreferences();

        // Each share value defaults to an empty string when the preference is missing.
        shareImage = sharedPreferences.getString("shareImage", "");
        LogUtil.e("shareImage",shareImage);
        shareContent = sharedPreferences.getString("shareContent", "");
        shareTitle = sharedPreferences.getString("shareTitle", "");
        shareURL = sharedPreferences.getString("shareURL", "");
        // The SDKs are registered before the image load starts, so they exist by the time a QQ or
        // WeChat target becomes clickable.
        shareInit();
        loadPicture();
    }

    private void loadPicture(){
        // This is called from onCreate on the main thread, so runOnUiThread runs it at once, and
        // the views set here are touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show_content.setText(shareContent);
                final ImageLoadListener listener = new ImageLoadListener(img_two_code){
                    @Override
                    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                        Bitmap bitmap = imageContainer.getBitmap();
                        // Volley's ImageLoader can call onResponse first with a null bitmap while
                        // the request is in flight, so the targets are enabled only once a real
                        // bitmap arrives. The view shows the full bitmap, while codeImg keeps the
                        // smaller thumbnail.
                        if (bitmap != null) {
                            codeImg = BmpUtils.createBitmapThumbnail(bitmap);
                            img_two_code.setImageBitmap(bitmap);
                            share_qq.setClickable(true);
                            share_qzone.setClickable(true);
                            share_weixin.setClickable(true);
                            share_weixincircle.setClickable(true);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                };
                imageLoader.get(shareImage, listener);
            }
        });
    }


    @Override
    public void backAction(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The image queue's worker threads end with the screen.
    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    private void shareInit(){
        reg2Wx();
        reg2QQ();
        listener = new BaseUiListener();
    }
    /**
     * scene is the WeChat scene: 0 for a chat, 1 for moments, chosen in onClick.
     */
    private void share2Wx(int scene){
        // The message opens shareURL, and its description puts the content and the URL on separate
        // lines. The thumbnail is attached only after the image has loaded.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareURL;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = shareTitle;
        message.description = shareContent+"\n"+shareURL;
        if(codeImg!=null)
        message.thumbData = BmpUtils.bmpToByteArray(codeImg,false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only tags the request by target; any nonzero scene is treated as
        // moments.
        if(scene==0)
            req.transaction = "Wechat";
        else
            req.transaction = "WechatMoments";
        req.message = message;
        req.scene = scene;
        iwxapi.sendReq(req);
    }

    private void reg2Wx(){
        // The WeChat API object is created and registered under the same app id before any share.
        iwxapi = WXAPIFactory.createWXAPI(this,WxAppId,true);
        iwxapi.registerApp(WxAppId);
    }

    private void share2QQ(){

        // shareType is set before the call so that a later onComplete reports QQ.
        shareType = "QQ";
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // The title gets two leading spaces, and the summary ends with the link on its own line.
        // The image is given by its web address rather than by the loaded bitmap.
        bundle.putString("title","  "+shareTitle);
        bundle.putString("summary", shareContent+"\n"+shareURL);
        bundle.putString("targetUrl",shareURL);
        bundle.putString("imageUrl",shareImage);
        bundle.putInt("cflag", 2);


        mTencent.shareToQQ(this, bundle, listener);
    }

    private void share2Qzone(){
        shareType = "QZone";
        // Qzone takes image addresses as a list, here holding the one share image. Unlike QQ, its
        // summary leaves out the link, which goes only in targetUrl.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(shareImage);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", "  "+shareTitle);
        bundle.putString("summary", shareContent);
        bundle.putString("targetUrl", shareURL);
        bundle.putStringArrayList("imageUrl",strings);
        mTencent.shareToQzone(this, bundle, listener);
    }

    private void reg2QQ(){
        // mTencent must exist before share2QQ or share2Qzone runs, which shareInit ensures in
        // onCreate.
        mTencent = Tencent.createInstance(QQAppId,getApplicationContext());
    }

    private void share2Sms(){
        // A smsto URI with no number opens the messaging app without a recipient; the body is the
        // content with the URL appended directly.
        Uri uri = Uri.parse("smsto:");
        Intent sms = new Intent(Intent.ACTION_SENDTO,uri);
        sms.putExtra("sms_body",shareContent+shareURL); // 短信内容
        startActivity(sms);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a listener never arrive here; the two WeChat views differ only
        // in the scene they pass.
        switch (v.getId()){
            case R.id.share_weixin:
                share2Wx(0);
                break;
            case R.id.share_wxcircle:
                share2Wx(1);
                break;
            case R.id.share_qzone:
                share2Qzone();
                break;
            case R.id.share_qq:
                share2QQ();
                break;
            case R.id.share_sms:
                share2Sms();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ and Qzone return their result to this activity. Handing it to Tencent with the shared
        // listener lets the SDK deliver it as onComplete, onError or onCancel.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    private class BaseUiListener implements IUiListener{
        @Override
        public void onComplete(Object o) {
            Toast.makeText(MySpreadActivity.this, getResources().getString(R.string.share_succeed),Toast.LENGTH_SHORT).show();
            shareSuccess(shareType);
        }

        @Override
        public void onError(UiError uiError) {
            // The failure toast shows the SDK error code appended to the message, and the full
            // code, message and detail go to the log.
            Toast.makeText(MySpreadActivity.this, getResources().getString(R.string.share_fail)+uiError.errorCode,
                    Toast.LENGTH_SHORT).show();
            Log.e("MySpreadActivity","code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:"
                    + uiError.errorDetail);
        }

        @Override
        public void onCancel() {

        }
    }

    public void shareSuccess(String platform){
        // The phone number is read from the preferences file named em, defaulting to empty, and
        // sent with the platform name; the server reply is only logged.
        SharedPreferences sharedPreferences = getSharedPreferences("em", MODE_PRIVATE);
        String phone = sharedPreferences.getString("phone", "");

        Api.getInstance().shareSuccess(phone, platform, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String res) {
                Log.e("shareSuccess","shareSuccess");
            }

            @Override
            public void doError(String res) {
                Log.e("share","shareFailed--->"+res);
            }

            @Override
            public void connErr() {
                Log.e("share","shareFailed--->"+"connErr");
            }
        });
    }

}
