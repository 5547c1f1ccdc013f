/*
 * Pairs the travels and magazines resources into a ZippedResult. Single.zip in
 * loadMagazinesAndTravels calls INSTANCE only after both repositories have succeeded, passing
 * travels first and magazines second.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ZipFunction extends Lambda implements Function2 {
   public static final ZipFunction INSTANCE = new ZipFunction();

   public final ZippedResult invoke(Repository.Resource travels, Repository.Resource magazines) {
      return new ZippedResult(travels, magazines);
   }

   @Override
   public Object invoke(Object travels, Object magazines) {
      return this.invoke((Repository.Resource)travels, (Repository.Resource)magazines);
   }

   ZipFunction() {
      super(2);
   }
}
