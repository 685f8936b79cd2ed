/*
 * Base of the account, coupon and notice lists. A subclass passes its list and row layout, and
 * getView inflates that layout only when the ListView offers no recycled row. It then hands the
 * row to bind. A reused row still holds the previous item's text, so bind must set every view it
 * relies on.
 */
package com.dorralix.o2o.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter with one row layout per item of a list; subclasses only fill the row in.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    private Context context;
    /**
     * The caller's list itself is kept, so changing it and calling notifyDataSetChanged updates
     * the rows.
     */
    private List<T> items;
    private int layout;

    public RowAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    /** Fills the row's views from the item. */
    protected abstract void bind(View row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies its layout params while leaving the ListView
            // to attach the row.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bind(convertView, items.get(position));
        return convertView;
    }

    /**
     * The id must name a TextView in the row layout, or the cast or findViewById result fails.
     */
    protected static void setText(View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
