/*
 * Forwards updates from an Observable to an observer held only weakly, so registering the proxy
 * does not keep that observer alive.
 */
package app.theme;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class WeakObserverProxy implements Observer {

    private final WeakReference observerRef;
    private final Observable observable;

    public WeakObserverProxy(Observer observer, Observable observable) {
        this.observerRef = new WeakReference<>(observer);
        this.observable = observable;
    }

    @Override
    public void update(Observable observable, Object obj) {
        Observer observer = (Observer) this.observerRef.get();
        if (observer != null) {
            observer.update(observable, obj);
        } else {
            // Once the observer is collected, the proxy removes itself on the next update, using
            // the observable given at construction rather than the argument.
            this.observable.deleteObserver(this);
        }
    }
}
