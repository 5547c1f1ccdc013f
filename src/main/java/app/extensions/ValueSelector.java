/*
 * One-argument function that filterAndMap applies after filtering: invoke casts its argument to
 * Repository.Resource and returns getData(), the value the Maybe then emits.
 */
package app.extensions;

import app.repository.Repository;

final class ValueSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final ValueSelector instance = new ValueSelector();

   ValueSelector() {
      super(1);
   }

   public final Object getValue(Repository.Resource resource) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "it");
      return resource.getData();
   }

   @Override
   public Object invoke(Object o) {
      return getValue((Repository.Resource) o);
   }
}
