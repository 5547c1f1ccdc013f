/*
 * Immutable holder for a single code string, which is rejected at construction when null.
 */
package app.model2;

import kotlin.jvm.internal.Intrinsics;

public final class AccessCode {
   private final String code;

   public AccessCode(String code) {
      Intrinsics.checkNotNullParameter(code, "code");
      this.code = code;
   }

   public final String getCode() {
      return this.code;
   }
}
