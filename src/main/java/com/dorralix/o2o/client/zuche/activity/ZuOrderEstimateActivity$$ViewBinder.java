/*
 * Connects ZuOrderEstimateActivity's rating bar and comment field from its layout, and makes the
 * ensure button call rate() through a debouncing listener. The listener drops repeated rapid taps,
 * so a double tap sends one rating rather than two. unbind nulls only the two view fields.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.widget.RatingBar;

public class ZuOrderEstimateActivity$$ViewBinder<T extends ZuOrderEstimateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.ensure, "method 'rate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ratingBar = null;
    target.etContent = null;
  }
}
