package app.rx

/** The RxJava 2 Observable, under the name the Kotlin code declares its streams with. */
typealias Observable2<T> = io.reactivex.Observable<T>
