package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.data.NoticeInfo;
import com.dorralix.o2o.client.utils.DateFormatUtils;

import java.util.List;

/**
 * One row per notice: title, content and time.
 */
public class NoticeAdapter extends BaseAdapter {

    private Context context;
    private List<NoticeInfo> notices;

    public NoticeAdapter(Context context, List<NoticeInfo> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
        }
        NoticeInfo notice = notices.get(position);
        ((TextView) convertView.findViewById(R.id.notice_title)).setText(notice.title);
        ((TextView) convertView.findViewById(R.id.notice_content)).setText(notice.content);
        ((TextView) convertView.findViewById(R.id.notice_time)).setText(DateFormatUtils.format(notice.created, "yyyy-MM-dd HH:mm"));
        return convertView;
    }
}
