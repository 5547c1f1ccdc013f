/*
 * The abstract API of an asynchronous result. It registers success, failure, cancel or completion
 * listeners, optionally on a given executor, chains continuations, and queries state, result and
 * exception. Each add and continue method returns a Task, so calls can be chained. The failure and
 * success listener types come from the Play Services tasks library, while the canceled, complete
 * and continuation types belong to this package.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public abstract class Task {

	public abstract Task addOnFailureListener(OnFailureListener listener);

	public abstract Task addOnFailureListener(Executor executor, OnFailureListener listener);

	public abstract Task addOnSuccessListener(OnSuccessListener listener);

	public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);

	public abstract Task addOnCanceledListener(Executor executor, OnCanceledListener listener);

	public abstract Task addOnCompleteListener(OnCompleteListener listener);

	public abstract Task addOnCompleteListener(Executor executor, OnCompleteListener listener);

	public abstract Task continueWith(Continuation continuation);

	public abstract Task continueWith(Executor executor, Continuation continuation);

	public abstract Task continueWithTask(Executor executor, Continuation continuation);

	public abstract Task onSuccessTask(SuccessContinuation continuation);

	public abstract Task onSuccessTask(Executor executor, SuccessContinuation continuation);

	public abstract boolean isCanceled();

	public abstract boolean isComplete();

	public abstract boolean isSuccessful();

	public abstract Object getResult(Class cls);

	public abstract Object getResult();

	public abstract Exception getException();
}
