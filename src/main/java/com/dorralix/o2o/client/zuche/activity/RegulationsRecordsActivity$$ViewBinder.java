/*
 * Binds the single RecyclerView with id rv_records into RegulationsRecordsActivity.rvRecords and
 * clears that field on unbind. If the view is missing from the layout, findRequiredView fails
 * during binding.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorralix.o2o.client.R;

public class RegulationsRecordsActivity$$ViewBinder<T extends RegulationsRecordsActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_records, "field 'rvRecords'");
    target.rvRecords = finder.castView(view, R.id.rv_records, "field 'rvRecords'");
  }

  @Override
  public void unbind(T target) {
    target.rvRecords = null;
  }
}
