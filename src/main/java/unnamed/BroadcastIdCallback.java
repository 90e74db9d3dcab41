package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.services.BroadcastUploadService;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

/**
 * First step of a broadcast upload. It gets the server id, stores it on the service, then starts
 * the audio upload.
 */
public final class BroadcastIdCallback implements FutureCallback {


    final BroadcastUploadService service;

    public BroadcastIdCallback(BroadcastUploadService service) {
        this.service = service;
    }

    /**
     * Method overridden for use in the callback of the
     * post broadcast api call.
     * @param e Exception thrown - set to <code>null</code> if there isn't one
     * @param response The payload from the server
     */
    @Override
    public final void onCompleted(Exception e, Object response) {
        response = (Response) response;
        // Connection errors get a toast here and still fall through to onUploadFailed. Other
        // non-200 statuses get no toast.
        if (e != null) { // If there was an error with the connection, show an error toast
            Crashlytics.log(Log.ERROR, "BroadcastUploadService Getting broadcast id",
                    e.toString());
            Toast.makeText(this.service.getApplicationContext(),
                    this.service.getString(R.string.error_try_again_later), Toast.LENGTH_SHORT).show();
        } else {
            // Only 200 continues the upload; every other status ends in onUploadFailed.
            if (((Response) response).getHeaders().getResponseCode() == 200) {
                // Update the internal broadcast id of the service
                // Need this for post upload broadcast callback
                BroadcastUploadService.setBroadcastId(this.service,
                        ((Broadcast) ((Response) response).getResult()).id);
                // Upload the broadcast
                BroadcastUploadService.uploadBroadcast(this.service);
                // This return skips the failure handler; every other path reaches it.
                return;
            }
        }

        BroadcastUploadService.onUploadFailed(this.service);
    }
}
