/*
 * Decides whether work that requires a non-roaming network is blocked, reading NetworkState from
 * the shared network-state tracker. hasConstraint picks specs requiring NOT_ROAMING, and the
 * Object overload casts to NetworkState before the typed check.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.Logger;
import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class NetworkNotRoamingController extends ConstraintController {

    private static final String TAG = Logger.tagWithPrefix("NetworkNotRoamingCtrlr");

    public NetworkNotRoamingController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.NOT_ROAMING;
    }

    @Override
    boolean isConstrained(Object workSpecValue) {
        return isConstrained((NetworkState) workSpecValue);
    }

    boolean isConstrained(NetworkState state) {
        // Before API 24 roaming is not checked and each call logs a debug note, so a connected
        // roaming network counts as satisfied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Logger.get().debug(
                    TAG,
                    "Not-roaming network constraint is not supported before API 24, " +
                            "only checking for connected state."
            );
            return !state.isConnected();
        } else {
            // From API 24 both must hold: for example, connected and roaming gives true, meaning
            // blocked.
            return !state.isConnected() || !state.isNotRoaming();
        }
    }
}
