/*
 * Reads the member id from the em preferences and requests one page of notices. Through
 * PageCallback's showPage hook it appends the rows to the list the adapter is built over, notifies
 * the adapter, and then sets the load-more footer.
 */
package com.dorralix.o2o.client.presenter;

import android.content.Context;

import com.dorralix.o2o.client.adapter.NoticeAdapter;
import com.dorralix.o2o.client.app.Api;
import com.dorralix.o2o.client.data.NoticeInfo;
import com.dorralix.o2o.client.http.Page;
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

    /**
     * Public list the adapter is built over; pageNotice only ever appends to it before notifying
     * the adapter.
     */
    public List<NoticeInfo> activeNoticeInfos = new ArrayList<>();
    public NoticeAdapter adapter;

    public MessageNotifiPresenter(MessageNotifiViewInterface view, Context context) {
        this.view = view;
        this.context = context;
        adapter = new NoticeAdapter(context, activeNoticeInfos);
    }

    public void pageNotice(final int page) {
        // A missing memberID falls back to 0, and the request is still sent.
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0L);
        Api.getInstance().queryNotices(memberId, page + 1, LIMIT, new PageCallback<NoticeInfo>(context, NoticeInfo.class) {
            @Override
            protected void showPage(Page<NoticeInfo> result) {
                activeNoticeInfos.addAll(result.rows);
                adapter.notifyDataSetChanged();
                view.xListStopRefresh();
                // With LIMIT 10 and total 25: page 1 covers 20 rows, and since 20 < 25 load-more
                // is shown. Page 2 covers 30, so it is hidden.
                if ((page + 1) * LIMIT < result.total) {
                    view.showLoadMore();
                } else {
                    view.hideLoadMore();
                }
            }

            @Override
            protected void stopRefresh() {
                view.xListStopRefresh();
            }
        });
    }
}
