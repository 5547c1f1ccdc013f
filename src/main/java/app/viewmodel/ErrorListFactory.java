/*
 * Initializer for ResultDispatcher's lazy error-handler list: each invoke returns a new empty
 * ArrayList, and the shared INSTANCE holds no state.
 */
package app.viewmodel;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorListFactory extends Lambda implements Function0 {
   public static final ErrorListFactory INSTANCE = new ErrorListFactory();

   ErrorListFactory() {
      super(0);
   }

   @Override
   public final ArrayList invoke() {
      return new ArrayList();
   }
}
