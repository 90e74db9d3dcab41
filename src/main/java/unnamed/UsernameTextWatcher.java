/*
 * Validates the user name field as it is edited. Text equal to the current user name is marked
 * valid at once in onTextChanged. Other text shorter than 2 characters is marked invalid with the
 * server-error flag set. Longer text clears that flag and starts a server check, answered through
 * the fragment's user name callback.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrimex.fragments.SetUserNameFragment;
import com.solrimex.network.InstaradAPIController;

public final class UsernameTextWatcher implements TextWatcher {
  final SetUserNameFragment fragment;
  public UsernameTextWatcher(SetUserNameFragment instance){
    fragment=instance;
  }
  public final void afterTextChanged(Editable editable) {
    if(!editable.toString().equals(SetUserNameFragment.getUser(fragment).userName)) {
      if(editable.length() < 2) {
        fragment.mUserNameCheck.setImageResource(2130838037);
        SetUserNameFragment.setUserNameValid(fragment, false);
        SetUserNameFragment.setServerError(fragment, true);
      } else {
        SetUserNameFragment.setServerError(fragment, false);
        // A check is sent for every edit of 2 or more characters: typing "abc" sends checks for
        // "ab" and for "abc".
        InstaradAPIController.checkUsername(fragment, fragment.mUserNameView.getText().toString(), SetUserNameFragment.getUserNameCallback(fragment));
      }
    }
  }

  public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  public final void onTextChanged(CharSequence text, int start, int before, int count) {
    if(text.toString().equals(SetUserNameFragment.getUser(fragment).userName)) {
      SetUserNameFragment.setUserNameValid(fragment, true);
      SetUserNameFragment.setServerError(fragment, false);
      fragment.mUserNameCheck.setImageResource(2130838038);
    }

  }
}
