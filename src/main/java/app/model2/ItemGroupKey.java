/*
 * Immutable pair of non-null ids linking an item to an item group, with a getter for each.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class ItemGroupKey {
   private final String itemId;
   private final String itemGroupId;

   public ItemGroupKey(String itemId, String itemGroupId) {
      Intrinsics.checkNotNullParameter(itemId, "itemId");
      Intrinsics.checkNotNullParameter(itemGroupId, "itemGroupId");
      this.itemId = itemId;
      this.itemGroupId = itemGroupId;
   }

   public final String getItemGroupId() {
      return this.itemGroupId;
   }

   public final String getItemId() {
      return this.itemId;
   }
}
