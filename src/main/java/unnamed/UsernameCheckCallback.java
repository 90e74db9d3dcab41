/*
 * Handles the server's answer to a user name availability check for SetUserNameFragment by setting
 * the fragment's valid flag and check icon. Errors go to the fragment's listener instead and leave
 * the flag unchanged.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.SetUserNameFragment;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class UsernameCheckCallback implements FutureCallback {
  final SetUserNameFragment fragment;

  public UsernameCheckCallback(SetUserNameFragment instance){
   fragment= instance;
  }
  public final void onCompleted(Exception error, Object result) {
    Response response = (Response)result;
    if(fragment.getActivity() != null && fragment.isAdded()) {
      if(error != null) {
        Crashlytics.log(Log.ERROR, "Check Username", error.toString());
        SetUserNameFragment.getListener(fragment).onUserNameInvalid(error);
      } else if(response.getHeaders().getResponseCode() == 410) {
        // a 410 reply marks the user name as usable
        fragment.mUserNameCheck.setImageResource(2130838038);
        SetUserNameFragment.setUserNameValid(fragment, true);
      } else {
        // Any status other than 410, including 200, marks the name as not usable.
        SetUserNameFragment.setUserNameValid(fragment, false);
        fragment.mUserNameCheck.setImageResource(2130838037);
      }
    }

  }
}
