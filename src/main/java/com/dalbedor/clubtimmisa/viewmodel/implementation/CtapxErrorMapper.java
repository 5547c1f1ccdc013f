/*
 * Turns any failure into a failed Completable carrying a CTAPXError. The error wraps the original
 * throwable and a message resolved by StringResources. MagazineViewModel.deleteMagazine applies
 * the shared INSTANCE through onErrorResumeNext.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.extensions.StringResources;

import com.dalbedor.clubtimmisa.error.CTAPXError;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CtapxErrorMapper extends Lambda implements Function1 {
   public static final CtapxErrorMapper INSTANCE = new CtapxErrorMapper();

   public final CompletableSource invoke(Throwable it) {
      // The cause stays attached, so later doOnError callbacks receive the CTAPXError instead of
      // the raw error.
      return Completable.error(new CTAPXError(it, StringResources.resolve(2131755402, 2131755401)));
   }

   @Override
   public Object invoke(Object value) {
      return this.invoke((Throwable)value);
   }

   CtapxErrorMapper() {
      super(1);
   }
}
