/*
 * Pairs a validation message with the view it concerns. validateForm builds one for the first
 * failed check, and showValidationError displays the message and focuses the view when it is an
 * EditText.
 */
package app.createuser;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationError {
   private final String error;
   private final View targetView;

   public ValidationError(String error, View targetView) {
      this.error = error;
      this.targetView = targetView;
   }

   public final String getError() {
      return this.error;
   }

   public final View getTargetView() {
      return this.targetView;
   }

   /**
    * Equality and the hash both use the message and the target view, so the same text on two
    * different fields gives two unequal errors; the hash is the message hash times 31 plus the
    * view hash.
    */
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ValidationError)) {
         return false;
      } else {
         ValidationError that = (ValidationError)other;
         if (!Intrinsics.areEqual(this.error, that.error)) {
            return false;
         } else if (!Intrinsics.areEqual(this.targetView, that.targetView)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      return this.error.hashCode() * 31 + this.targetView.hashCode();
   }

   @Override
   public String toString() {
      return "ValidationError(error=" + this.error + ", targetView=" + this.targetView + ')';
   }
}
