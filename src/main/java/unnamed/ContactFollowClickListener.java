/*
 * Follows a contact's user from the contacts list and updates the row at once, without waiting for
 * the server's answer. The request goes out with the adapter's shared follow callback and the user
 * name is added to the adapter's following set. An analytics event labelled with the user id is
 * sent, and the row's button switches to the following look before the list redraws.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.adapters.ContactsAdapter.ViewHolder;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.utils.DisplayUtils;

public final class ContactFollowClickListener implements View.OnClickListener {
   final ContactsAdapter adapter;
   final User user;
   final ContactsAdapter.ViewHolder holder;

   public ContactFollowClickListener(ContactsAdapter adapter, User user, ContactsAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.user = user;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      InstaradAPIController.followUser(ContactsAdapter.getFragment(adapter), this.user.id, InstaradSession.getSessionIdFromPreference(ContactsAdapter.getActivity(adapter)), ContactsAdapter.getFollowCallback(adapter));
      // The set is keyed by user name, while the request above is sent with the user's id.
      ContactsAdapter.getFollowingIds(adapter).add(this.user.userName);
      MapBuilder event = MapBuilder.createEvent("app_action", "favourite_station", this.user.id + "", null);
      ContactsAdapter.getTracker(adapter).send(event.build());
      // true selects the following style for the holder's button.
      DisplayUtils.changeFollowingView(ContactsAdapter.getActivity(adapter), this.holder.followButton, true);
      adapter.notifyDataSetChanged();
   }
}
