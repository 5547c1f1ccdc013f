package app.contract;

import k5.p_2;

/**
 * merge combines two Objects. getSource returns the nested ReducerContract.
 */
public interface Reducer extends BaseContract, p_2 {
   interface ReducerContract extends ExtendedContract, p_2 {
   }

   ReducerContract getSource();

   Object merge(Object first, Object second);
}
