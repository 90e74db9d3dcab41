/*
 * Completes an avatar change made from StationFragment once the server has answered. On error, it
 * shows a toast and logs to Crashlytics. On success, it starts a fresh user request kept in
 * mRequest, sends an analytics event, shows the new avatar URL with Picasso and saves that URL
 * into the user stored in preferences. The avatar observer is notified only after that save
 * succeeds. Nothing runs once the fragment is detached.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.fragments.StationFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.InstaradException;
import com.koushikdutta.async.future.FutureCallback;
import com.squareup.picasso.Picasso;

public final class StationAvatarUpdateCallback implements FutureCallback {
  final StationFragment fragment;
  public StationAvatarUpdateCallback(StationFragment instance) {
    this.fragment = instance;
  }
  public final void onCompleted(Exception error, Object result) {
    if(this.fragment.getActivity() != null && this.fragment.isAdded()) {
      if(error != null) {
        DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131623993));
        Crashlytics.log(Log.ERROR, "CropActivity - Update Photo", error.toString());
      } else {
        // While mRequest is set, the mRequest == null checks in the load callbacks skip their
        // retry.
        this.fragment.mRequest = InstaradAPIController.getUser(fragment, StationFragment.getUserId(this.fragment), this.fragment.mSessionId, StationFragment.getUserCallback(this.fragment));
        fragment.mEasyTracker.send(MapBuilder.createEvent("app_action", "set_avatar", StationFragment.getAvatarUrl(this.fragment), null).build());
        User user = InstaradSession.getUserFromPreferences(this.fragment.getActivity());
        user.avatarUrl = StationFragment.getAvatarUrl(this.fragment);
        Picasso.with(this.fragment.getActivity()).load(StationFragment.getAvatarUrl(this.fragment)).fit().into(StationFragment.getAvatarView(this.fragment));

        try {
          InstaradSession.saveUserToPreferences(this.fragment.getActivity(), user);
          SolrimexApplication.getAvatarObserver().update(true);
        } catch (InstaradException saveError) {
          saveError.printStackTrace();
        }
      }
    }

  }
}
