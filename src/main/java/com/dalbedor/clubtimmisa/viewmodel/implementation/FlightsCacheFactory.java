/*
 * Builds the flights cache under the key "flights" with a stale timeout of 30000. The view model's
 * lazy delegate calls this factory once and then reuses the cache it returns.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.viewmodel.ResourceLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class FlightsCacheFactory extends Lambda implements Function0 {
   public static final FlightsCacheFactory INSTANCE = new FlightsCacheFactory();

   @Override
   public final ResourceLiveData invoke() {
      ResourceLiveData cache = new ResourceLiveData("flights");
      cache.setStaleTimeout(30000L);
      return cache;
   }

   FlightsCacheFactory() {
      super(0);
   }
}
