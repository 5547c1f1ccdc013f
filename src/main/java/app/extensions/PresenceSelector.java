package app.extensions;

import app.data.Repository;

/**
 * Predicate for filterAndMap: true only when the resource reports a value through isPresent.
 */
final class PresenceSelector extends l5.m_2 implements k5.l_2 {
   public static final PresenceSelector instance = new PresenceSelector();

   PresenceSelector() {
      super(1);
   }

   public final Boolean hasValue(Repository.Resource resource) {
      l5.l_2.f(resource, "it");
      return resource.isPresent();
   }

   @Override
   public Object invoke(Object o) {
      return hasValue((Repository.Resource) o);
   }
}
