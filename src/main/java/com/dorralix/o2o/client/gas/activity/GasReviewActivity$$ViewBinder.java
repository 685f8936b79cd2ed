/*
 * Connects the layout of the gas review detail screen to a GasReviewActivity. bind finds each of
 * the four views by id, casts it to the type of the matching field and stores it on the target.
 * unbind sets the same four fields back to null.
 */
package com.dorralix.o2o.client.gas.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.StarBar;

public class GasReviewActivity$$ViewBinder<T extends GasReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the field in the quoted text when the id is
    // not in the layout. castView does the same when the view's type does not match the field's
    // type.
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.tv_station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
    target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
    view = finder.findRequiredView(source, R.id.star, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.star, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
  }

  /**
   * Clearing the fields means the activity no longer holds its views after they are released.
   */
  @Override public void unbind(T target) {
    target.stationName = null;
    target.payMoney = null;
    target.starBar = null;
    target.tvRemark = null;
  }
}
