/*
 * Connects ScreenActivity's layout to its fields and its confirm button to ensure() through Butter
 * Knife's Finder. bind looks up each required view by id and casts it to the field's type. unbind
 * nulls the two view fields afterwards, so the activity no longer holds those views.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

public class ScreenActivity$$ViewBinder<T extends ScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_select, "field 'rvSelect'");
    target.rvSelect = finder.castView(view, R.id.rv_select, "field 'rvSelect'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.radio_group, "field 'mRadioGroup'");
    // The debouncing listener swallows repeated rapid taps, so a double tap cannot run ensure()
    // and finish() twice.
    view = finder.findRequiredView(source, R.id.tv_ensure, "method 'ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ensure();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvSelect = null;
    target.mRadioGroup = null;
  }
}
