/*
 * Writes a debug line naming the magazine when a download stream is subscribed. downloadMagazine
 * builds one per call around the entry, and it runs before the second doOnSubscribe that sets the
 * STARTED status.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

final class DownloadStartLogger extends Lambda implements Function1 {
   final BookEntry magazine;

   DownloadStartLogger(BookEntry magazine) {
      super(1);
      this.magazine = magazine;
   }

   public final void invoke(Disposable it) {
      AppLog.INSTANCE.debug("Starting download (" + this.magazine.getTitle() + ")...");
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Disposable)value);
      return Unit.INSTANCE;
   }
}
