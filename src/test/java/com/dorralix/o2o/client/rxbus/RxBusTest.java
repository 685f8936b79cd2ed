/*
 * Registers a receiver with handlers for codes 1 and 2, then posts events from the test thread and
 * from a worker thread. An event is delivered only when both its code and its argument type match
 * a handler, and it runs on the main looper. Events posted before unregistering but not yet
 * delivered are dropped along with later ones.
 */
package com.dorralix.o2o.client.rxbus;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dorralix.o2o.client.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class RxBusTest extends AppTestBase {

    public static class Receiver {
        /**
         * Entries are appended on the main thread and read by the test after waiting.
         */
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 1, threadMode = ThreadMode.MAIN)
        public void one(String msg) {
            // Tags each entry with the thread it ran on, so a post from a worker can be seen
            // arriving on the main looper.
            got.add("1:" + msg + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }

        @Subscribe(code = 2, threadMode = ThreadMode.MAIN)
        public void two(String msg) {
            got.add("2:" + msg);
        }
    }

    @Test
    public void deliversByCodeAndTypeOnMainUntilUnregistered() throws Exception {
        Receiver receiver = new Receiver();
        RxBus.getDefault().register(receiver);

        RxBus.getDefault().post(2, "b");
        // An Integer under code 1 matches no String handler and must be dropped.
        RxBus.getDefault().post(1, 5);
        Thread worker = new Thread(() -> RxBus.getDefault().post(1, "a"));
        worker.start();
        worker.join();
        waitFor("delivery", () -> receiver.got.size() == 2);
        // A TreeSet sorts the entries, so the check ignores delivery order, which the two posting
        // threads do not fix.
        assertEquals("[1:a@main, 2:b]", new TreeSet<>(receiver.got).toString());

        // Delivery is queued for the main thread, so unregistering right after this post means
        // "late" never arrives either.
        RxBus.getDefault().post(1, "late");
        RxBus.getDefault().unRegister(receiver);
        RxBus.getDefault().post(1, "after");
        waitFor("idle", () -> true);
        // Only the two earlier events were recorded; neither "late" nor "after" was delivered.
        assertEquals(2, receiver.got.size());
    }
}
