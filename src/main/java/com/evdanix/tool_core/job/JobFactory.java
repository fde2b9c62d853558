/*
 * Creates jobs for the android-job JobManager from their tag: "time_job_tag" yields a new TimeJob,
 * and any other tag yields null, which leaves that tag without a job.
 */
package com.evdanix.tool_core.job;

import android.content.Context;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;

public class JobFactory implements JobCreator {

    @Override
    public Job create(String tag) {
        switch (tag) {
            case "time_job_tag":
                return new TimeJob();
            default:
                return null;
        }
    }

    public static final class AddReceiver extends JobCreator.AddJobCreatorReceiver {

        @Override
        protected void addJobCreator(Context context, JobManager jobManager) {
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The factory holds no state, so any JobFactory compares equal to any other.
        return obj instanceof JobFactory;
    }
}
