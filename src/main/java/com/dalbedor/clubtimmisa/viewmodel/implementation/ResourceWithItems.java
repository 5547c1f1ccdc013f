/*
 * Holds one cached resource and builds a copy of it with a new item list. reload uses it to
 * publish rebuilt flights while keeping the cached key and status.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ResourceWithItems extends Lambda implements Function1 {
   final Repository.Resource resource;

   ResourceWithItems(Repository.Resource resource) {
      super(1);
      this.resource = resource;
   }

   public final Repository.Resource withItems(List it) {
      Intrinsics.checkNotNullParameter(it, "it");
      // Only the key, the status and the new items come from here; no other field is copied from
      // the cached resource.
      return new Repository.Resource(this.resource.getKey(), this.resource.getStatus(), it, null, null, 0L, 56, (DefaultConstructorMarker)null);
   }

   @Override
   public Object invoke(Object item) {
      return this.withItems((List)item);
   }
}
