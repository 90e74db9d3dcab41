/*
 * On any dialog button press, reports a CANCEL failure to the FbManager's listener. It then closes
 * any cached Facebook session, clearing its token, and clears the application's stored Facebook
 * session.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.Session;
import com.solrimex.SolrimexApplication;
import com.solrimex.managers.FbManager;

public final class FbCancelClickListener implements DialogInterface.OnClickListener {
    final FbManager manager;

    public FbCancelClickListener(FbManager fbManager) {
        this.manager = fbManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button counts as a cancel.
        this.manager.listener.onFbApiFailure(FbManager.FBError.CANCEL);
        if (Session.openActiveSessionFromCache(FbManager.getActivity(this.manager)) != null) {
            Session.openActiveSessionFromCache(FbManager.getActivity(this.manager)).closeAndClearTokenInformation();
        }
        SolrimexApplication.clearFacebookSession();
    }
}
