/*
 * Fills the three TextView fields of a FeeDetailsHolder from the item layout by id, and clears
 * them again on unbind. FeeDetailsHolder calls this through ButterKnife.bind in its constructor.
 */
package com.dorralix.o2o.client.zuche.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;

public class FeeDetailsAdapter$FeeDetailsHolder$$ViewBinder<T extends FeeDetailsAdapter.FeeDetailsHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each view is required. The quoted field name is the text ButterKnife uses when it reports a
    // missing view or a view of the wrong type.
    view = finder.findRequiredView(source, R.id.text_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.text_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
  }

  /**
   * Dropping the three references lets the holder outlive its views without keeping them in
   * memory.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvMoney = null;
    target.tvTotal = null;
  }
}
