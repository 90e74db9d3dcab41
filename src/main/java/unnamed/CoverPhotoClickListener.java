/*
 * Handles a tap that opens the photo dialog with the PROFILE_COVER crop;
 * ProfileInfoFragment.setAvatarMode is called with false first, and the fragment is both the first
 * and the last argument.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.PhotoCrop;

public final class CoverPhotoClickListener implements View.OnClickListener {
    final ProfileInfoFragment fragment;

    public CoverPhotoClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ProfileInfoFragment.setAvatarMode(this.fragment, false);
        DisplayUtils.showPhotoDialog(this.fragment, PhotoCrop.PROFILE_COVER, this.fragment);
    }
}
