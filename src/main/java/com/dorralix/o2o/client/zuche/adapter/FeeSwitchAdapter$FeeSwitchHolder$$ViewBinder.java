/*
 * Fills the label TextView and the SwitchButton of a FeeSwitchHolder from the item layout by id,
 * and clears them on unbind.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;

public class FeeSwitchAdapter$FeeSwitchHolder$$ViewBinder<T extends FeeSwitchAdapter.FeeSwitchHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing view or a view of the wrong type is reported under the quoted field name.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.fee_switch, "field 'feeSwitch'");
    target.feeSwitch = finder.castView(view, R.id.fee_switch, "field 'feeSwitch'");
  }

  @Override public void unbind(T target) {
    target.tvText = null;
    target.feeSwitch = null;
  }
}
