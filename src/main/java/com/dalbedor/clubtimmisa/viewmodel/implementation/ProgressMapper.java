/*
 * Wraps each progress value from the download tracker in a DownloadStatus with the PROGRESS state.
 * The Float is passed through unchanged, so 0.5 becomes PROGRESS with 0.5.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressMapper extends Lambda implements Function1 {
   public static final ProgressMapper INSTANCE = new ProgressMapper();

   public final BookEntry.DownloadStatus invoke(Float progress) {
      return new BookEntry.DownloadStatus(BookEntry.DownloadState.PROGRESS, progress);
   }

   ProgressMapper() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      return this.invoke((Float)value);
   }
}
