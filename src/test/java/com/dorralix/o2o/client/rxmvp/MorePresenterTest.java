/*
 * Drives MorePresenter's paging with a presenter that serves a 23-item list and a view that
 * records each callback as text. The test interleaves failing and succeeding loads, then a
 * refresh. It checks which page numbers were asked for and what the view was told each time.
 */
package com.dorralix.o2o.client.rxmvp;

import static org.junit.Assert.assertEquals;

import com.dorralix.o2o.client.AppTestBase;
import com.dorralix.o2o.client.http.Page;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class MorePresenterTest extends AppTestBase {

    /** Pages of a 23-row list, or a failure while fail is set. */
    static class ListPresenter extends MorePresenter<BaseModel, MoreView<Integer>> {
        /**
         * While set, queryPage returns an error, letting the test fail a page and then ask again.
         */
        boolean fail;
        /**
         * Every page number passed to queryPage, in call order.
         */
        List<Integer> asked = new ArrayList<>();

        @Override
        protected Observable<Page<Integer>> queryPage(int page, int rows) {
            asked.add(page);
            if (fail) {
                return Observable.error(new RuntimeException("down"));
            }
            Page<Integer> data = new Page<>();
            data.total = 23;
            data.rows = new ArrayList<>();
            // Page p covers indexes (p-1)*rows up to min(p*rows, 23); with 10 rows, page 3 gives
            // 20, 21 and 22, three rows.
            for (int i = (page - 1) * rows; i < Math.min(page * rows, data.total); i++) {
                data.rows.add(i);
            }
            return Observable.just(data);
        }
    }

    /** Records each callback as text. */
    static class Recorder implements MoreView<Integer> {
        List<String> calls = new ArrayList<>();

        @Override
        public void showMsg(String msg) {
        }

        @Override
        public void loadFail(boolean isFirst) {
            calls.add("fail first=" + isFirst);
        }

        @Override
        public void loadSucceed(List<Integer> newlyItems, boolean isLastPage, boolean isFirstPage) {
            // Recorded as count plus flags, such as "3 last=true first=false" for page 3.
            calls.add(newlyItems.size() + " last=" + isLastPage + " first=" + isFirstPage);
        }
    }

    @Test
    public void pagesUntilTotalRetriesFailedPageAndRefreshesFromFirst() {
        ListPresenter presenter = new ListPresenter();
        Recorder view = new Recorder();
        // The model argument is null, since this queryPage needs no model.
        presenter.setVM(view, null);

        presenter.fail = true;
        presenter.loadData();
        presenter.fail = false;
        presenter.loadData();
        presenter.loadData();
        presenter.fail = true;
        presenter.loadData();
        presenter.fail = false;
        presenter.loadData();
        presenter.loadData();
        presenter.refreshData();

        // Trace: a failed page 1 is asked again, pages 1 and 2 succeed, and page 3 fails and is
        // retried to give 3 rows with last=true. A further loadData asks page 3 once more, and
        // refreshData restarts at page 1 with first=true.
        assertEquals("[1, 1, 2, 3, 3, 3, 1]", presenter.asked.toString());
        assertEquals("[fail first=true, 10 last=false first=true, 10 last=false first=false, fail first=false,"
                + " 3 last=true first=false, 3 last=true first=false, 10 last=false first=true]", view.calls.toString());
    }
}
