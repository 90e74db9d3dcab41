/*
 * Finishes an avatar or cover upload started from ProfileInfoFragment. On error, the update
 * listener is told of the failure. On success, an analytics event is sent, the user stored in
 * preferences gets the imported avatar or cover URL and is saved back. The fragment's avatar mode
 * picks which URL is used. Nothing runs once the fragment is detached.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;

public final class ProfilePhotoUpdateCallback implements FutureCallback {
  final ProfileInfoFragment fragment;

  public ProfilePhotoUpdateCallback(ProfileInfoFragment instance){
   fragment= instance;
  }
  public final void onCompleted(Exception error, Object result) {
    if(fragment.getActivity() != null && fragment.isAdded()) {
      if(error != null) {
        ProfileInfoFragment.getUpdateListener(fragment).onProfileUpdateFail();
        Crashlytics.log(Log.ERROR, "ProfileInfoFragment - Update Photo", error.toString());
      } else {
        User user = InstaradSession.getUserFromPreferences(fragment.getActivity());
        // The avatar mode must be the same as when the upload started, or the other URL field is
        // written.
        if(ProfileInfoFragment.isAvatarMode(fragment)) {
          ProfileInfoFragment.getTracker(fragment).send(MapBuilder.createEvent("app_action", "set_avatar", ProfileInfoFragment.getImportedAvatarUrl(fragment), null).build());
          user.avatarUrl = ProfileInfoFragment.getImportedAvatarUrl(fragment);
        } else {
          ProfileInfoFragment.getTracker(fragment).send(MapBuilder.createEvent("app_action", "set_cover", ProfileInfoFragment.getImportedCoverUrl(fragment), null).build());
          user.coverUrl = ProfileInfoFragment.getImportedCoverUrl(fragment);
        }

        // A failed save is only printed; the change is lost and no listener is told.
        try {
          InstaradSession.saveUserToPreferences(fragment.getActivity(), user);
        } catch (InstaradException saveError) {
          saveError.printStackTrace();
        }
      }
    }
  }
}
