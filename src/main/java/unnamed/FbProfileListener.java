/*
 * Second stage of the SIGNIN and CONNECT flows. Once the Facebook profile arrives, it saves the
 * session, builds FbManager's FacebookUser from the profile id, name and email, attaches the
 * picture, and reloads the session from preferences. It then sends the access token to the server:
 * SIGNIN uses signinWithFacebook with FbManager's login callback, and CONNECT uses
 * connectToFacebook with the stored session id and FbManager's post callback. Profile errors
 * become GENERAL failures.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.FbManager;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.social.FacebookUser;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

final class FbProfileListener extends OnProfileListener {
    /**
     * The enclosing login listener, through which the FbManager and its listener are reached.
     */
    final FbLoginListener loginListener;

    FbProfileListener(FbLoginListener fbLoginListener) {
        this.loginListener = fbLoginListener;
    }

    @Override
    public final void onComplete(Object entity) {
        Profile profile = (Profile) entity;
        if (FbManager.getProgressDialog(this.loginListener.manager).isShowing()) {
            FbManager.showProgress(this.loginListener.manager);
        }
        FacebookSession.saveSessionToPreferences(FbManager.getActivity(this.loginListener.manager), FbManager.getSimpleFacebook(this.loginListener.manager).getSession());
        FbManager.setFacebookUser(this.loginListener.manager, new FacebookUser(profile.getId(), profile.getName(), profile.getEmail()));
        FbManager.getCurrentUser(this.loginListener.manager).setPicture(profile.getPicture());
        // Comes after the save at the top, so it reads the session just stored.
        FbManager.setSession(this.loginListener.manager, FacebookSession.getSessionFromPreferences(FbManager.getActivity(this.loginListener.manager)));
        switch (FbManager.getOption(this.loginListener.manager)) {
            case SIGNIN:
                InstaradAPIController.signinWithFacebook(FbManager.getActivity(this.loginListener.manager), FbManager.getSession(this.loginListener.manager).getAccessToken(), FbManager.getLoginCallback(this.loginListener.manager));
                return;
            case CONNECT:
                // CONNECT also sends the session id kept in preferences alongside the Facebook
                // token.
                InstaradAPIController.connectToFacebook(FbManager.getActivity(this.loginListener.manager), FbManager.getSession(this.loginListener.manager).getAccessToken(), InstaradSession.getSessionIdFromPreference(FbManager.getActivity(this.loginListener.manager)), FbManager.getPostCallback(this.loginListener.manager));
                return;
            // From onLogin only SIGNIN or CONNECT lead here; any other option ends without a
            // request.
            default:
                return;
        }
    }

    @Override
    public final void onException(Throwable throwable) {
        this.loginListener.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
        Crashlytics.log(Log.ERROR, "FbManager get-profile", throwable.getMessage());
    }

    @Override
    public final void onFail(String reason) {
        Crashlytics.log(Log.ERROR, "FbManager get-profile", reason);
        this.loginListener.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
    }
}
