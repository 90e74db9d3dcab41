/*
 * Click handler that opens the fragment's country picker dialog under the tag "country_dialog".
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.ProfileInfoFragment;

public final class CountryDialogClickListener implements View.OnClickListener {
  final ProfileInfoFragment fragment;
  public CountryDialogClickListener(ProfileInfoFragment instance){
    fragment= instance;
  }
  public final void onClick(View view) {
    // Skips show() while the picker is already visible, so repeated taps do not call it again.
    if(!ProfileInfoFragment.getCountryPicker(fragment).isVisible()) {
      ProfileInfoFragment.getCountryPicker(fragment).show(fragment.getFragmentManager(), "country_dialog");
    }

  }
}
