/*
 * Click handler that links the current account with Facebook. It sends the Facebook session's
 * access token and the session id read from preferences through InstaradAPIController, with the
 * manager's post callback receiving the reply.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.managers.FbManager;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.InstaradSession;

public final class FacebookConnectClickListener implements DialogInterface.OnClickListener {
    final FbManager fbManager;

    public FacebookConnectClickListener(FbManager fbManager) {
        this.fbManager = fbManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
                /* Connect the account with Facebook */
        InstaradAPIController.connectToFacebook(FbManager.getActivity(this.fbManager), FbManager.getSession(this.fbManager).getAccessToken(),
                InstaradSession.getSessionIdFromPreference(
                        FbManager.getActivity(this.fbManager)), FbManager.getPostCallback(this.fbManager));
        // The progress dialog is opened after the request starts; FacebookDismissDialogRunnable
        // closes this same manager dialog.
        FbManager.getProgressDialog(this.fbManager).show();
    }
}
