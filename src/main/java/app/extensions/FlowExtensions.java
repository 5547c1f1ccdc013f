package app.extensions;

import s4.p_2;

public abstract class FlowExtensions {
   /**
    * Keeps only resources whose isPresent is true, then emits their getData. The presence test
    * runs first, so an absent resource never reaches getData.
    */
   public static final s4.m_2 filterAndMap(s4.u_2 single) {
      l5.l_2.f(single, "<this>");
      k5.l_2 presenceSelector = PresenceSelector.instance;
      s4.m_2 filtered = single.o(item -> (Boolean) presenceSelector.invoke(item));
      k5.l_2 valueSelector = ValueSelector.instance;
      s4.m_2 mapped = filtered.k(item -> valueSelector.invoke(item));
      l5.l_2.e(mapped, "map(...)");
      return mapped;
   }

   /**
    * Emits each element of the list as its own item, in list order. An empty list emits nothing.
    */
   public static final p_2 flattenItems(s4.m_2 maybe) {
      l5.l_2.f(maybe, "<this>");
      p_2 observable = maybe.t();
      k5.l_2 mapper = ListIterableMapper.instance;
      p_2 flattened = observable.A(item -> (Iterable) mapper.invoke(item));
      l5.l_2.e(flattened, "flatMapIterable(...)");
      return flattened;
   }

   /**
    * Same flattening as flattenItems, but starts from the single value. An empty list yields no
    * items.
    */
   public static final p_2 flattenList(s4.u_2 single) {
      l5.l_2.f(single, "<this>");
      p_2 observable = single.J();
      k5.l_2 mapper = ListAsIterable.instance;
      p_2 flattened = observable.A(item -> (Iterable) mapper.invoke(item));
      l5.l_2.e(flattened, "flatMapIterable(...)");
      return flattened;
   }
}
