@file:JvmName("RxLists")

package rx

import app.repository.Repository
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/** The repository answer's data as a Maybe: empty when the resource holds no data. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> Single<Repository.Resource<*>>.asMaybe(): Maybe<T> =
    flatMapMaybe { resource -> (resource.data as T?)?.let { Maybe.just(it) } ?: Maybe.empty() }

/** Emits the items of the list, one by one. */
fun <T : Any> Single<out List<T>>.flattenList(): Observable<T> = flattenAsObservable { it }

/** Emits the items of the list, one by one; nothing when the Maybe is empty. */
fun <T : Any> Maybe<out List<T>>.flattenMaybeList(): Observable<T> = flattenAsObservable { it }
