/*
 * Receives the result of a Facebook friends request. On success, each returned Profile becomes a
 * FacebookContact, and the list is handed to FacebookContactsFragment.findFacebookFriends. On
 * failure, the reason is logged and onFriendsFail(false) is called on a listener taken from the
 * fragment.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.fragments.FacebookContactsFragment;
import com.solrimex.network.gsonmodel.social.FacebookContact;
import com.sromku.simple.fb.entities.Profile;
import com.sromku.simple.fb.listeners.OnFriendsListener;

import java.util.ArrayList;
import java.util.List;

public final class FacebookFriendsListener extends OnFriendsListener {
    final FacebookContactsFragment fragment;

    public FacebookFriendsListener(FacebookContactsFragment fragment) {
        this.fragment = fragment;
    }

    public void onComplete(Object obj) {
        // The result arrives as Object and is cast unchecked, so a non-Profile element throws
        // ClassCastException in the loop below.
        List<Profile> profiles = (List) obj;
        ArrayList<FacebookContact> convertedProfiles = new ArrayList<>();
        for (Profile p : profiles) {
            FacebookContact c = new FacebookContact();
            // The id is turned into a string with toString; an empty profile list still sends an
            // empty list on.
            c.id = p.getId().toString();
            c.name = p.getName();
            c.avatarUrl = p.getPicture();
            convertedProfiles.add(c);
        }
        FacebookContactsFragment.findFacebookFriends(this.fragment, convertedProfiles);
    }

    public void onException(Throwable throwable) {
        Crashlytics.log(Log.ERROR, "Facebook get-friends", throwable.getMessage());
        FacebookContactsFragment.friendsFetchListenerOf(this.fragment).onFriendsFail(false);
    }

    public void onFail(String reason) {
        Crashlytics.log(Log.ERROR, "Facebook get-friends", reason);
        FacebookContactsFragment.listenerOf(this.fragment).onFriendsFail(false);
    }
}
