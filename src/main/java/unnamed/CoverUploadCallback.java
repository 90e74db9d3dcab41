/*
 * Handles the server's reply to a request for cover-photo URLs during a broadcast upload. On HTTP
 * 200 it stores the upload URL and access URL on the service, loads the cover bitmap and starts
 * the photo upload with the service's cover-upload callback. Each other outcome (an exception, a
 * non-200 status or no bitmap) ends in BroadcastUploadService.sendCoverError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.UploadCoverUrlResponse;
import com.solrimex.services.BroadcastUploadService;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class CoverUploadCallback implements FutureCallback {
    final BroadcastUploadService service;

    public CoverUploadCallback(BroadcastUploadService service) {
        this.service = service;
    }

    /**
     * Method overridden for use in the callback of the
     * get cover url api call.
     *
     * @param e        Exception thrown - set to <code>null</code> if there isn't one
     * @param response The payload from the server
     */
    @Override
    public final void onCompleted(Exception e, Object response) {
        response = (Response) response;
        if (e != null) {
            BroadcastUploadService.sendCoverError(this.service);
            Crashlytics.log(Log.ERROR, "RecordService - Get Photo Url", e.toString());
        } else {
            if (((Response) response).getHeaders().getResponseCode() == 200) {
                // The cast relies on the request having been parsed as an UploadCoverUrlResponse.
                UploadCoverUrlResponse responseUrls = (UploadCoverUrlResponse) (((Response) response).getResult());
                // Set the URLs of the cover photo
                BroadcastUploadService.setCoverUrl(this.service, responseUrls.coverUploadUrl);

                // The cover's access URL is saved as the service's broadcast URL.
                BroadcastUploadService.setBroadcastUrl(this.service, responseUrls.coverAccessUrl);

                Bitmap broadcastCoverBitmap;

                // TextUtils.isEmpty treats null and "" alike, so both fall back to
                // getBroadcastCoverBitmap, which is called with the context only.
                if (!TextUtils.isEmpty(BroadcastUploadService.getCoverDirectory(this.service))) {
                    broadcastCoverBitmap = DisplayUtils.getBroadcastCoverFromDirectory(this.service.getApplicationContext(),
                            BroadcastUploadService.getCoverDirectory(this.service));
                } else {
                    broadcastCoverBitmap = DisplayUtils.getBroadcastCoverBitmap(this.service.getApplicationContext());
                }
                // uploadPhoto reads the target back through getCoverUrl, so setCoverUrl above must
                // already have run.
                if (broadcastCoverBitmap != null) {
                    // Upload the broadcast's cover
                    InstaradAPIController
                            .uploadPhoto(BroadcastUploadService.getCoverUrl(this.service), broadcastCoverBitmap,
                                    BroadcastUploadService.getCoverUploadCallback(this.service));
                } else {
                    BroadcastUploadService.sendCoverError(this.service);
                }

                // Returning here skips the sendCoverError at the end, which is reached only from
                // the exception and non-200 paths.
                return;
            }
        }

        BroadcastUploadService.sendCoverError(this.service);
    }
}
