package com.dorralix.o2o.client.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.adapter.NoticeAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.NoticeInfo;
import com.dorralix.o2o.client.http.Page;
import com.dorralix.o2o.client.utils.ToastUtil;
import com.dorralix.o2o.client.viewInterface.MessageNotifiViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the member's notices a page at a time (0-based here, 1-based on the wire) and appends them;
 * the screen clears the list itself on a refresh.
 */
public class MessageNotifiPresenter {

    private static final int LIMIT = 10;

    private MessageNotifiViewInterface view;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    public List<NoticeInfo> activeNoticeInfos = new ArrayList<>();
    public NoticeAdapter adapter;

    public MessageNotifiPresenter(MessageNotifiViewInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new NoticeAdapter(context, activeNoticeInfos);
    }

    public void pageNotice(final int page) {
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryNotices(memberId, page + 1, LIMIT, new Api.ApiCallbackJSON2() {
            @Override
            public void doSuccess(String data) {
                try {
                    final Page<NoticeInfo> result = new Gson().fromJson(data, new TypeToken<Page<NoticeInfo>>() {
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

    private void showPage(int page, Page<NoticeInfo> result) {
        if (result == null || result.rows == null) {
            ToastUtil.showMessage(context, context.getString(R.string.data_error));
            view.xListStopRefresh();
            return;
        }
        activeNoticeInfos.addAll(result.rows);
        adapter.notifyDataSetChanged();
        view.xListStopRefresh();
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
                view.xListStopRefresh();
            }
        });
    }
}
