/*
 * Binds the RecyclerView with id rv_rule into RuleActivity.rvRule and clears that field on unbind.
 * Binding fails if the layout lacks the view.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;

public class RuleActivity$$ViewBinder<T extends RuleActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_rule, "field 'rvRule'");
    target.rvRule = finder.castView(view, R.id.rv_rule, "field 'rvRule'");
  }

  @Override
  public void unbind(T target) {
    target.rvRule = null;
  }
}
