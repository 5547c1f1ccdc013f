package app.extensions;

import java.util.List;

/**
 * Same pass-through as ListIterableMapper, used by flattenList. The list is not copied.
 */
final class ListAsIterable extends l5.m_2 implements k5.l_2 {
   public static final ListAsIterable instance = new ListAsIterable();

   ListAsIterable() {
      super(1);
   }

   public final Iterable asIterable(List list) {
      l5.l_2.f(list, "it");
      return list;
   }

   @Override
   public Object invoke(Object o) {
      return asIterable((List) o);
   }
}
