/*
 * Fetches a member's profile from the server, stores it locally and reports the result to the
 * view. loadMember shows loading and calls the Api. On success it writes the limit flags to
 * preferences, replaces the stored Member and posts message 0. Errors post message 5 with a text.
 * The handler built in the constructor hides loading and then, for 0, re-reads the member through
 * findMember and checks its company against preferences; for 5 it shows the text or logs out.
 */
package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.Member;
import com.dorralix.o2o.client.viewInterface.PersonalCenterViewInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterPresenter extends BasePresenter {

    private PersonalCenterViewInterface view;
    private Context context;
    SharedPreferences preferences;
    Handler handler;

    public PersonalCenterPresenter(PersonalCenterViewInterface view,Context context){
        this.context=context;
        this.view=view;
        preferences = getMyPreferences(context);

        // Messages are handled on the looper of the thread that builds the presenter, so the view
        // calls below run there rather than inside the Api callbacks.
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:     //数据加载完成并成功加载数据
                        view.hideLoading(context);
                        Member member = findMember();
                        // A missing key reads as -1. Example: a stored 12 and a member company of
                        // 15 differ, so the re-login text is shown and the user is logged out
                        // instead of seeing the profile.
                        long mMemberCompanyId = preferences.getLong("memberCompanyId", -1);
                        if(member != null && mMemberCompanyId != member.memberCompanyId){
                            view.showMessage(context, context.getResources().getString(R.string.re_login));
                            view.logout();
                            return false;
                        }
                        view.showBasic(member);
                        break;
                    case 5:
                        view.hideLoading(context);
                        String errorMsg=(String) message.obj;
                        // The literal no_vip is replaced by the no_user text and ends the session
                        // through logout; any other text is shown as it is.
                        if(errorMsg.equals("no_vip")){
                            view.showMessage(context,context.getResources().getString(R.string.no_user));
                            view.logout();
                        }else {
                            view.showMessage(context, errorMsg);
                        }

                        break;
                }
                return false;
            }
        });
    }

    /**
     * 从服务器中加载特定会员信息
     * @param phone 会员手机号
     */
    public void loadMember(String phone){
        view.showLoading(context);
        Api.getInstance().loadMemberInfo(phone, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                Gson gson = new Gson();
                try {
                    //处理被限制
                    JSONObject jb = new JSONObject(data);
                    // optInt and optBoolean give 0 and false when the keys are absent, so missing
                    // flags overwrite earlier ones with these defaults.
                    int limitAmounts = jb.optInt("limitAmounts");
                    boolean memberInBlackList = jb.optBoolean("memberInBlackList");
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("limitAmounts", limitAmounts);
                    editor.putBoolean("memberInBlackList", memberInBlackList);
                    editor.apply();

                    Member member = gson.fromJson(data,Member.class);
                    if(member != null){
                        //删除原来的信息
                        Member.deleteByID(getMyPreferences(context).getLong("memberID",0));
                        member.save();
                    }

                    Message message = handler.obtainMessage();
                    message.what = 0;
                    message.sendToTarget();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doError(String errorMsg) {
                Message message=handler.obtainMessage();
                message.obj=errorMsg;
                message.what=5;
                message.sendToTarget();
            }

            @Override
            public void connErr() {
                Message message=handler.obtainMessage();
                // Connection failures reuse code 5 with the localized conn_error text, so they are
                // shown as a plain message.
                message.obj=context.getResources().getString(R.string.conn_error);
                message.what=5;
                message.sendToTarget();
            }
        });
    }

    /**
     * 从本地数据库中查询要求的会员信息
     */
    public Member findMember(){
        // With no stored memberID the lookup uses 0.
        long memberId = preferences.getLong("memberID", 0);
        return Member.findOne(memberId);
    }
}
