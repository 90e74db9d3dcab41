/*
 * Sends a Facebook invite to one contact with a fixed message that names the current user's
 * station handle. It uses the adapter's Facebook wrapper and invite listener, then records a
 * social "post" event.
 */
package unnamed;

import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.gsonmodel.social.FacebookContact;

public final class FacebookInviteClickListener implements View.OnClickListener {
   final ContactsAdapter adapter;
   final FacebookContact contact;

   public FacebookInviteClickListener(ContactsAdapter adapter, FacebookContact contact) {
      this.adapter = adapter;
      this.contact = contact;
   }

   @Override
   public final void onClick(View view) {
      // The user name follows "@" directly, so user name "abc" gives "...station @abc.You'll...",
      // with no space after the period.
      String message = "Hey, I\'m live audio broadcasting on Airwave. Follow my station @" + ContactsAdapter.getCurrentUser(adapter).userName
            + ".You\'ll be able to listen to my microphone whenever I turn it on.";
      ContactsAdapter.getFacebook(adapter).invite(this.contact.id, message, ContactsAdapter.getInviteListener(adapter), null);
      ContactsAdapter.getTracker(adapter).send(MapBuilder.createSocial("facebook", "post", null).build());
   }
}
