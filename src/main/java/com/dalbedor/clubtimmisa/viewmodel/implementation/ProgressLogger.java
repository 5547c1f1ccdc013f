/*
 * Debug-logs each DownloadStatus during a download through its toString. downloadMagazine attaches
 * INSTANCE with doOnNext after ProgressMapper, so each logged value is a PROGRESS status carrying
 * the reported value.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

final class ProgressLogger extends Lambda implements Function1 {
   public static final ProgressLogger INSTANCE = new ProgressLogger();

   public final void invoke(BookEntry.DownloadStatus it) {
      AppLog.INSTANCE.debug("Download progress: " + it);
   }

   ProgressLogger() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((BookEntry.DownloadStatus)value);
      return Unit.INSTANCE;
   }
}
