/*
 * Shares two transformers that move an Observable's upstream work onto the io or computation pool
 * and deliver results on the Android main thread. The raw types let one instance serve every item
 * type, because a transformer that only changes schedulers never touches the items. Callers attach
 * it with compose.
 */
package com.library;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：上游在工作线程执行，结果回到主线程
 * 用法：observable.compose(SchedulersCompat.&lt;T&gt;applyIoSchedulers())
 */
public class SchedulersCompat {

    private static final ObservableTransformer IO_TRANSFORMER = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            // unsubscribeOn makes disposal run on the same pool as the work, so teardown of
            // network or file work does not run on the main thread.
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private static final ObservableTransformer COMPUTATION_TRANSFORMER = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.computation())
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Holds only static members and is not meant to be instantiated.
     */
    private SchedulersCompat() {
    }

    /**
     * 网络、文件等IO操作：subscribeOn(io) + observeOn(mainThread)
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        // Returns the same shared instance on every call; the unchecked cast holds for any T
        // because items pass through unchanged.
        return (ObservableTransformer<T, T>) IO_TRANSFORMER;
    }

    /**
     * 计算、计时操作：subscribeOn(computation) + observeOn(mainThread)
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> applyComputationSchedulers() {
        // Like applyIoSchedulers, but on the computation pool, which is sized for CPU work and
        // timers rather than blocking IO.
        return (ObservableTransformer<T, T>) COMPUTATION_TRANSFORMER;
    }
}
