/*
 * Connects OrderManageActivity's state view, pull-to-refresh layout and load-more list to their
 * layout ids, failing if any of them is missing or of the wrong type. unbind releases all three
 * fields again.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;

public class OrderManageActivity$$ViewBinder<T extends com.dorralix.o2o.client.zuche.activity.OrderManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh, "field 'refreshLayout'");
    // Id more maps to the recyclerView field.
    view = finder.findRequiredView(source, R.id.more, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.more, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.stateView = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
