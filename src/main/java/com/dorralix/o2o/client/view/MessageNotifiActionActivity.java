/*
 * Notice list screen. On creation it clears the haveNewNotice flag in preferences, asks the
 * presenter for page 0 and shows the presenter's adapter in a pull-to-refresh list. Pull-down
 * resets to page 0 and pull-up advances the page, each posting its request one second later on a
 * handler. The presenter then calls back hideLoadMore, showLoadMore and xListStopRefresh to end
 * the gesture and to show or hide the empty text. The page counter, the presenter's notice list
 * and the handler are shared by these callbacks.
 */
package com.dorralix.o2o.client.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.presenter.MessageNotifiPresenter;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.viewInterface.MessageNotifiViewInterface;
import com.dorralix.o2o.client.xlist.XListView;

public class MessageNotifiActionActivity extends BaseActivity implements MessageNotifiViewInterface, XListView.IXListViewListener {

    @Bind(R.id.message_xlist)
    XListView xListView;
    @Bind(R.id.no_msg)
    TextView no_msg;

    MessageNotifiPresenter presenter;

    Handler handler;

    String phone;
    SharedPreferences preferences;

    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_inform);
        ButterKnife.bind(this);
        presenter = new MessageNotifiPresenter(this,this);
        preferences = getMyPreferences();
        SharedPreferences.Editor medit = preferences.edit();
        // Opening this screen counts as reading the notices, so the new-notice flag is written
        // false before any load.
        medit.putBoolean("haveNewNotice", false);
        medit.apply();
        phone = preferences.getString("phone","");
        // Load-more stays off until the presenter reports another page through showLoadMore.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        presenter.pageNotice(page);
        xListView.setAdapter(presenter.adapter);
        handler = new Handler();
    }


    @Override
    public void hideLoadMore() {
        xListView.setPullLoadEnable(false);
    }

    @Override
    public void showLoadMore() {
        xListView.setPullLoadEnable(true);
    }

    @Override
    public void xListStopRefresh() {
        // Both gestures are stopped because either may be running, the list is stamped with the
        // current time, and the empty text shows only when the presenter holds no notices.
        String refreshTime = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime(refreshTime);
        if(presenter.activeNoticeInfos.size() != 0){
            no_msg.setVisibility(View.GONE);
        }else{
            no_msg.setVisibility(View.VISIBLE);
        }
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
    public void onRefresh() {
        // Old rows are dropped and load-more is disabled before the delayed reload of page 0.
        presenter.activeNoticeInfos.clear();
        xListView.setPullLoadEnable(false);
        page = 0;

        // A load-more still waiting is dropped, or it would read page 0 and ask for it twice.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.pageNotice(page);
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // The counter rises as soon as the pull starts, and the runnable reads it when it runs a
        // second later; from page 0, one pull asks for page 1.
        page++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.pageNotice(page);
            }
        }, 1000);
    }

    // A load still waiting is dropped with the screen.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
