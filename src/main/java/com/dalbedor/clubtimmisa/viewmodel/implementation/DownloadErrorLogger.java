/*
 * Logs a failed download at error level. downloadMagazine attaches the shared INSTANCE with
 * doOnError, which runs before the subscriber's error handler marks the entry FAILED.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

final class DownloadErrorLogger extends Lambda implements Function1 {
   public static final DownloadErrorLogger INSTANCE = new DownloadErrorLogger();

   public final void invoke(Throwable it) {
      AppLog.INSTANCE.error(it, "Download failed");
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Throwable)value);
      return Unit.INSTANCE;
   }

   DownloadErrorLogger() {
      super(1);
   }
}
