// Stand-in for firebase-messaging's package-private WithinAppServiceConnection (shrunk name d; c = sendIntent):
// sends the intent to the app's own service and completes the task once it is handed over.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class d {
    public final Context context;

    public d(Context context) {
        this.context = context;
    }

    public Task<Void> c(Intent intent) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (context.startService(new Intent(intent).setPackage(context.getPackageName())) != null) {
            source.setResult(null);
        } else {
            source.setException(new IllegalStateException("No service handles " + intent));
        }
        return source.getTask();
    }
}
