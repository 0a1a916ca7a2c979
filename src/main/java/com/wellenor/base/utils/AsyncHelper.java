/*
 * Runs work off the Android main thread and filters view clicks using RxJava 2. loadAsync calls
 * the callback's provide on an io scheduler thread and hands the value, or null on any error, to
 * accept on the main thread. Both click helpers wrap a view in ViewClickObservable, which installs
 * the view's click listener and forwards each click to the emitter it captures at subscription.
 * Both then throttle clicks to one per 500 ms. setOnSafeClick also retries the click after
 * PermissionHelper reports the permission as granted.
 */
package com.wellenor.base.utils;

import android.view.View;

import com.wellenor.base.permission.PermissionHelper;

import io.reactivex.ObservableEmitter;

import java.util.concurrent.TimeUnit;

/**
 * 异步操作
 */

public class AsyncHelper<T> {

    /**
     * provide runs on an io thread and accept on the main thread. accept receives null when
     * provide throws, and also when provide returns null, because RxJava 2 turns a null onNext
     * into an error.
     */
    public interface ValueCallback<T> {
        T provide();

        void accept(T t);
    }

    /**
     * 在 io 线程取值，主线程回调结果，出错时回调 null
     */
    public void loadAsync(final ValueCallback<T> callback) {
        try {
            io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<T>() {
                @Override
                public void subscribe(io.reactivex.ObservableEmitter<T> e) throws Exception {
                    // Only one onNext is emitted and onComplete is never called here. An exception
                    // thrown by provide is routed to onError by the create operator.
                    e.onNext(callback.provide());
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<T>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {

                        }

                        @Override
                        public void onNext(T t) {
                            callback.accept(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.accept(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            // Catches only exceptions thrown synchronously while building or subscribing the
            // chain. Failures inside provide arrive through onError instead.
            e.printStackTrace();
        }
    }

    /**
     * 可以重复点击，但在规定时间内只会响应1次
     */
    public static void setOnDebouncedClick(View v, final ClickListener listener) {
        // throttleFirst passes the first click and drops the rest for 500 ms. For example, clicks
        // at 0, 200 and 600 ms call onClick at 0 and 600. Creating the ViewClickObservable
        // replaces any click listener already set on the view.
        io.reactivex.Observable.create(new ViewClickObservable(v))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        listener.onClick(view);
                    }
                });
    }

    /**
     * 点击出错时回调错误，并在权限处理通过后重新执行点击
     */
    public static void setOnSafeClick(final View v, final ClickErrorListener listener) {
        // Uses the same 500 ms throttle. If onClick throws, onError runs first, then the
        // exception message is passed to requestPermission. onClick runs once more with the same
        // view only on onGranted. Denial or cancelled settings drop the click.
        io.reactivex.Observable.create(new ViewClickObservable(v))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new io.reactivex.functions.Consumer<View>() {
                    @Override
                    public void accept(final View obj) throws Exception {
                        try {
                            listener.onClick(obj);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            listener.onError(e);
                            PermissionHelper.requestPermission(new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // This second onClick runs outside the try above, so a throw
                                    // here does not go through onError or another permission
                                    // request.
                                    listener.onClick(obj);
                                }

                                @Override
                                public void onDenied() {

                                }

                                @Override
                                public void onSettingsCanceled() {

                                }
                            }, v.getContext(), e.getMessage());
                        }
                    }
                });
    }

    public interface ClickListener {
        void onClick(View v);
    }

    /**
     * For one click, onClick may run twice: once normally, and again after permission is granted.
     * onError gets the throwable from the first attempt.
     */
    public interface ClickErrorListener {
        void onClick(View v);

        void onError(Throwable error);
    }

    /**
     * The constructor replaces the view's click listener at once. The emitter is only set when the
     * Observable is subscribed, which both helpers do in the same statement that creates it.
     */
    private static class ViewClickObservable implements io.reactivex.ObservableOnSubscribe<View> {
        private ObservableEmitter<View> emitter;

        public ViewClickObservable(View v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emitter.onNext(v);
                }
            });
        }

        @Override
        public void subscribe(ObservableEmitter<View> e) throws Exception {
            // Keeps only the latest emitter, so if the Observable were subscribed again, clicks
            // would reach only the newest subscriber.
            emitter = e;
        }
    }
}
