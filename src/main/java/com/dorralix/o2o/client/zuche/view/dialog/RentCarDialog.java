/*
 * Builds the dialog that confirms renting one car. It shows the car's name, specs and first photo,
 * then one month calendar for each month the rental touches, each filled by a DayAdapter from
 * RentData's pickup and return times and day count. Cancel only closes it; confirm stores the car
 * in the RentData singleton, opens ConfirmZuOrderActivity and closes. RentData must already hold
 * the pickup and return times when the dialog is built.
 */
package com.dorralix.o2o.client.zuche.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.zuche.activity.ConfirmZuOrderActivity;
import com.dorralix.o2o.client.zuche.adapter.DayAdapter;
import com.dorralix.o2o.client.zuche.adapter.RentDetailsAdapter;
import com.dorralix.o2o.client.zuche.entry.RentCar;
import com.dorralix.o2o.client.zuche.entry.RentData;
import com.dorralix.o2o.client.zuche.util.Utils;

import java.util.Calendar;

/**
 * 确认租车：车辆信息和租期内每天的租金日历；确定后记下所租车辆并进入订单确认
 */
public class RentCarDialog extends Dialog {

    public RentCarDialog(final Context context, final RentCar car) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rent_car);
        // The window takes the full screen width, and its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) findViewById(R.id.car_name)).setText(car.brandName + car.name);
        ((TextView) findViewById(R.id.car_type)).setText(car.transmission + "|" + car.displacement + "|" + car.seat + "座");
        Glide.with(context).load(Utils.getRentFirstPhoto(car.photos))
                .placeholder(R.mipmap.lg_launcher)
                .dontAnimate()
                .into((ImageView) findViewById(R.id.imv_car));

        // One calendar per month from the pickup month to the return month.
        RentData data = RentData.getInstance();
        LinearLayout months = (LinearLayout) findViewById(R.id.ll_month);
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so after the set below c is the first of the pickup month at
        // midnight rather than at the current time of day.
        c.clear();
        Calendar book = Calendar.getInstance();
        book.setTimeInMillis(data.bookTime);
        c.set(book.get(Calendar.YEAR), book.get(Calendar.MONTH), 1);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(data.backTime);
        // Because c is always a month's first at midnight, every month up to the return month is
        // included, and the loop stops at the first month that starts after backTime: pickup 28
        // March and return 2 April give March and April.
        while (!c.after(end)) {
            // Each month's view gets its own copy rather than the Calendar that the loop keeps
            // advancing.
            Calendar month = (Calendar) c.clone();
            months.addView(RentDetailsAdapter.monthView(context, month,
                    new DayAdapter(month, data.getPassDay(), data.bookTime, data.backTime, car)));
            c.add(Calendar.MONTH, 1);
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car is stored before the order screen starts, so it is already in RentData
                // when that screen comes up.
                RentData.getInstance().car = car;
                context.startActivity(new Intent(context, ConfirmZuOrderActivity.class));
                dismiss();
            }
        });
    }
}
