/*
 * Takes a repository resource whose items hold a FlightLegs payload and returns the plain list of
 * legs inside it. loadFlights uses this one shared, stateless instance.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import com.dalbedor.clubtimmisa.model.flights.FlightLegs;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FlightLegsItemsExtractor extends Lambda implements Function1 {
   public static final FlightLegsItemsExtractor INSTANCE = new FlightLegsItemsExtractor();

   public final List extractItems(Repository.Resource it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // The outer getItems returns the FlightLegs wrapper, and its own getItems returns the leg
      // list; any other payload type fails with ClassCastException.
      return ((FlightLegs)it.getItems()).getItems();
   }

   @Override
   public Object invoke(Object item) {
      return this.extractItems((Repository.Resource)item);
   }

   FlightLegsItemsExtractor() {
      super(1);
   }
}
