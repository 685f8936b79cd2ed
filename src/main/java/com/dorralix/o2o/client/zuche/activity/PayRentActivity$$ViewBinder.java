/*
 * Fills PayRentActivity's view fields from its layout and wires the confirm tap. bind looks up
 * four required views by id, casts them into the activity's fields, and puts a debounced click
 * listener on the confirm view that calls toPay. unbind clears those four fields.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

public class PayRentActivity$$ViewBinder<T extends PayRentActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvPreText, "field 'tvPreText'");
    target.tvPreText = finder.castView(view, R.id.tvPreText, "field 'tvPreText'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'rgPay'");
    target.rgPay = finder.castView(view, R.id.rg_pay, "field 'rgPay'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tvPre'");
    target.tvPre = finder.castView(view, R.id.tv_pre, "field 'tvPre'");
    // The confirm view is looked up only to attach its listener and is not stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.zu_ensure, "method 'toPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPay();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listener stays attached to the confirm
    // view.
    target.tvPreText = null;
    target.tvTotal = null;
    target.rgPay = null;
    target.tvPre = null;
  }
}
