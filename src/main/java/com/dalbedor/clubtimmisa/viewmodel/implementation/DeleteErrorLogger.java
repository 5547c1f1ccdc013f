/*
 * Logs a failed magazine deletion at error level. deleteMagazine attaches the shared INSTANCE with
 * doOnError after the error mapping, so it logs the CTAPXError rather than the raw failure.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

final class DeleteErrorLogger extends Lambda implements Function1 {
   public static final DeleteErrorLogger INSTANCE = new DeleteErrorLogger();

   public final void invoke(Throwable it) {
      AppLog.INSTANCE.error(it, "Error deleting magazine");
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Throwable)value);
      return Unit.INSTANCE;
   }

   DeleteErrorLogger() {
      super(1);
   }
}
