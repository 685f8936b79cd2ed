/*
 * Each register call scans the subscriber's methods and, for each @Subscribe method, subscribes a
 * filter to the one shared subject. The filter passes events with the matching code whose payload
 * is an instance of the method's first parameter type; it then switches to the main thread and
 * invokes the method reflectively. These subscriptions are gathered in one CompositeSubscription
 * stored under the subscriber, and unRegister removes and cancels that entry. post only pushes
 * into the subject, so an object sees just the posts made between its register and its unRegister.
 */
package com.dorralix.o2o.client.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * Event bus on RxJava: post(code, event) reaches every @Subscribe method of a registered object
 * whose code matches and whose parameter type accepts the event, on the main thread (MAIN, the
 * only mode). unRegister stops the deliveries to that object, including ones already posted but
 * not yet delivered.
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * The subject is serialized so post may be called from several threads at once; a
     * PublishSubject keeps nothing, so a post made before a register never reaches that
     * subscriber.
     */
    private final Subject<Event, Event> bus = new SerializedSubject<>(PublishSubject.<Event>create());
    private final Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void register(final Object subscriber) {
        CompositeSubscription subscription = new CompositeSubscription();
        // Only methods declared by the subscriber's own class are scanned, not inherited ones.
        for (final Method method : subscriber.getClass().getDeclaredMethods()) {
            final Subscribe subscribe = method.getAnnotation(Subscribe.class);
            if (subscribe == null) {
                continue;
            }
            // Every annotated method needs at least one parameter; only the first one's type is
            // used for matching.
            final Class<?> type = method.getParameterTypes()[0];
            subscription.add(bus.filter(new Func1<Event, Boolean>() {
                @Override
                public Boolean call(Event event) {
                    // isInstance is false for a null payload, so post(code, null) reaches no
                    // method.
                    return event.code == subscribe.code() && type.isInstance(event.object);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
                @Override
                public void call(Event event) {
                    try {
                        method.invoke(subscriber, event.object);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new RuntimeException(e);
                    }
                }
            }));
        }
        subscriptions.put(subscriber, subscription);
    }

    public void unRegister(Object subscriber) {
        // An object that is unknown or already unregistered gives null here and is ignored.
        CompositeSubscription subscription = subscriptions.remove(subscriber);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public void post(int code, Object object) {
        // The filters run on the posting thread; only the method call waits for the main thread.
        bus.onNext(new Event(code, object));
    }

    private static class Event {
        final int code;
        final Object object;

        Event(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }
}
