/*
 * Starts a suspending block with a receiver at once, by creating the coroutine, wrapping it for
 * interception and resuming it a single time.
 */
package coroutine;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineStartKt {
  public static final void startCoroutine(Function2 block, Object receiver, Continuation completion) {
    Intrinsics.checkNotNullParameter(block, "<this>");
    Intrinsics.checkNotNullParameter(completion, "completion");
    // Interception lets a dispatcher in the completion's context choose the thread the block
    // resumes on.
    Continuation continuation = kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
    Result.Companion resultCompanion = Result.Companion;
    // Starting means resuming the created continuation once with Result.success(Unit.INSTANCE), which is Unit.INSTANCE itself.
    continuation.resumeWith(Unit.INSTANCE);
  }
}
