package app.maps;

import s2.n_2;

/**
 * Constructed only inside this package; CameraUpdateFactory is the caller shown here.
 */
public final class CameraUpdate {
   private final z2.b_2 delegate;

   CameraUpdate(z2.b_2 delegate) {
      this.delegate = (z2.b_2)n_2.l(delegate);
   }

   public final z2.b_2 getDelegate() {
      return this.delegate;
   }
}
