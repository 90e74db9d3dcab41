/*
 * Completes a follow request from the contacts list. On failure it only shows an error string as a
 * toast through the adapter's activity. On success it saves the adapter's following set to
 * preferences using the captured context.
 */
package unnamed;

import android.content.Context;

import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class ContactFollowCallback implements FutureCallback {
   final ContactsAdapter adapter;
   final Context context;

   public ContactFollowCallback(ContactsAdapter adapter, Context context) {
      this.adapter = adapter;
      this.context = context;
   }

   @Override
   public final void onCompleted(Exception exception, Object result) {
      if(exception != null) {
         DisplayUtils.showToastOnUIThread(ContactsAdapter.getActivity(adapter), ContactsAdapter.getActivity(adapter).getString(2131623993));
      }
      else {
         // The whole set is written as it stands when this callback runs.
         InstaradSession.updateFollowingToPreferences(this.context, ContactsAdapter.getFollowingIds(adapter));
      }
   }
}
