/*
 * Maps a repository resource to its items cast to List; loadFlights uses it to read the
 * subscription list before zipping.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceListExtractor extends Lambda implements Function1 {
   public static final ResourceListExtractor INSTANCE = new ResourceListExtractor();

   public final List extractList(Repository.Resource it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // The cast is unchecked: a payload that is not a List fails with ClassCastException, and a
      // null items value passes through as null.
      return (List)it.getItems();
   }

   @Override
   public Object invoke(Object item) {
      return this.extractList((Repository.Resource)item);
   }

   ResourceListExtractor() {
      super(1);
   }
}
