/*
 * Adapts RxJava 2 chains using the one-argument function singletons in this package. filterAndMap
 * turns a Single of Repository.Resource into a Maybe of its data. The two flatten methods expand a
 * Maybe or Single holding a List into an Observable of its elements. Each method first rejects a
 * null receiver through the Kotlin null check.
 */
package app.extensions;

import io.reactivex.Observable;

public abstract class FlowExtensions {
   /**
    * A resource that is not present gives an empty Maybe, and a present one emits getData().
    * RxJava 2 forbids null from a mapper, so present data of null ends the Maybe with an error.
    */
   public static final io.reactivex.Maybe filterAndMap(io.reactivex.Single single) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "<this>");
      kotlin.jvm.functions.Function1 presenceSelector = PresenceSelector.instance;
      io.reactivex.Maybe filtered = single.filter(item -> (Boolean) presenceSelector.invoke(item));
      kotlin.jvm.functions.Function1 valueSelector = ValueSelector.instance;
      io.reactivex.Maybe mapped = filtered.map(item -> valueSelector.invoke(item));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mapped, "map(...)");
      return mapped;
   }

   /**
    * An empty Maybe gives an empty Observable, and a three-item list gives three emissions in list
    * order.
    */
   public static final Observable flattenItems(io.reactivex.Maybe maybe) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maybe, "<this>");
      Observable observable = maybe.toObservable();
      kotlin.jvm.functions.Function1 mapper = ListIterableMapper.instance;
      Observable flattened = observable.flatMapIterable(item -> (Iterable) mapper.invoke(item));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flattened, "flatMapIterable(...)");
      return flattened;
   }

   public static final Observable flattenList(io.reactivex.Single single) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(single, "<this>");
      Observable observable = single.toObservable();
      kotlin.jvm.functions.Function1 mapper = ListAsIterable.instance;
      Observable flattened = observable.flatMapIterable(item -> (Iterable) mapper.invoke(item));
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flattened, "flatMapIterable(...)");
      return flattened;
   }
}
