/*
 * Decides whether work that needs an unmetered network is blocked, using NetworkState from the
 * shared network-state tracker; the Object overload casts and defers to the typed check.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class NetworkUnmeteredController extends ConstraintController {

    public NetworkUnmeteredController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        // TEMPORARILY_UNMETERED is only matched on API 30 and later; on older releases such a spec
        // is not picked up here.
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.UNMETERED
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && workSpec.constraints.getRequiredNetworkType()
                        == NetworkType.TEMPORARILY_UNMETERED);
    }

    @Override
    boolean isConstrained(Object workSpecValue) {
        return isConstrained((NetworkState) workSpecValue);
    }

    boolean isConstrained(NetworkState state) {
        // There is no API gate here: any metered or disconnected state blocks.
        return !state.isConnected() || state.isMetered();
    }
}
