/*
 * Predicate that keeps only entries whose identifier equals the captured magazine's identifier.
 * Intrinsics.areEqual is used, so two null identifiers count as a match. observeStatus uses it to
 * narrow the shared status stream to one magazine.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class MagazineIdFilter extends Lambda implements Function1 {
   final BookEntry magazine;

   MagazineIdFilter(BookEntry magazine) {
      super(1);
      this.magazine = magazine;
   }

   public final Boolean invoke(BookEntry it) {
      return Intrinsics.areEqual(it.getIdentifier(), this.magazine.getIdentifier());
   }

   @Override
   public Object invoke(Object value) {
      return this.invoke((BookEntry)value);
   }
}
