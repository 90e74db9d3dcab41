/*
 * Receives the outcome of a Facebook invite for the contacts adapter. When an invite completes, it
 * shows a confirmation string as a toast and forwards the invited ids to the server. When an
 * invite fails, it logs the reason and shows an error string as a toast.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.listeners.OnInviteListener;

import java.util.ArrayList;
import java.util.List;

public final class FacebookInviteListener implements OnInviteListener {
   final ContactsAdapter adapter;

   public FacebookInviteListener(ContactsAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onComplete(List<String> invitedFriends, String requestId) {
      DisplayUtils.showToastOnUIThread(ContactsAdapter.getActivity(adapter), ContactsAdapter.getActivity(adapter).getString(2131624178));
      // The invited friends' Facebook ids are sent to the server with the adapter's session id.
      InstaradAPIController.inviteFacebookUsers(ContactsAdapter.getFragment(adapter), new ArrayList<String>(invitedFriends), ContactsAdapter.getSessionId(adapter));
   }

   @Override
   public final void onException(Throwable throwable) {
   }

   @Override
   public final void onFail(String reason) {
      // The failure reason goes to the crash log at error level before the user sees the toast.
      Crashlytics.log(Log.ERROR, "Facebook invite-friend", reason);
      DisplayUtils.showToastOnUIThread(ContactsAdapter.getActivity(adapter), ContactsAdapter.getActivity(adapter).getString(2131624196));
   }
}
