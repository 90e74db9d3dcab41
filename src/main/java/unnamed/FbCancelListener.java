/*
 * For a cancelled dialog, reports CANCEL to the FbManager listener. It then closes and clears a
 * session reopened from the Facebook cache, if any, and clears the application's stored Facebook
 * session.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.Session;
import com.solrimex.SolrimexApplication;
import com.solrimex.managers.FbManager;

public final class FbCancelListener
    implements DialogInterface.OnCancelListener {
    final FbManager manager;

    public FbCancelListener(FbManager fbManager) {
        this.manager = fbManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.manager.listener.onFbApiFailure(FbManager.FBError.CANCEL);
        // A null result means no cached session, so only the application-level clear runs.
        if (Session.openActiveSessionFromCache(FbManager.getActivity(this.manager)) != null) {
            Session.openActiveSessionFromCache(FbManager.getActivity(this.manager)).closeAndClearTokenInformation();
        }
        SolrimexApplication.clearFacebookSession();
    }
}
