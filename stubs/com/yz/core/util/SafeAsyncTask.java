// Stand-in for the maker's SDK (com.yz.core.util): AsyncTask that never throws; result delivered on the main thread.
package com.yz.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class SafeAsyncTask<Params, Progress, Result> {
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    public void execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result value = null;
                try {
                    value = doInBackground(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Result result = value;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }
}
