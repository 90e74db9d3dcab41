/*
 * Receives a Facebook profile fetched for ProfileInfoFragment and uses it as either the new avatar
 * or the new cover, depending on the fragment's avatar mode. In both branches the chosen URL is
 * stored on the fragment, shown at once with Picasso, sent to the server as a one-field JSON
 * update with the fragment's upload callback, and recorded as an analytics event. A failure is
 * logged to Crashlytics and shown as a toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.JsonObject;
import com.solrimex.fragments.ProfileInfoFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

public final class ProfileFacebookPhotoListener extends OnProfileListener {
  final ProfileInfoFragment fragment;
  public ProfileFacebookPhotoListener(ProfileInfoFragment instance){
    fragment= instance;
  }
  public final void onComplete(Object result) {
    Profile profile = (Profile)result;
    JsonObject body = new JsonObject();
    if(ProfileInfoFragment.isAvatarMode(fragment)) {
      // The stored URL is what the getter reads back for the view and the request body, and what
      // ProfilePhotoUpdateCallback writes into the saved user.
      ProfileInfoFragment.setImportedAvatarUrl(fragment, profile.getPicture());
      // Avatars go through the fragment's circle transformation; covers in the other branch are
      // center-cropped instead.
      Picasso.with(fragment.getActivity()).load(ProfileInfoFragment.getImportedAvatarUrl(fragment)).fit().transform(ProfileInfoFragment.getCircleTransformation(fragment)).error(2130837521).into(fragment.mAvatarView);
      body.addProperty("profile_image_url", ProfileInfoFragment.getImportedAvatarUrl(fragment));
      InstaradAPIController.updateProfile(fragment, ProfileInfoFragment.getUser(fragment).id, ProfileInfoFragment.getSessionId(fragment), body, ProfileInfoFragment.getUploadCallback(fragment));
      ProfileInfoFragment.getTracker(fragment).send(MapBuilder.createEvent("update_profile", "avatar", "change_avatar", null).build());
    } else {
      // The cover link comes from the profile's nested cover object, not from getPicture().
      ProfileInfoFragment.setImportedCoverUrl(fragment, profile.getCover().getLink());
      Picasso.with(fragment.getActivity()).load(ProfileInfoFragment.getImportedCoverUrl(fragment)).error(2130837659).fit().centerCrop().into(fragment.mCoverView);
      body.addProperty("cover_image_url", ProfileInfoFragment.getImportedCoverUrl(fragment));
      InstaradAPIController.updateProfile(fragment, ProfileInfoFragment.getUser(fragment).id, ProfileInfoFragment.getSessionId(fragment), body, ProfileInfoFragment.getUploadCallback(fragment));
      ProfileInfoFragment.getTracker(fragment).send(MapBuilder.createEvent("update_profile", "cover", "change_cover", null).build());
    }

  }

  public final void onFail(String reason) {
    Crashlytics.log(Log.ERROR, "ProfileInfoFragment Facebook Avatar Error: ", reason);
    DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131624129));
  }
}
