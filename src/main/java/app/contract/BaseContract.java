/*
 * Marker interface that makes a type a Kotlin KCallable without adding members.
 */
package app.contract;

public interface BaseContract extends kotlin.reflect.KCallable {
}
