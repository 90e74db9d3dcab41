/*
 * Handles a tap in the share dialog's option list. Positions 0 and 1 open ShareActivity with the
 * position as "share_option". Position 2 builds an email about the user, and any higher position
 * sends plain share text through the system chooser. The dialog is dismissed after each tap,
 * whichever branch ran.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.ShareActivity;
import com.solrimex.fragments.ShareDialogFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ShareUtils;

import java.util.List;

public final class ShareOptionClickListener implements AdapterView.OnItemClickListener {
  final ShareDialogFragment fragment;
  /**
   * Picks which pair of string resources is used for the email and share text.
   */
  final boolean isMyProfile;
  final User user;

  public ShareOptionClickListener(ShareDialogFragment instance, User user, boolean isMyProfile){
    fragment= instance;
    this.user= user;
    this.isMyProfile= isMyProfile;
  }
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if(position < 2) {
      Intent shareActivityIntent = new Intent(fragment.getActivity(), ShareActivity.class);
      shareActivityIntent.putExtra("share_option", position);
      // Only this branch allows a null user; positions 2 and above read its fields directly.
      if(user != null) {
        shareActivityIntent.putExtra("user", user);
      }

      fragment.startActivity(shareActivityIntent);
    } else {
      Intent emailIntent;
      if(position == 2) {
        if(this.isMyProfile) {
          emailIntent = ShareUtils.getEmailIntent("", this.fragment.getString(2131624313) + this.user.userName, this.fragment.getString(2131624312) + this.user.userName + "\n\n" + this.user.profileUrl);
        } else {
          emailIntent = ShareUtils.getEmailIntent("", this.fragment.getString(2131624320) + this.user.userName, this.fragment.getString(2131624319) + this.user.userName + "\n\n" + this.user.profileUrl);
        }

        // Both analytics hits are sent before the email app is launched, so they count even when
        // no app is found.
        ShareDialogFragment.getTracker(this.fragment).send(MapBuilder.createEvent("app_action", "shared_station", "" + this.user.id, null).build());
        ShareDialogFragment.getTracker(this.fragment).send(MapBuilder.createSocial("email", "shared", null).build());

        // Without an email app, startActivity throws ActivityNotFoundException, which is turned
        // into a toast.
        try {
          this.fragment.startActivity(emailIntent);
        } catch (ActivityNotFoundException noClient) {
          DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(2131624140));
        }
      } else {
        Intent shareIntent;
        if(this.isMyProfile) {
          shareIntent = ShareUtils.getShareIntent(this.fragment.getString(2131624312) + this.user.userName + "\n" + this.user.profileUrl);
        } else {
          shareIntent = ShareUtils.getShareIntent(this.fragment.getString(2131624319) + this.user.userName + "\n" + this.user.profileUrl);
        }

        // The chooser is shown only when at least one activity matches the share intent; otherwise
        // nothing opens and no message appears.
        List handlers = this.fragment.getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if(handlers.size() > 0) {
          this.fragment.startActivity(Intent.createChooser(shareIntent, this.fragment.getString(2131624317)));
        }
      }
    }


    this.fragment.dismiss();
  }
}
