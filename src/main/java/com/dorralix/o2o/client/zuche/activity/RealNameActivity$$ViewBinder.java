/*
 * Connects RealNameActivity's fields and click handlers to its layout. bind finds each required
 * view by id and stores the root view, three image views and three text inputs. It also attaches
 * debounced listeners: taps on the three images go to front, reverse and carPhoto, and a tap on
 * the commit view goes to commit. unbind clears the seven stored fields and leaves the listeners
 * on the views.
 */
package com.dorralix.o2o.client.zuche.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorralix.o2o.client.R;

public class RealNameActivity$$ViewBinder<T extends RealNameActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The root view is kept as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = view;
    // One lookup serves as both the field and the click target, so the same view is cast into
    // imvFront and given the listener.
    view = finder.findRequiredView(source, R.id.imv_front, "field 'imvFront' and method 'front'");
    target.imvFront = finder.castView(view, R.id.imv_front, "field 'imvFront'");
    // The debouncing listener drops a tap that arrives while an earlier one is still pending. A
    // quick double tap therefore starts the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.front();
      }
    });
    view = finder.findRequiredView(source, R.id.imv_reverse, "field 'imvReverse' and method 'reverse'");
    target.imvReverse = finder.castView(view, R.id.imv_reverse, "field 'imvReverse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reverse();
      }
    });
    view = finder.findRequiredView(source, R.id.imv_car, "field 'imvCar' and method 'carPhoto'");
    target.imvCar = finder.castView(view, R.id.imv_car, "field 'imvCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'etId'");
    target.etId = finder.castView(view, R.id.et_id, "field 'etId'");
    view = finder.findRequiredView(source, R.id.et_driver, "field 'etDriver'");
    target.etDriver = finder.castView(view, R.id.et_driver, "field 'etDriver'");
    // The commit view has no field, so it is found only to attach commit.
    view = finder.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  /**
   * Fields are cleared in the same order they were bound. The listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.rootView = null;
    target.imvFront = null;
    target.imvReverse = null;
    target.imvCar = null;
    target.etName = null;
    target.etId = null;
    target.etDriver = null;
  }
}
