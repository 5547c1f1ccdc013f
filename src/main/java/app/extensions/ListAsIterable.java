/*
 * Kotlin-style one-argument function that returns a List unchanged as an Iterable, so flattenList
 * can pass it to flatMapIterable; a null list throws.
 */
package app.extensions;

import java.util.List;

final class ListAsIterable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final ListAsIterable instance = new ListAsIterable();

   ListAsIterable() {
      super(1);
   }

   public final Iterable asIterable(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
      return list;
   }

   @Override
   public Object invoke(Object o) {
      return asIterable((List) o);
   }
}
