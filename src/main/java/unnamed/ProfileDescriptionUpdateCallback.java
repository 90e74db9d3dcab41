/*
 * Reports the result of a profile description update to the fragment's update listener. An error,
 * a missing response or a non-2xx status ends in onProfileUpdateFail(). On success, the user
 * stored in preferences is read, patched with the fragment's values and passed to
 * onProfileUpdateSuccess(); it is not saved here.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.activities.SignUpActivity;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class ProfileDescriptionUpdateCallback implements FutureCallback {
  final ProfileInfoFragment fragment;
  public ProfileDescriptionUpdateCallback(ProfileInfoFragment instance){
    fragment= instance;
  }
  public final void onCompleted(Exception error, Object result) {
    Response response = (Response)result;
    if(error != null) {
      Crashlytics.log(Log.ERROR, "Update Description", error.toString());
      ProfileInfoFragment.getUpdateListener(fragment).onProfileUpdateFail();
    } else if(response == null) {
      ProfileInfoFragment.getUpdateListener(fragment).onProfileUpdateFail();
    } else if(response.getHeaders().getResponseCode() / 100 != 2) {
      ProfileInfoFragment.getUpdateListener(fragment).onProfileUpdateFail();
    } else if(fragment.getActivity() != null) {
      User user = InstaradSession.getUserFromPreferences(fragment.getActivity());
      user.description = ProfileInfoFragment.getDescription(fragment);
      // An empty location or display name leaves the stored value as it was, while the description
      // is always overwritten.
      if(!TextUtils.isEmpty(ProfileInfoFragment.getLocation(fragment))) {
        user.location = ProfileInfoFragment.getLocation(fragment);
      }

      if(!TextUtils.isEmpty(ProfileInfoFragment.getDisplayName(fragment))) {
        user.name = ProfileInfoFragment.getDisplayName(fragment);
      }

      if(fragment.getActivity() instanceof SignUpActivity) {
        user.userName = ((SignUpActivity)fragment.getActivity()).getUsername();
      }

      ProfileInfoFragment.getUpdateListener(fragment).onProfileUpdateSuccess(user);
    }
  }
}
