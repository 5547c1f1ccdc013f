/*
 * One-argument predicate used by filterAndMap. invoke casts its argument to Repository.Resource
 * and returns isPresent(), which decides whether the resource passes the filter; a non-Resource
 * argument throws ClassCastException.
 */
package app.extensions;

import app.repository.Repository;

final class PresenceSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final PresenceSelector instance = new PresenceSelector();

   PresenceSelector() {
      super(1);
   }

   public final Boolean hasValue(Repository.Resource resource) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(resource, "it");
      return resource.isPresent();
   }

   @Override
   public Object invoke(Object o) {
      return hasValue((Repository.Resource) o);
   }
}
