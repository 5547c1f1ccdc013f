/*
 * Holds the legs list and the subscriptions list together as one value. The flights load zips the
 * two into this value and then reads both lists back to build Flight items. Both lists must be
 * non-null at construction, and equality, hash code and text form all derive from both lists.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FlightsZippedResult {
   private final List flights;
   private final List subscriptions;

   public final List getFlights() {
      return this.flights;
   }

   public final List getSubscriptions() {
      return this.subscriptions;
   }

   public FlightsZippedResult(List flights, List subscriptions) {
      Intrinsics.checkNotNullParameter(flights, "flights");
      Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
      this.flights = flights;
      this.subscriptions = subscriptions;
   }

   @Override
   public String toString() {
      return "FlightsZippedResult(flights=" + this.flights + ", subscriptions=" + this.subscriptions + ")";
   }

   @Override
   public int hashCode() {
      // Multiplies the flights hash by 31 and adds the subscriptions hash, so swapping the two
      // lists normally changes the result; this stays consistent with equals, which compares the
      // same two fields.
      return this.flights.hashCode() * 31 + this.subscriptions.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      // The same reference is equal at once; otherwise only another FlightsZippedResult whose two
      // lists are each equal to these counts as equal.
      if (this != other) {
         if (other instanceof FlightsZippedResult) {
            FlightsZippedResult result = (FlightsZippedResult)other;
            if (Intrinsics.areEqual(this.flights, result.flights) && Intrinsics.areEqual(this.subscriptions, result.subscriptions)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
