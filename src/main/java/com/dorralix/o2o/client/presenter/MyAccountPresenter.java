package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.MyAccountAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.AccountRecord;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.utils.ToastUtil;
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
    private Handler handler = new Handler(Looper.getMainLooper());

    public List<AccountRecord> accounts = new ArrayList<>();
    public MyAccountAdapter adapter;

    public MyAccountPresenter(MyAccountViewInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new MyAccountAdapter(context, accounts);
    }

    public void queryAccount(String pageText) {
        final int page = Integer.parseInt(pageText);
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryAccounts(memberId, page + 1, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    final Page<AccountRecord> result = new Gson().fromJson(data, new TypeToken<Page<AccountRecord>>() {
                    }.getType());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showPage(page, result);
                        }
                    });
                } catch (JsonSyntaxException e) {
                    fail(context.getString(R.string.data_error));
                }
            }

            @Override
            public void doError(String message) {
                fail(message);
            }

            @Override
            public void connErr() {
                fail(context.getString(R.string.conn_error));
            }
        });
    }

    private void showPage(int page, Page<AccountRecord> result) {
        if (result == null || result.rows == null) {
            ToastUtil.showMessage(context, context.getString(R.string.data_error));
            view.xlistStopRefresh();
            return;
        }
        if (page == 0) {
            accounts.clear();
        }
        accounts.addAll(result.rows);
        adapter.notifyDataSetChanged();
        view.xlistStopRefresh();
        if ((page + 1) * LIMIT < result.total) {
            view.showLoadMore();
        } else {
            view.hideLoadMore();
        }
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage(context, message);
                view.xlistStopRefresh();
            }
        });
    }
}
