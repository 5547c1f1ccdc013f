/*
 * Reads the current DownloadStatus from an entry. observeStatus maps the entries pushed by
 * updateStatus through INSTANCE, so subscribers receive the status already stored on that entry.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class StatusExtractor extends Lambda implements Function1 {
   public static final StatusExtractor INSTANCE = new StatusExtractor();

   public final BookEntry.DownloadStatus invoke(BookEntry it) {
      return it.getDownloadStatus();
   }

   @Override
   public Object invoke(Object value) {
      return this.invoke((BookEntry)value);
   }

   StatusExtractor() {
      super(1);
   }
}
