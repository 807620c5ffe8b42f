/*
 * Creates one JobManager when the app process starts and hands it out through a static getter;
 * getJobManager returns null if it is called before onCreate has run.
 */
package com.gardetro.videoplayer;

import android.app.Application;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;

/**
 * Holds the one JobManager that runs the app's background jobs.
 */
public class MyApplication extends Application {

    private static JobManager jobManager;

    @Override
    public void onCreate() {
        super.onCreate();
        jobManager = new JobManager(new Configuration.Builder(this).build());
    }

    public static JobManager getJobManager() {
        return jobManager;
    }
}
