/*
 * Subscribes a BaseSubscriber to an Observable so the work runs on the io scheduler and results
 * arrive on the Android main thread, after the subscriber's doOnStart hook. Each overload first
 * applies RxHelper's take-until transformer built from a lifecycle event and subject. The last
 * overload also routes the stream through RxHelper.load with a cache key.
 */
package com.brimevo.goalon.http;

import com.brimevo.goalon.http.subscriber.BaseSubscriber;
import com.cyvirel.quick.ui.rxjava.ActivityLifeCycleEvent;
import com.cyvirel.quick.ui.rxjava.RxHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 请求工具类
 */
public class HttpUtil {

    public static <T> void request(Observable<T> ob, BaseSubscriber<T> subscriber,
                                   PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        // Uses DESTROY as the lifecycle event.
        request(ob, subscriber, ActivityLifeCycleEvent.DESTROY, lifecycleSubject);
    }

    public static <T> void request(Observable<T> ob, final BaseSubscriber<T> subscriber,
                                   ActivityLifeCycleEvent event,
                                   PublishSubject<ActivityLifeCycleEvent> lifecycleSubject) {
        Observable.Transformer<T, T> until = RxHelper.createTakeUntilTransformer(event, lifecycleSubject);

        // The transformer is applied first so it wraps the raw request; doOnSubscribe sits
        // downstream of subscribeOn, so doOnStart runs on the thread that calls request, before
        // the work moves to io.
        ob.compose(until)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscriber.doOnStart();
                    }
                })
                .subscribe(subscriber);
    }

    public static <T> void request(Observable<T> ob, final BaseSubscriber<T> subscriber,
                                   String cacheKey, ActivityLifeCycleEvent event,
                                   PublishSubject<ActivityLifeCycleEvent> lifecycleSubject,
                                   boolean isSave, boolean forceRefresh) {
        Observable.Transformer<T, T> until = RxHelper.createTakeUntilTransformer(event, lifecycleSubject);

        // Only the request observable carries the lifecycle transformer; cacheKey, isSave and
        // forceRefresh go to RxHelper.load unchanged.
        RxHelper.load(cacheKey, ob.compose(until), isSave, forceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        subscriber.doOnStart();
                    }
                })
                .subscribe(subscriber);
    }

}
