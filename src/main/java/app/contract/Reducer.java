/*
 * Declares a two-argument callable whose merge combines two values, plus its nested source
 * contract.
 */
package app.contract;

import kotlin.jvm.functions.Function2;

public interface Reducer extends BaseContract, Function2 {
   interface ReducerContract extends ExtendedContract, Function2 {
   }

   ReducerContract getSource();

   Object merge(Object first, Object second);
}
