/*
 * Lists the member's notices. RowAdapter inflates item_notice for each row and calls bind, which
 * fills the title, content and time text views from one NoticeInfo.
 */
package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.View;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.NoticeInfo;
import com.dorralix.o2o.client.utils.DateFormatUtils;

import java.util.List;

/**
 * One row per notice: title, content and time.
 */
public class NoticeAdapter extends RowAdapter<NoticeInfo> {

    public NoticeAdapter(Context context, List<NoticeInfo> notices) {
        super(context, notices, R.layout.item_notice);
    }

    @Override
    protected void bind(View row, NoticeInfo notice) {
        setText(row, R.id.notice_title, notice.title);
        setText(row, R.id.notice_content, notice.content);
        // created is a long timestamp, shown to the minute.
        setText(row, R.id.notice_time, DateFormatUtils.format(notice.created, "yyyy-MM-dd HH:mm"));
    }
}
