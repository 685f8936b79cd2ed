package com.dorralix.o2o.client.rxmvp;

/**
 * Base of the rental presenters. MVPActivity creates the presenter and its model, joins them to
 * the screen with setVM (which calls onStart) before the screen's initOnCreate, and calls
 * onDestroy when the screen is destroyed.
 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {

    protected M mModel;
    protected V mView;
    /**
     * Created along with the presenter and cleared by onDestroy.
     */
    protected RxManager mRxManager = new RxManager();

    public void setVM(V view, M model) {
        mView = view;
        mModel = model;
        // Called last, so onStart may already use both mView and mModel.
        onStart();
    }

    /**
     * Runs once the view and model are set.
     */
    public void onStart() {
    }

    public void onDestroy() {
        mRxManager.clear();
    }
}
