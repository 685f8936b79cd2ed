package com.dorralix.o2o.client.http;

import com.dorralix.o2o.client.exception.DataException;

import rx.Observable;
import rx.functions.Func1;

/**
 * Unwraps the reply envelopes: one onNext with the data (null included), then complete; a
 * non-zero code becomes onError(DataException). No thread is switched here, the models choose
 * their schedulers.
 */
public class RxSchedulers {

    public static <T> Observable.Transformer<EmResult<T>, T> sTransformer() {
        return new Observable.Transformer<EmResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<EmResult<T>> observable) {
                return observable.flatMap(new Func1<EmResult<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(EmResult<T> result) {
                        // A non-zero code ends the stream with DataException carrying code and
                        // message, and data is not looked at.
                        if (result.code != 0) {
                            return Observable.error(new DataException(result.code, result.message));
                        }
                        // just(null) still emits one onNext, so subscribers must accept a null
                        // value.
                        return Observable.just(result.data);
                    }
                });
            }
        };
    }

    /**
     * T is the list type the caller gets, e.g. List&lt;Rule&gt;.
     */
    public static <T> Observable.Transformer<EmResult2<?>, T> sTransformer2() {
        return new Observable.Transformer<EmResult2<?>, T>() {
            @Override
            public Observable<T> call(Observable<EmResult2<?>> observable) {
                return observable.flatMap(new Func1<EmResult2<?>, Observable<T>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public Observable<T> call(EmResult2<?> result) {
                        if (result.code != 0) {
                            return Observable.error(new DataException(result.code, result.message));
                        }
                        // The element type is not checked here. A wrong T surfaces only where the
                        // caller uses the elements.
                        return Observable.just((T) result.data);
                    }
                });
            }
        };
    }
}
