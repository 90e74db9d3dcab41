/*
 * Receives Facebook login outcomes and routes them by FbManager's current option. For SIGNIN and
 * CONNECT it first requests the profile (id, email, name and a 700 by 700 large picture) and hands
 * control to FbProfileListener. For LOGIN it stores the session and calls signinWithFacebook with
 * the access token and FbManager's login callback. Any other option is reported straight away as
 * success. Exceptions, failures and refused permissions reach the listener as failures.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.managers.FbManager;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.sessions.FacebookSession;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.utils.Attributes;
import com.sromku.simple.fb.utils.PictureAttributes;

public final class FbLoginListener
    implements OnLoginListener {
    final FbManager manager;

    public FbLoginListener(FbManager fbManager) {
        this.manager = fbManager;
    }

    @Override
    public final void onException(Throwable throwable) {
        Crashlytics.log(Log.ERROR, "FbManager Login", throwable.getMessage());
        this.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
    }

    @Override
    public final void onFail(String reason) {
        Crashlytics.log(Log.ERROR, "FbManager Login", reason);
        this.manager.listener.onFbApiFailure(FbManager.FBError.GENERAL);
    }

    @Override
    public final void onLogin() {
        // Sign-in and connect need the Facebook profile first
        if ((FbManager.getOption(this.manager) == FbManager.FBOption.SIGNIN) || (FbManager.getOption(this.manager) == FbManager.FBOption.CONNECT)) {
            PictureAttributes attributes = Attributes.createPictureAttributes();
            attributes.setHeight(700);
            attributes.setWidth(700);
            attributes.setType(PictureAttributes.PictureType.LARGE);
            // Only the picture field carries attributes; the size set above applies to it alone.
            Profile.Properties properties = new Profile.Properties.Builder().add("id").add("email").add("name").add("picture", attributes).build();
            FbManager.getSimpleFacebook(this.manager).getProfile(properties, new FbProfileListener(this));
            return;
        }
        // The session is written to preferences and then read back, so FbManager holds the stored
        // copy.
        FacebookSession.saveSessionToPreferences(FbManager.getActivity(this.manager), FbManager.getSimpleFacebook(this.manager).getSession());
        FbManager.setSession(this.manager, FacebookSession.getSessionFromPreferences(FbManager.getActivity(this.manager)));
        if (FbManager.getOption(this.manager) == FbManager.FBOption.LOGIN) {
            InstaradAPIController.signinWithFacebook(FbManager.getActivity(this.manager), FbManager.getSession(this.manager).getAccessToken(), FbManager.getLoginCallback(this.manager));
            return;
        }
        // Reached for any option other than SIGNIN, CONNECT or LOGIN, which is passed back
        // unchanged.
        this.manager.listener.onFbApiSuccess(FbManager.getOption(this.manager));
    }

    @Override
    public final void onNotAcceptingPermissions(Permission.Type type) {
        // The permission type is not passed on; every refusal maps to NO_PERMISSION.
        this.manager.listener.onFbApiFailure(FbManager.FBError.NO_PERMISSION);
    }

    @Override
    public final void onThinking() {
    }
}
