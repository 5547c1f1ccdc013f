/*
 * Writes a debug line with the magazine's title when a deletion Completable is subscribed.
 * deleteMagazine creates one per call, capturing the entry being deleted. The Disposable it
 * receives is not used.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.library.BookEntry;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import logging.AppLog;

final class DeleteStartLogger extends Lambda implements Function1 {
   final BookEntry magazine;

   DeleteStartLogger(BookEntry magazine) {
      super(1);
      this.magazine = magazine;
   }

   public final void invoke(Disposable disposable) {
      AppLog.INSTANCE.debug("Deleting magazine: " + this.magazine.getTitle());
   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Disposable)value);
      return Unit.INSTANCE;
   }
}
