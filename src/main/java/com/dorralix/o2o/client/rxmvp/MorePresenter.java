package com.dorralix.o2o.client.rxmvp;

import com.dorralix.o2o.client.exception.ExceptionUtil;
import com.dorralix.o2o.client.http.Page;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * Paging base of the car and order lists, on the rules of GasEvaluatePresenter: pages are 1-based
 * with ROWS rows; loadData asks for the current page, refreshData starts again from page 1; a
 * page is the last one when ROWS * page reaches the total, and only then does the page number
 * stop advancing. A failed page is asked for again by the next load.
 */
public abstract class MorePresenter<M extends BaseModel, V extends MoreView> extends BasePresenter<M, V> {

    /**
     * Sent with every query and used in the last-page test.
     */
    public static final int ROWS = 10;

    private int mPage = 1;
    /**
     * Stays true until the first successful load, so loadFail can tell a first-load failure from
     * a paging failure.
     */
    private boolean isFirst = true;
    /** The page being loaded; a refresh drops it, so no page of the old query lands after it. */
    private Subscription mLoading;

    /**
     * The subclass's query of one page (1-based) of rows; it must deliver on the main thread.
     */
    protected abstract Observable<? extends Page> queryPage(int page, int rows);

    public void loadData() {
        query();
    }

    public void refreshData() {
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        mPage = 1;
        query();
    }

    @SuppressWarnings("unchecked")
    private void query() {
        // The page is captured here, so the reply is judged against the page that was asked for,
        // even if a refresh resets mPage first.
        final int page = mPage;
        mLoading = queryPage(page, ROWS).subscribe(new Observer<Page>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // isFirst is still true while no page has ever loaded.
                mView.loadFail(isFirst);
                mView.showMsg(ExceptionUtil.message(e));
            }

            @Override
            public void onNext(Page data) {
                if (data == null || data.rows == null) {
                    mView.loadFail(isFirst);
                    mView.showMsg("数据异常");
                } else {
                    // With ROWS 10 and a total of 25, page 2 gives 20 < 25, which is not the last
                    // page; page 3 gives 30 >= 25, which is the last.
                    mView.loadSucceed(data.rows, ROWS * page >= data.total, page == 1);
                    isFirst = false;
                    if (ROWS * page < data.total) {
                        // The page advances only on success. After the last page it stays put, so
                        // a further load asks for that page again.
                        mPage = page + 1;
                    }
                }
            }
        });
        // Kept in the RxManager so the presenter's onDestroy unsubscribes it.
        mRxManager.add(mLoading);
    }
}
