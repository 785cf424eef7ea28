/*
 * Keeps the loading dialog in one static field that is touched only inside runnables posted to the
 * main looper, so shows and hides run in the order they were posted.
 */
package com.evdelix.channel_base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One loading dialog at a time; both calls may come from HTTP threads, so they post to the main
 * thread.
 */
public class UiUtil {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A show while one is visible is ignored; calls are not counted, so a single hide
                // then closes it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    return;
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("加载中...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    public static void hideProgressDialog() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    // Cleared so the next show builds a new dialog with its own context.
                    progressDialog = null;
                }
            }
        });
    }
}
