/*
 * Decides whether work that needs any network connection is blocked, reading NetworkState from the
 * shared network-state tracker. hasConstraint picks specs requiring CONNECTED; the Object overload
 * casts the tracked value and defers to the typed check.
 */
package app.constraints;

import android.content.Context;
import android.os.Build;

import androidx.work.NetworkType;

import androidx.work.impl.constraints.NetworkState;

import androidx.work.impl.constraints.trackers.Trackers;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public class NetworkConnectedController extends ConstraintController {

    public NetworkConnectedController(Context context, TaskExecutor taskExecutor) {
        super(Trackers.getInstance(context, taskExecutor).getNetworkStateTracker());
    }

    @Override
    boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.constraints.getRequiredNetworkType() == NetworkType.CONNECTED;
    }

    @Override
    boolean isConstrained(Object workSpecValue) {
        return isConstrained((NetworkState) workSpecValue);
    }

    boolean isConstrained(NetworkState state) {
        // From API 26 the network also has to be validated
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a connected but unvalidated network still blocks; below that
            // only connectivity counts.
            return !state.isConnected() || !state.isValidated();
        } else {
            return !state.isConnected();
        }
    }
}
