/*
 * Requests one page of the member's account records, using the id from the em preferences, and
 * fills the list the adapter is built over. It then stops the list refresh and shows or hides the
 * load-more footer depending on whether rows remain beyond this page.
 */
package com.dorralix.o2o.client.presenter;

import android.content.Context;

import com.dorralix.o2o.client.adapter.MyAccountAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.AccountRecord;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.viewInterface.MyAccountViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the member's account records a page at a time (0-based here, 1-based on the wire); page "0"
 * replaces the list, later pages append to it.
 */
public class MyAccountPresenter {

    private static final int LIMIT = 10;

    private MyAccountViewInterface view;
    private Context context;

    public List<AccountRecord> accounts = new ArrayList<>();
    public MyAccountAdapter adapter;

    public MyAccountPresenter(MyAccountViewInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new MyAccountAdapter(context, accounts);
    }

    public void queryAccount(String pageText) {
        // The page arrives as text and must be a decimal integer; otherwise parseInt throws
        // NumberFormatException before any request is made.
        final int page = Integer.parseInt(pageText);
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryAccounts(memberId, page + 1, LIMIT, new PageCallback<AccountRecord>(context, AccountRecord.class) {
            @Override
            protected void showPage(Page<AccountRecord> result) {
                // Clearing happens when the reply arrives, not when the request is sent, so old
                // rows stay visible until new ones replace them.
                if (page == 0) {
                    accounts.clear();
                }
                accounts.addAll(result.rows);
                adapter.notifyDataSetChanged();
                view.xlistStopRefresh();
                // With LIMIT 10 and total 10, page 0 covers 10 rows and 10 < 10 is false, so
                // load-more is hidden.
                if ((page + 1) * LIMIT < result.total) {
                    view.showLoadMore();
                } else {
                    view.hideLoadMore();
                }
            }

            @Override
            protected void stopRefresh() {
                view.xlistStopRefresh();
            }
        });
    }
}
