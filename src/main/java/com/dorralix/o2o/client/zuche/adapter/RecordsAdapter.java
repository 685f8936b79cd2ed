/*
 * Binds a list of violation records to RecyclerView rows. setData swaps in the whole list and
 * redraws. Each bind formats one record's time, fine and points, and maps its status code to one
 * of three strings.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.RentRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Violation records: plate, time, place, fine, points and the appeal state.
 */
public class RecordsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Empty until setData, so the list shows no rows.
     */
    private List<RentRecord> records = new ArrayList<>();

    public RecordsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RentRecord> records) {
        // Keeps the caller's list itself rather than a copy, so later changes to it show only
        // after another notify.
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_record, parent, false);
        return new RecordHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RentRecord record = records.get(position);
        RecordHolder recordHolder = (RecordHolder) holder;
        recordHolder.plate.setText(record.plateNo);
        // time is in Unix seconds, like the other rental times
        recordHolder.time.setText(SysUtil.dateFormat(record.time * 1000L, "yyyy-MM-dd HH:mm"));
        recordHolder.address.setText(record.address);
        // The fine and the points each get their label inline.
        recordHolder.amerce.setText("罚款:¥ " + SysUtil.d2s(record.amerce, "0.##"));
        recordHolder.marks.setText("扣分:" + record.deductMarks);
        int status;
        // Codes 1 and 2 have their own texts; 0 and any other code share the status0 text.
        if (record.status == 1) {
            status = R.string.orders_record_status1;
        } else if (record.status == 2) {
            status = R.string.orders_record_status2;
        } else {
            status = R.string.orders_record_status0;
        }
        recordHolder.status.setText(context.getString(status));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView plate, time, address, amerce, marks, status;

        RecordHolder(View itemView) {
            super(itemView);
            plate = (TextView) itemView.findViewById(R.id.record_plate);
            time = (TextView) itemView.findViewById(R.id.record_time);
            address = (TextView) itemView.findViewById(R.id.record_address);
            amerce = (TextView) itemView.findViewById(R.id.record_amerce);
            marks = (TextView) itemView.findViewById(R.id.record_marks);
            status = (TextView) itemView.findViewById(R.id.record_status);
        }
    }
}
