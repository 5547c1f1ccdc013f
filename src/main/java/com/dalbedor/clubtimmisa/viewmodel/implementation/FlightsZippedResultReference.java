/*
 * Supplies the combiner for Single.zip in the flights load: each call casts both arguments to List
 * and returns a new FlightsZippedResult built from them, through one shared instance.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

// Constructor reference to FlightsZippedResult, used to zip flight legs with subscriptions.
final class FlightsZippedResultReference extends FunctionReferenceImpl implements Function2 {
   public static final FlightsZippedResultReference INSTANCE = new FlightsZippedResultReference();

   @Override
   public Object invoke(Object flights, Object subscriptions) {
      return this.create((List)flights, (List)subscriptions);
   }

   public final FlightsZippedResult create(List flights, List subscriptions) {
      // A null argument fails here under the labels p0 and p1, before the result's own constructor
      // checks run.
      Intrinsics.checkNotNullParameter(flights, "p0");
      Intrinsics.checkNotNullParameter(subscriptions, "p1");
      return new FlightsZippedResult(flights, subscriptions);
   }

   FlightsZippedResultReference() {
      // The arity 2 and the owner, name and signature describe the referenced constructor, which
      // FunctionReferenceImpl uses for reflection and toString.
      super(2, FlightsZippedResult.class, "<init>", "<init>(Ljava/util/List;Ljava/util/List;)V", 0);
   }
}
