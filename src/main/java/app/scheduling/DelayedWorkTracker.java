/*
 * Delays handing work to the greedy scheduler. schedule posts a runnable through a
 * RunnableScheduler to run at the work's next run time, and that runnable then calls
 * GreedyScheduler.schedule; unschedule cancels it. Runnables are kept by work id, and scheduling
 * an id again cancels its previous runnable.
 */
package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import androidx.work.impl.model.WorkSpec;
import androidx.work.RunnableScheduler;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.Logger;

public class DelayedWorkTracker {
    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final GreedyScheduler scheduler;
    private final RunnableScheduler alarmManager;
    /**
     * Maps each work id to its latest runnable, so the runnable can be cancelled by id.
     */
    private final Map runnables;


    public DelayedWorkTracker(GreedyScheduler scheduler, RunnableScheduler workTimer) {
        this.scheduler = scheduler;
        this.alarmManager = workTimer;
        this.runnables = new HashMap();
    }

    public void schedule(final WorkSpec workSpec) {
        // A pending runnable for the same work is replaced.
        Runnable remove = (Runnable) this.runnables.remove(workSpec.id);
        if (remove != null) {
            this.alarmManager.cancel(remove);
        }
        Runnable tracker = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
                DelayedWorkTracker.this.scheduler.schedule(workSpec);
            }
        };
        this.runnables.put(workSpec.id, tracker);
        // The delay is the next run time minus now; for example, a next run at now + 5000 ms gives
        // a 5000 ms delay.
        this.alarmManager.scheduleWithDelay(workSpec.calculateNextRunTime() - System.currentTimeMillis(), tracker);
    }

    public void unschedule(String workSpecId) {
        Runnable remove = (Runnable) this.runnables.remove(workSpecId);
        if (remove != null) {
            this.alarmManager.cancel(remove);
        }
    }
}
