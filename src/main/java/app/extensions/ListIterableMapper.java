/*
 * One-argument function used by flattenItems that returns its List argument unchanged as an
 * Iterable; a null argument fails the Kotlin null check and throws.
 */
package app.extensions;

import java.util.List;

final class ListIterableMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final ListIterableMapper instance = new ListIterableMapper();

   ListIterableMapper() {
      super(1);
   }

   public final Iterable toIterable(List list) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
      return list;
   }

   @Override
   public Object invoke(Object o) {
      return toIterable((List) o);
   }
}
