/*
 * Wraps the paired flights list in a new resource with status SUCCESS and key "flights", which is
 * the form the flights cache receives at the end of loadFlights.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SuccessResourceMapper extends Lambda implements Function1 {
   public static final SuccessResourceMapper INSTANCE = new SuccessResourceMapper();

   public final Repository.Resource toSuccess(List it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // The key matches the name given to the cache in FlightsCacheFactory; none of the other
      // fields come from an earlier resource.
      return new Repository.Resource("flights", Repository.ResourceStatus.SUCCESS, it, null, null, 0L, 56, (DefaultConstructorMarker)null);
   }

   @Override
   public Object invoke(Object item) {
      return this.toSuccess((List)item);
   }

   SuccessResourceMapper() {
      super(1);
   }
}
