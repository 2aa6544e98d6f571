package com.cyvirel.quick.ui.rxjava;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxHelper {

    /**
     * Results saved by load, by cache key, for the life of the process.
     */
    private static final Map<String, Object> sCache = new ConcurrentHashMap<>();

    /**
     * Ends the source on the first emission of event on lifecycleSubject.
     */
    public static <T> Observable.Transformer<T, T> createTakeUntilTransformer(
            final ActivityLifeCycleEvent event, final PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                Observable<ActivityLifeCycleEvent> lifecycleEvent = lifecycleSubject.takeFirst(
                        new Func1<ActivityLifeCycleEvent, Boolean>() {
                            @Override
                            public Boolean call(ActivityLifeCycleEvent e) {
                                return e == event;
                            }
                        });
                return source.takeUntil(lifecycleEvent);
            }
        };
    }

    /**
     * Emits the value cached under cacheKey when there is one and forceRefresh is false; otherwise
     * fromNetwork, whose values are cached when isSave is true. The cache is read on subscription.
     */
    public static <T> Observable<T> load(final String cacheKey, final Observable<T> fromNetwork,
                                         final boolean isSave, final boolean forceRefresh) {
        return Observable.defer(new Func0<Observable<T>>() {
            @SuppressWarnings("unchecked")
            @Override
            public Observable<T> call() {
                T cached = (T) sCache.get(cacheKey);
                if (!forceRefresh && cached != null) {
                    return Observable.just(cached);
                }
                if (!isSave) {
                    return fromNetwork;
                }
                return fromNetwork.doOnNext(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        if (t != null) {
                            sCache.put(cacheKey, t);
                        }
                    }
                });
            }
        });
    }
}
