/*
 * Holds the travels and magazines resources produced together by one zip, which
 * loadMagazinesAndTravels reads back. Both fields are final and set only by the constructor, and
 * equality and hashing compare both fields by value.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import kotlin.jvm.internal.Intrinsics;

public final class ZippedResult {

   private final Repository.Resource travels;
   private final Repository.Resource magazines;

   public ZippedResult(Repository.Resource travels, Repository.Resource magazines) {
      this.travels = travels;
      this.magazines = magazines;
   }

   public final Repository.Resource getMagazines() {
      return this.magazines;
   }

   public final Repository.Resource getTravels() {
      return this.travels;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ZippedResult)) {
         return false;
      } else {
         ZippedResult result = (ZippedResult)other;
         // Fields are compared in declaration order with Intrinsics.areEqual, which treats two
         // nulls as equal.
         if(!Intrinsics.areEqual(this.travels, result.travels)) {
            return false;
         } else if(!Intrinsics.areEqual(this.magazines, result.magazines)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // The combined hash is the travels hash times 31 plus the magazines hash, so equal pairs
      // hash the same and swapped pairs usually differ.
      return this.travels.hashCode() * 31 + this.magazines.hashCode();
   }

   @Override
   public String toString() {
      return "ZippedResult(travels=" + this.travels + ", magazines=" + this.magazines + ')';
   }
}
