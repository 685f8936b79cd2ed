/*
 * Wires the car list activity's layout to its fields and click handlers through ButterKnife. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. It then attaches debounced click listeners that call the target's hide, toRule, toScreen
 * and toViewPrice methods. unbind sets the nine view fields back to null. bind must run before the
 * target reads any of these fields.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

public class CarActivity$$ViewBinder<T extends com.dorralix.o2o.client.zuche.activity.CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses the required variant, and the quoted text names the member that needed the
    // view, so a layout without this id fails here rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.more, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.more, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_qu_time, "field 'tvQuTime'");
    target.tvQuTime = finder.castView(view, R.id.tv_qu_time, "field 'tvQuTime'");
    view = finder.findRequiredView(source, R.id.tv_huan_time, "field 'tvHuanTime'");
    target.tvHuanTime = finder.castView(view, R.id.tv_huan_time, "field 'tvHuanTime'");
    view = finder.findRequiredView(source, R.id.tv_qu_address, "field 'tvQuAddress'");
    target.tvQuAddress = finder.castView(view, R.id.tv_qu_address, "field 'tvQuAddress'");
    view = finder.findRequiredView(source, R.id.tv_huan_address, "field 'tvHuanAddress'");
    target.tvHuanAddress = finder.castView(view, R.id.tv_huan_address, "field 'tvHuanAddress'");
    view = finder.findRequiredView(source, R.id.rg_price, "field 'rgPrice'");
    target.rgPrice = finder.castView(view, R.id.rg_price, "field 'rgPrice'");
    // No cast is needed because the field is a plain View. The same view also gets the listener
    // that calls hide, which is why the description names both the field and the method.
    view = finder.findRequiredView(source, R.id.price_view, "field 'priceView' and method 'hide'");
    target.priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.hide();
      }
    });
    // The tv_rule, screen and view_price views are only used for clicks, so no field keeps them
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'toRule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toRule();
      }
    });
    view = finder.findRequiredView(source, R.id.screen, "method 'toScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toScreen();
      }
    });
    view = finder.findRequiredView(source, R.id.view_price, "method 'toViewPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toViewPrice();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners set in bind remain attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvQuTime = null;
    target.tvHuanTime = null;
    target.tvQuAddress = null;
    target.tvHuanAddress = null;
    target.rgPrice = null;
    target.priceView = null;
  }
}
