package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.services.BroadcastUploadService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

/**
 * Final step of a broadcast upload. On 201 it finishes the notification, deletes the local
 * directory and tells the UI.
 */
public final class UploadBroadcastCallback implements FutureCallback {
    final BroadcastUploadService service;

    public UploadBroadcastCallback(BroadcastUploadService service) {
        this.service = service;
    }

    /**
     * Method overridden for use in the callback of uploading the recorded
     * audio
     *
     * @param e Exception thrown - set to <code>null</code> if there isn't one
     * @param response The payload from the server
     */
    @Override
    public final void onCompleted(Exception e, Object response) {
        response = (Response) response;
        // Errors show a toast and then fall through to onUploadFailed.
        if (e != null) { // If there was an error, then we need to display an error toast
            Crashlytics.log(Log.ERROR, "BroadcastUploadService Uploading a broadcast", e.toString());
            Toast.makeText(this.service.getApplicationContext(),
                    this.service.getString(R.string.error_try_again_later), Toast.LENGTH_SHORT).show();
        } else {
            // Only 201 counts as done. A 200 or any other code goes to onUploadFailed.
            if (((Response) response).getHeaders().getResponseCode() == 201) {
                // Create an intent to open the main activity upon tapping the notification
                Intent intent = new Intent(this.service.getApplicationContext(), MainActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent to MainActivity
                // for every finished upload.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        this.service.getApplicationContext(),
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Update the notification to indicate that the broadcast has been uploaded
                BroadcastUploadService.getNotificationBuilder().setContentText(this.service.getString
                        (R.string.broadcast_upload_notification_finished))
                        .setProgress(0, 0, false).setContentIntent(pendingIntent).setOngoing(false)
                        .setOnlyAlertOnce(true).setAutoCancel(true).setWhen(System.currentTimeMillis());
                // Update the actual notification
                BroadcastUploadService.getNotificationManager().notify(BroadcastUploadService.NOTIFICATION_ID,
                        BroadcastUploadService.getNotificationBuilder().build());

                // The directory is deleted only after the notification update and only on success,
                // so failed uploads keep their files.
                BroadcastUploadService.deleteBroadcastDirectory(this.service);
                // Send out a broadcast to alert the current activity to reset its view
                Intent intentFinished = new Intent();
                // Receivers must filter on exactly this action string.
                intentFinished.setAction("broadcast_uploaded");
                this.service.sendBroadcast(intentFinished);

                // false keeps the finished notification visible with its tap action. The service
                // itself is not stopped here.
                this.service.stopForeground(false);
                return;
            }
        }

        BroadcastUploadService.onUploadFailed(this.service);
    }
}
