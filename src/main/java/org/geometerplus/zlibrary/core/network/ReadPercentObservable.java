/*
 * Holds one lazily created Observable, and its post methods broadcast an event with or without an
 * argument. Each post sets the changed flag first, since notifyObservers does nothing without it.
 */
package org.geometerplus.zlibrary.core.network;

import java.util.Observable;

public class ReadPercentObservable extends Observable {
    private static ReadPercentObservable observable;

    public synchronized static ReadPercentObservable getInstance() {
        if (observable == null) {
            observable = new ReadPercentObservable();
        }
        return observable;
    }

    //通知观察者，阅读进度发生改变
    public ReadPercentObservable post() {
        setChanged();//设置被观察者确实发生了变化
        notifyObservers();
        // Returns the shared instance so calls can be chained.
        return observable;
    }

    public ReadPercentObservable post(Object args) {
        setChanged();//设置被观察者确实发生了变化
        notifyObservers(args);
        return observable;
    }
}
