/*
 * Opens the profile screen of the User captured for this contacts-list row, through the adapter's
 * activity.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class ContactProfileClickListener implements View.OnClickListener {
   final ContactsAdapter adapter;
   /**
    * Bound for each row, so each listener opens the profile it was created for.
    */
   final User user;

   public ContactProfileClickListener(ContactsAdapter adapter, User user) {
      this.adapter = adapter;
      this.user = user;
   }

   @Override
   public final void onClick(View view) {
      DisplayUtils.launchProfile(ContactsAdapter.getActivity(adapter), this.user);
   }
}
