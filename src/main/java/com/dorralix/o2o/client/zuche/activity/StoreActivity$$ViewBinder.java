/*
 * Connects StoreActivity's store list and city label from its layout. A tap on the city label
 * calls toCity() through a debouncing listener. The one view found for R.id.city serves both as
 * the tvCity field and as the click target, and unbind clears both fields.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

public class StoreActivity$$ViewBinder<T extends StoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_store, "field 'rvStore'");
    target.rvStore = finder.castView(view, R.id.rv_store, "field 'rvStore'");
    view = finder.findRequiredView(source, R.id.city, "field 'tvCity' and method 'toCity'");
    target.tvCity = finder.castView(view, R.id.city, "field 'tvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toCity();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvStore = null;
    target.tvCity = null;
  }
}
