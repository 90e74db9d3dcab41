/*
 * Click handler that signs in with Facebook. It passes the manager's activity, the Facebook
 * session access token and the manager's login callback to InstaradAPIController, then shows the
 * progress dialog while the request is pending.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.managers.FbManager;
import com.solrimex.network.InstaradAPIController;

public final class FacebookSigninClickListener implements DialogInterface.OnClickListener {
    final FbManager fbManager;

    public FacebookSigninClickListener(FbManager fbManager) {
        this.fbManager = fbManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
                        /* Sign in with Facebook */
        InstaradAPIController.signinWithFacebook(FbManager.getActivity(this.fbManager),
                FbManager.getSession(this.fbManager).getAccessToken(), FbManager.getLoginCallback(this.fbManager));
        FbManager.getProgressDialog(this.fbManager).show();
    }
}
