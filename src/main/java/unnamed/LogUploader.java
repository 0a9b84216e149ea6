/*
 * Uploads a dump of the app's logs to the Firestore "logger" collection, at most once per hour
 * after a successful upload. The isUploading flag makes calls return early while a write is in
 * flight. The lastUploadTime LiveData starts at zero and records when the last write succeeded, so
 * observers can follow it. Each upload writes one document named by timestamp and panelist, then
 * clears the flag and shows a toast for success or failure.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dralatix.meter.R;
import com.dralatix.meter.application.AudienceUserManager;

import java.sql.Timestamp;
import java.util.HashMap;

public final class LogUploader {
    public final AudienceUserManager userManager;
    public final FirebaseFirestore firestore;
    public boolean isUploading;
    public MutableLiveData lastUploadTime;

    public LogUploader(AudienceUserManager audienceUserManager) {
        Intrinsics.checkNotNullParameter(audienceUserManager, "audienceUserManager");
        this.userManager = audienceUserManager;
        this.firestore = com.google.firebase.firestore.FirestoreKt.getFirestore(com.google.firebase.Firebase.INSTANCE);
        this.lastUploadTime = new MutableLiveData(Long.valueOf(0L));
    }

    public final MutableLiveData getLastUploadTime() {
        return this.lastUploadTime;
    }

    public final void uploadLogs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!this.isUploading) {
            Long last = (Long) this.lastUploadTime.getValue();
            // A missing LiveData value counts as zero, which lets the upload proceed.
            final long lastUpload = last != null ? last.longValue() : 0L;
            // at most one upload per hour
            if (lastUpload + DateUtils.HOUR_IN_MILLIS <= System.currentTimeMillis()) {
                Log.d("n7.FirestoreService", "Uploading Logs...");
                this.isUploading = true;
                final AudienceUserManager.User currentUser = this.userManager.getUser();
                // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form, used both as
                // the stored date field and as the start of the document name.
                final String dateTimeString = new Timestamp(System.currentTimeMillis()).toString();
                Intrinsics.checkNotNullExpressionValue(dateTimeString, "toString(...)");
                final String logs = LogDumper.dump(true);
                final HashMap data = kotlin.collections.MapsKt.hashMapOf(
                        kotlin.TuplesKt.to("panelist", currentUser.getPanelist()),
                        kotlin.TuplesKt.to("date", dateTimeString),
                        kotlin.TuplesKt.to("logs", logs)
                );
                // Joining the time with the panelist gives uploads made at different times
                // different document names.
                final String docName = dateTimeString + " - " + currentUser.getPanelist();
                final Function1 onSuccess = result -> {
                    isUploading = false;
                    // The time is recorded only here on success, so a failure does not start the
                    // one-hour wait.
                    lastUploadTime.setValue(System.currentTimeMillis());
                    Toast.makeText(context, R.string.logs_upload_success, Toast.LENGTH_SHORT).show();
                    Log.d("n7.FirestoreService", "Logs Upload Successful!");
                    return Unit.INSTANCE;
                };
                firestore.collection("logger")
                        .document(docName)
                        .set(data)
                        .addOnSuccessListener(result -> onSuccess.invoke(result))
                        .addOnFailureListener(exception -> {
                            isUploading = false;
                            Toast.makeText(context, R.string.logs_upload_failed, Toast.LENGTH_SHORT).show();
                            Log.d("n7.FirestoreService", "Logs Upload Failed!");
                        });
            }
        }
    }

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {}
    }
}
