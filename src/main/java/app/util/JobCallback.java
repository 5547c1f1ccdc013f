/*
 * Callback contract for a job service: report a finished job with a reschedule flag, ask whether a
 * start id is stopped, and hand over an Intent.
 */
package app.util;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallback {
	void onJobFinished(JobParameters jobParameters, boolean reschedule);

	boolean isStopped(int startId);

	void onIntent(Intent intent);
}
