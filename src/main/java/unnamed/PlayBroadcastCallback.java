package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.solrimex.R;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

/**
 * Result handler for a play request. A failure shows a toast; a success only logs the status code.
 */
public final class PlayBroadcastCallback implements FutureCallback {
    final Context context;

    /**Constructor for this class.*/
    public PlayBroadcastCallback(Context context) {
        this.context = context;
    }
    /** Method overridden for the Callback that shows an error toast on failure
     * and otherwise logs the response code.
     * @param e Exception thrown - set to <code>null</code> if there isn't one
     * @param result The payload from the server
     */
    @Override
    public final void onCompleted(Exception e, Object result) {
        Response response = (Response) result;
        if (e != null) {
            // Toast needs a thread with a Looper, so this callback must arrive on such a thread.
            Toast.makeText(this.context, this.context.getString(R.string.error_try_again_later),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Every status code, including error codes, only goes to the debug log.
            Log.d("RESPONSE",
                    response.getHeaders().getResponseCode() + "");
        }
    }
}
