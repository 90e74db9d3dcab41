/*
 * Maps the result of the Facebook connect request to the FbManager listener. An exception is
 * logged to Crashlytics and shows a toast and FbManager's error dialog. A 200 status reports
 * CONNECT success, and any other status reports NO_CONNECTION.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.FbManager;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class FbConnectCallback
    implements FutureCallback {
    final FbManager manager;

    public FbConnectCallback(FbManager fbManager) {
        this.manager = fbManager;
    }

    @Override
    public final void onCompleted(Exception exception, Object result) {
        Response response = (Response) result;
        // Called first on every path, before the result is examined.
        FbManager.showProgress(this.manager);
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "FbManager Connect", exception.toString());
            Toast.makeText(FbManager.getActivity(this.manager), FbManager.getActivity(this.manager).getString(2131624127), Toast.LENGTH_SHORT).show();
            FbManager.showErrorDialog(this.manager);
            return;
        }
        if (response.getHeaders().getResponseCode() == 200) {
            this.manager.listener.onFbApiSuccess(FbManager.FBOption.CONNECT);
            return;
        }
        // Covers every non-200 code, including other 2xx codes such as 201.
        this.manager.listener.onFbApiFailure(FbManager.FBError.NO_CONNECTION);
    }
}
