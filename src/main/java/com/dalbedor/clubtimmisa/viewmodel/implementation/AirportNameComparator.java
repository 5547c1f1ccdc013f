/*
 * Orders Airport objects by name; compareValues places an airport whose name is null before any
 * airport that has a name.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import kotlin.comparisons.ComparisonsKt;

import com.dalbedor.clubtimmisa.model.travels.Airport;

import java.util.Comparator;

public final class AirportNameComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      return ComparisonsKt.compareValues(((Airport)a).getName(), ((Airport)b).getName());
   }
}
