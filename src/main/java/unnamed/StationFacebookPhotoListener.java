/*
 * Uses a Facebook profile picture as the StationFragment user's new avatar. The URL is stored on
 * the fragment, displayed with Picasso, sent as a "profile_image_url" JSON update with the
 * fragment's update-profile callback, and recorded as an analytics event. A failed fetch is logged
 * and shown as a toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.gson.JsonObject;
import com.solrimex.fragments.StationFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnProfileListener;

public final class StationFacebookPhotoListener extends OnProfileListener {
  final StationFragment fragment;
  public StationFacebookPhotoListener(StationFragment instance){
    fragment= instance;
  }
  public final void onComplete(Object result) {
    Profile profile = (Profile)result;
    // StationAvatarUpdateCallback reads this same stored URL through getAvatarUrl when it saves
    // the user.
    StationFragment.setAvatarUrl(fragment, profile.getPicture());
    Picasso.with(fragment.getActivity()).load(StationFragment.getAvatarUrl(fragment)).into(StationFragment.getAvatarView(fragment));
    JsonObject body = new JsonObject();
    body.addProperty("profile_image_url", StationFragment.getAvatarUrl(fragment));
    InstaradAPIController.updateProfile(fragment, StationFragment.getUserId(fragment), fragment.mSessionId, body, StationFragment.getUpdateProfileCallback(fragment));
    fragment.mEasyTracker.send(MapBuilder.createEvent("update_profile", "avatar", "change_avatar", null).build());
  }

  public final void onFail(String reason) {
    Crashlytics.log(Log.ERROR, "StationFragment Facebook Avatar Error: ", reason);
    DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131624129));
  }
}
