package app.status;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A hot status stream: subscribers see each status emitted after they subscribe; nothing is
 * replayed. Only its owner emits; everyone else sees an {@link Observable}.
 */
public final class StatusSubject<T> extends Observable<T> {

    private final Subject<T> subject = PublishSubject.create();

    private StatusSubject() {
    }

    public static <T> StatusSubject<T> create() {
        return new StatusSubject<>();
    }

    public void emit(T status) {
        subject.onNext(status);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
