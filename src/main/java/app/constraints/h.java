/*
 * Blocks work that requires storage not to be low, reading a Boolean from the storage-not-low
 * tracker. hasConstraint picks specs with requiresStorageNotLow; the Object overload casts to
 * Boolean and the typed check returns its negation, so a true tracker value means not constrained.
 */
package app.constraints;

import android.content.Context;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class h extends ConstraintController {

    public h(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getStorageNotLowTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.requiresStorageNotLow();
    }

    @Override
    boolean isConstrained(Object workSpecvalue) {
        return isConstrained((Boolean) workSpecvalue);
    }

    boolean isConstrained(Boolean satisfied) {
        return !satisfied;
    }
}
