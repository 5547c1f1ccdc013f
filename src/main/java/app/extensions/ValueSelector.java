package app.extensions;

import app.data.Repository;

/**
 * Mapper for filterAndMap. It is applied only to resources that PresenceSelector has already let
 * through.
 */
final class ValueSelector extends l5.m_2 implements k5.l_2 {
   public static final ValueSelector instance = new ValueSelector();

   ValueSelector() {
      super(1);
   }

   public final Object getValue(Repository.Resource resource) {
      l5.l_2.f(resource, "it");
      return resource.getData();
   }

   @Override
   public Object invoke(Object o) {
      return getValue((Repository.Resource) o);
   }
}
