/*
 * Pages a calendar of the rental period, one month per page from the pickup month through the
 * return month, with every date read from the RentData singleton. Each page is built on its first
 * request by monthView, which binds every day cell of a DayDetailsAdapter into rows of seven.
 * Built pages are cached by position, so a page removed by destroyItem is added back unchanged.
 * monthView is public and static so a DayAdapter can be laid out the same way.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.utils.SysUtil;
import com.dorralix.o2o.client.zuche.entry.RentData;

import java.util.Calendar;

/**
 * 租期每日租金：每页一个月的日历，从取车月到还车月。
 * DayDetailsAdapter takes each day's rent from RentData's list as its cells are bound, so every
 * page is bound once and kept; the caller's number is not used.
 */
public class RentDetailsAdapter extends PagerAdapter {

    /**
     * Pages built so far, by position; never cleared, so a page keeps the rents it showed when
     * first built.
     */
    private SparseArray<View> pages = new SparseArray<>();

    public RentDetailsAdapter(int unused) {
    }

    @Override
    public int getCount() {
        Calendar book = month(RentData.getInstance().bookTime);
        Calendar back = month(RentData.getInstance().backTime);
        // Calendar.MONTH counts from 0, so a pickup in November (10) and a return the next
        // February (1) give 1 * 12 + 1 - 10 + 1 = 4 pages.
        return (back.get(Calendar.YEAR) - book.get(Calendar.YEAR)) * 12
                + back.get(Calendar.MONTH) - book.get(Calendar.MONTH) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        if (page == null) {
            RentData data = RentData.getInstance();
            Calendar c = month(data.bookTime);
            // Calendar.add rolls into the next year, so position 2 from a November start is
            // January.
            c.add(Calendar.MONTH, position);
            page = monthView(container.getContext(), c, new DayDetailsAdapter(c, data.getPassDay(),
                    data.bookTime, data.backTime, data.car));
            pages.put(position, page);
        }
        // The cached view is added again on each request; destroyItem only detaches it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private static Calendar month(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Moved to the first so both counting and stepping work on whole months; the time of day
        // is kept.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /**
     * A month's title and its day cells from a DayAdapter or DayDetailsAdapter, seven to a row.
     */
    @SuppressWarnings("unchecked")
    public static View monthView(Context context, Calendar month, RecyclerView.Adapter days) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rent_month, null);
        ((TextView) view.findViewById(R.id.tv_month)).setText(SysUtil.dateFormat(month.getTimeInMillis(), "yyyy年MM月"));
        LinearLayout grid = (LinearLayout) view.findViewById(R.id.ll_days);
        LinearLayout row = null;
        // Cells are created and bound directly, with no RecyclerView, so all of them exist at
        // once; 31 cells make five rows, the last holding 3.
        for (int i = 0; i < days.getItemCount(); i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(context);
                // A short last row keeps its cells one seventh wide.
                row.setWeightSum(7);
                grid.addView(row);
            }
            RecyclerView.ViewHolder holder = days.onCreateViewHolder(row, 0);
            days.onBindViewHolder(holder, i);
            View cell = holder.itemView;
            // The cell must already have layout params, because their height is reused; the width
            // becomes weight 1 of the row's 7.
            row.addView(cell, new LinearLayout.LayoutParams(0, cell.getLayoutParams().height, 1));
        }
        return view;
    }
}
