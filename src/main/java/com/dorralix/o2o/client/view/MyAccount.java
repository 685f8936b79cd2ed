/*
 * Account record list. onCreate finds the list and the empty-record text, takes the presenter's
 * adapter and asks for page 0, passing the page as a decimal string. Pull gestures change the
 * shared page counter and post the query on a handler created on the main thread. The presenter
 * answers through xlistStopRefresh, showLoadMore and hideLoadMore.
 */
package com.dorralix.o2o.client.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.MyAccountAdapter;
import com.dorralix.o2o.client.presenter.MyAccountPresenter;
import com.dorralix.o2o.client.utils.DateFormatUtils;
import com.dorralix.o2o.client.viewInterface.MyAccountViewInterface;
import com.dorralix.o2o.client.xlist.XListView;

/**
 * Account record list, paged like the notice screen; a refresh or a next page waits two seconds
 * before its request.
 */
public class MyAccount extends BaseActivity implements MyAccountViewInterface, XListView.IXListViewListener{

    private XListView accountList;
    private TextView no_record;
    Handler mHandler;

    MyAccountPresenter presenter;
    MyAccountAdapter adapter;

    int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        accountList = (XListView) findViewById(R.id.my_account_xlist);
        no_record = (TextView) findViewById(R.id.no_record);
        mHandler = new Handler();
        presenter = new MyAccountPresenter(this,this);
        adapter = presenter.adapter;
        initXList();
        presenter.queryAccount(String.valueOf(page));
    }

    /**
     * Load-more starts disabled and is turned on only by showLoadMore; the listener set here
     * routes pulls to onRefresh and onLoadMore.
     */
    private void initXList(){
        accountList.setAdapter(adapter);
        accountList.setPullLoadEnable(false);
        accountList.setAdapter(presenter.adapter);
        accountList.setXListViewListener(this);
    }


    @Override
    public void xlistStopRefresh() {
        // Stops both refresh and load-more, since the presenter calls this after either one, and
        // shows the empty text when the presenter's accounts list is empty.
        String refreshTime = DateFormatUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm");
        accountList.stopRefresh();
        accountList.stopLoadMore();
        accountList.setRefreshTime(refreshTime);
        if(presenter.accounts.size() != 0){
            no_record.setVisibility(View.GONE);
        }else{
            no_record.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadMore() {
        accountList.setPullLoadEnable(true);
    }

    @Override
    public void hideLoadMore() {
        accountList.setPullLoadEnable(false);
    }

    @Override
    public void onRefresh() {
        // A pull-down restarts from page 0; the query runs two seconds later with whatever value
        // page holds then.
        page = 0;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAccount(String.valueOf(page));

            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // This moves to the next page: from page 2 it makes 3, and the delayed query sends "3".
        page ++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAccount(String.valueOf(page));
            }
        }, 2000);
    }

    @Override
    public void backAction(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the same slide as backAction; the method returns false for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return false;
    }
}
