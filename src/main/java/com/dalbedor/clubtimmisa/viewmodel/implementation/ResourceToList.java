/*
 * Maps a repository resource to its items cast to List, the same mapping loadFlights uses; reload
 * uses this instance when it re-fetches subscriptions.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceToList extends Lambda implements Function1 {
   public static final ResourceToList INSTANCE = new ResourceToList();

   public final List toItems(Repository.Resource it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // A null resource is rejected by the check above; null items pass through the cast as null.
      return (List)it.getItems();
   }

   @Override
   public Object invoke(Object item) {
      return this.toItems((Repository.Resource)item);
   }

   ResourceToList() {
      super(1);
   }
}
