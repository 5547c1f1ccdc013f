/*
 * Function object that strips leading and trailing whitespace from a String with Kotlin's trim. It
 * is applied after text changes become strings, so " Ann " is stored as "Ann".
 */
package app.createuser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

final class TrimStringFn extends FunctionReferenceImpl implements Function1 {
   public static final TrimStringFn INSTANCE = new TrimStringFn();

   TrimStringFn() {
      super(1, StringsKt.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);
   }

   @Override
   public Object invoke(Object p0) {
      return this.trimText((String) p0);
   }

   public final String trimText(String p0) {
      return StringsKt.trim((CharSequence)p0).toString();
   }
}
