/*
 * Connects the layout of the gas evaluation form to an OilEvaluateActivity. bind fills four
 * fields: station name, amount, star bar and content input. It also sets a click listener on the
 * ensure button that calls target.ensure().
 */
package com.dorralix.o2o.client.gas.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.StarBar;

public class OilEvaluateActivity$$ViewBinder<T extends OilEvaluateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'stationName'");
    target.stationName = finder.castView(view, R.id.tv_station_name, "field 'stationName'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.pay_money, "field 'tvMoney'");
    // On this screen the star bar is the view with id evaluation.
    view = finder.findRequiredView(source, R.id.evaluation, "field 'starBar'");
    target.starBar = finder.castView(view, R.id.evaluation, "field 'starBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ensure, "method 'ensure'");
    // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the first
    // has been processed, so one quick double tap calls ensure only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  /**
   * Only the four fields are cleared. The click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.stationName = null;
    target.tvMoney = null;
    target.starBar = null;
    target.etContent = null;
  }
}
