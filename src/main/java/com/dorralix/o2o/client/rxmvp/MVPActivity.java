package com.dorralix.o2o.client.rxmvp;

import android.os.Bundle;

import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.view.BaseActivity;
import com.dorralix.o2o.client.widget.ProgressHUD;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;

/**
 * Base of the rental screens: sets the layout, binds the views, creates the presenter P and the
 * model M named by the subclass's type arguments (both need a public no-arg constructor), joins
 * them to this screen and only then calls initOnCreate.
 */
public abstract class MVPActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity {

    protected P mPresenter;
    protected M mModel;

    private ProgressHUD loadingDialog;

    protected abstract void initOnCreate(Bundle savedInstanceState);

    protected abstract int getLayoutResId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        // These are the type arguments of the direct superclass. A concrete screen must therefore
        // extend MVPActivity<P, M> itself and name both as classes.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        try {
            // Each class needs a public no-arg constructor. If creation fails, onCreate ends with
            // a RuntimeException.
            mPresenter = ((Class<P>) types[0]).newInstance();
            mModel = ((Class<M>) types[1]).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // The subclass implements its contract's view, a BaseView.
        mPresenter.setVM((BaseView) this, mModel);

        // Runs after setVM, so the presenter's onStart has already run and its view is set.
        initOnCreate(savedInstanceState);
    }

    public void loadingShow(boolean cancelable) {
        // Nothing is shown on a finishing screen, and no second dialog is stacked on one that is
        // still showing.
        if (!isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = ProgressHUD.show(this, getString(R.string.please_wait), false, cancelable, null);
        }
    }

    public void loadingDismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog goes before the window does. The presenter's subscriptions are dropped before
        // ButterKnife unbinds the views.
        loadingDismiss();
        mPresenter.onDestroy();
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
