/*
 * Uploads a byte payload with a blocking HTTP PUT and reports the result through an Ion
 * FutureCallback. Status 200 gives a null exception with an empty Response. Any other status gives
 * an Exception, and a thrown exception is passed on only if the callback has not yet been called.
 * The client's connection manager is shut down on both the normal path and the caught path.
 */
package unnamed;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class PhotoUploadRunnable implements Runnable {

    final FutureCallback callback;

    final ByteArrayEntity entity;

    final String url;
    HttpClient client;

    /**
     * The constructor for this object
     *
     * @param url      The url to upload to
     * @param entity   The byte array entity to upload
     * @param callback FutureCallback to call once successful or if there is an error
     */
    public PhotoUploadRunnable(String url, ByteArrayEntity entity, FutureCallback callback) {
        this.url = url;
        this.entity = entity;
        this.callback = callback;
        this.client = new DefaultHttpClient();
    }

    @Override
    public final void run() {
        // Keeps the callback from being called twice: if onCompleted itself throws inside the try,
        // the catch sees true and skips the second call.
        boolean completed = false;
        try {
            HttpPut putRequest = new HttpPut(this.url);
            putRequest.setHeader("Accept", "application/json");
            putRequest.setEntity(this.entity);
            HttpResponse response = this.client.execute(putRequest);
            if (response.getStatusLine().getStatusCode() == 200) {
                completed = true;
                // The Response carries no server data; the null exception is the only sign of
                // success.
                this.callback.onCompleted(null, new Response<>());
            } else {
                completed = true;
                this.callback.onCompleted(new Exception("Error"), null);
            }
            this.client.getConnectionManager().shutdown();
        } catch (Exception e) {
            if (!completed) {
                this.callback.onCompleted(e, null);
            }
            this.client.getConnectionManager().shutdown();
        }
    }
}
