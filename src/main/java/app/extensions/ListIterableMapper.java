package app.extensions;

import java.util.List;

/**
 * Returns the same list as an Iterable. No copy is made, so element order and contents are
 * unchanged.
 */
final class ListIterableMapper extends l5.m_2 implements k5.l_2 {
   public static final ListIterableMapper instance = new ListIterableMapper();

   ListIterableMapper() {
      super(1);
   }

   public final Iterable toIterable(List list) {
      l5.l_2.f(list, "it");
      return list;
   }

   @Override
   public Object invoke(Object o) {
      return toIterable((List) o);
   }
}
