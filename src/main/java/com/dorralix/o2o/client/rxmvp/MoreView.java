package com.dorralix.o2o.client.rxmvp;

import java.util.List;

/**
 * The paging callbacks a MorePresenter reports to.
 */
public interface MoreView<T> extends BaseView {

    /**
     * @param isFirst true until the first page has loaded once
     */
    void loadFail(boolean isFirst);

    /**
     * @param isFirstPage true replaces the list, false appends to it
     */
    void loadSucceed(List<T> newlyItems, boolean isLastPage, boolean isFirstPage);
}
