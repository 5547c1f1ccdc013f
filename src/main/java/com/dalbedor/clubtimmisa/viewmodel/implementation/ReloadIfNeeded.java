/*
 * Connectivity callback for the magazines cache. It asks the view model to load magazines and
 * travels again, but only when the value is true and the cache reports shouldReload. A false value
 * does nothing. The view model creates it in the lazy cache builder.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReloadIfNeeded extends Lambda implements Function1 {
   final ResourceLiveData magazines;
   final MagazineViewModel viewModel;

   ReloadIfNeeded(ResourceLiveData magazines, MagazineViewModel viewModel) {
      super(1);
      this.magazines = magazines;
      this.viewModel = viewModel;
   }

   public final void invoke(Boolean it) {
      if(it.booleanValue() && this.magazines.shouldReload()) {
         this.viewModel.loadMagazinesAndTravels();
      }

   }

   @Override
   public Object invoke(Object value) {
      this.invoke((Boolean)value);
      return Unit.INSTANCE;
   }
}
