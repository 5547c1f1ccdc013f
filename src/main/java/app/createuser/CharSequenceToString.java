/*
 * Function object that converts a CharSequence to its String with toString; the fragment maps
 * every RxBinding text change through INSTANCE before the trimming step runs.
 */
package app.createuser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CharSequenceToString extends FunctionReferenceImpl implements Function1 {
   public static final CharSequenceToString INSTANCE = new CharSequenceToString();

   CharSequenceToString() {
      super(1, CharSequence.class, "toString", "toString()Ljava/lang/String;", 0);
   }

   @Override
   public Object invoke(Object p0) {
      return this.asString((CharSequence) p0);
   }

   public final String asString(CharSequence p0) {
      return p0.toString();
   }
}
