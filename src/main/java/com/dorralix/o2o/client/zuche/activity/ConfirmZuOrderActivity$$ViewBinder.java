/*
 * ButterKnife binder for the order confirmation screen: bind looks up each required view by id in
 * the given source, casts it into the matching package-visible field of the activity, and gives
 * three views click listeners that call the activity's toFeeDetails, switchPayType and toRule
 * methods. The activity must be bound before it touches any of these fields. unbind later clears
 * the fields but leaves the click listeners on the views.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

/**
 * The type parameter lets the same binder serve the activity or a subclass of it, because every
 * field and method it reaches is declared on ConfirmZuOrderActivity.
 */
public class ConfirmZuOrderActivity$$ViewBinder<T extends ConfirmZuOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is cast into a field right after it is
    // found, so overwriting it loses nothing.
    View view;
    // The quoted description names the field or method that needs this view. ButterKnife puts it
    // in the exception it raises when the id is absent from the layout, so a layout without one of
    // these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.rv_switch, "field 'rvSwitch'");
    target.rvSwitch = finder.castView(view, R.id.rv_switch, "field 'rvSwitch'");
    view = finder.findRequiredView(source, R.id.car_name, "field 'tvCarName'");
    target.tvCarName = finder.castView(view, R.id.car_name, "field 'tvCarName'");
    view = finder.findRequiredView(source, R.id.car_type, "field 'tvCarType'");
    target.tvCarType = finder.castView(view, R.id.car_type, "field 'tvCarType'");
    view = finder.findRequiredView(source, R.id.zuche_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.zuche_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.zuche_start_time2, "field 'tvStartTime2'");
    target.tvStartTime2 = finder.castView(view, R.id.zuche_start_time2, "field 'tvStartTime2'");
    view = finder.findRequiredView(source, R.id.zuche_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.zuche_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.zuche_end_time2, "field 'tvEndTime2'");
    target.tvEndTime2 = finder.castView(view, R.id.zuche_end_time2, "field 'tvEndTime2'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'tvPass'");
    target.tvPass = finder.castView(view, R.id.tv_pass, "field 'tvPass'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.qu_type, "field 'quType'");
    target.quType = finder.castView(view, R.id.qu_type, "field 'quType'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.huan_type, "field 'huanType'");
    target.huanType = finder.castView(view, R.id.huan_type, "field 'huanType'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.imv_car, "field 'imvCar'");
    target.imvCar = finder.castView(view, R.id.imv_car, "field 'imvCar'");
    // This id gets only a listener and no field, so the activity keeps no reference to the confirm
    // button itself.
    view = finder.findRequiredView(source, R.id.ensure, "method 'toFeeDetails'");
    // The debouncing listener drops clicks that arrive while an earlier one is still being
    // handled. A double tap therefore starts FeeDetailsActivity once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFeeDetails();
      }
    });
    // The pay type row opens a new RentPayDialog on each accepted click.
    view = finder.findRequiredView(source, R.id.ll_type, "method 'switchPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchPayType();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'toRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule();
      }
    });
  }

  /**
   * All fifteen fields that bind assigned are cleared here, so the activity no longer holds the
   * views. The three click-only views never had fields and need no clearing.
   */
  @Override
  public void unbind(T target) {
    target.rvSwitch = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.tvStartTime = null;
    target.tvStartTime2 = null;
    target.tvEndTime = null;
    target.tvEndTime2 = null;
    target.tvPass = null;
    target.tvStartAddress = null;
    target.quType = null;
    target.tvEndAddress = null;
    target.huanType = null;
    target.tvTotalMoney = null;
    target.tvPayType = null;
    target.imvCar = null;
  }
}
