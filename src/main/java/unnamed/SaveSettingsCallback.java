/*
 * Saves the user settings from a settings request to preferences when the server answers 200;
 * request errors are logged to Crashlytics and other codes are ignored.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.MainActivity;
import com.solrimex.network.gsonmodel.Settings;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class SaveSettingsCallback implements FutureCallback<Response<Settings>> {
    final MainActivity activity;

    public SaveSettingsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.koushikdutta.async.future.FutureCallback
    public final void onCompleted(Exception e, Response<Settings> result) {
        Response<Settings> response = result;
        if (e != null) {
            Crashlytics.log(Log.ERROR, "Save Settings", e.toString());
            return;
        }
        int responseCode = response.getHeaders().getResponseCode();
        if (responseCode == 200) {
            // Only the status code is checked; the result is passed to the save call as received.
            InstaradSession.saveUserSettingsToPreferences(this.activity, response.getResult());
        }
    }
}
