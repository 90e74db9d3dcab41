/*
 * Builds the contacts list on the UI thread. Unless friendsOnly is set, it marks each device or
 * Facebook contact that matches a fetched user as a friend. It then sorts the list and installs it
 * in the fragment's adapter. Null or empty input shows an error view, with the no-Facebook-friends
 * message in friends-only mode.
 */
package unnamed;

import com.solrimex.R;
import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.base.BaseContactsFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.social.Contact;
import com.solrimex.network.gsonmodel.social.DeviceContact;
import com.solrimex.network.gsonmodel.social.FacebookContact;

import java.util.ArrayList;
import java.util.Collections;

public final class ContactsPopulateRunnable implements Runnable {

    final BaseContactsFragment fragment;
    final ArrayList list;
    final ArrayList users;
    final boolean friendsOnly;

    public ContactsPopulateRunnable(
            final BaseContactsFragment fragment,
            final ArrayList list,
            final ArrayList users,
            final boolean friendsOnly) {
        this.fragment = fragment;
        this.list = list;
        this.users = users;
        this.friendsOnly = friendsOnly;
    }

    @Override
    public final void run() {
        int numFriends = 0;
        // Both lists must be non-null. If either is null, the code goes straight to the error view
        // without touching the adapter.
        if (list != null && users != null) {
            fragment.showCompleteView();

            if (list.size() > 0) {

                // In friends-only mode no matching is done, so any friend flags already on the
                // contacts are kept as they are.
                if (!friendsOnly) {

                    int listSize = list.size();
                    int userSize = users.size();

                    // Matched contacts are swapped to the front, and numFriends marks the next
                    // free slot. Example: with [A, B, C] where B and C match, x=1 gives [B, A, C]
                    // and x=2 gives [B, C, A], so numFriends ends at 2. Each contact is compared
                    // against users only until its first match.
                    for (int x = 0; x < listSize; x++) {
                        Object obj = list.get(x);

                        if (obj instanceof DeviceContact) {
                            for (Object o : users) {
                                User friend = (User) o;

                                // The contact's email and the Facebook id are the receivers of
                                // equals, so they must be non-null. Contacts of any other type are
                                // never matched.
                                if (((DeviceContact) obj).email.equals(friend.email)) {
                                    Collections.swap(list, x, numFriends);
                                    ((Contact) obj).friend = true;
                                    numFriends++;
                                    break;
                                }
                            }
                        } else if (obj instanceof FacebookContact) {
                            for (Object o : users) {
                                User friend = (User) o;

                                if (((FacebookContact) obj).id.equals(friend.facebookId)) {
                                    Collections.swap(list, x, numFriends);
                                    ((Contact) obj).friend = true;
                                    numFriends++;
                                    break;
                                }
                            }
                        }

                        if (userSize == 0) {
                            // there are no users to match, no need to check the rest
                            break;
                        }
                    }
                }

                // Sorting uses the elements' natural ordering, which requires them to be
                // Comparable. It can rearrange the friends-first order built above.
                Collections.sort(list);

                // The first run creates the adapter from the list and the users and makes it the
                // item-click listener. Later runs refill the existing adapter.
                if (BaseContactsFragment.getAdapter(fragment) == null) {
                    BaseContactsFragment.setAdapter(fragment, new ContactsAdapter(fragment, list, users));
                    fragment.setListAdapter(BaseContactsFragment.getAdapter(fragment));
                    fragment.getListView().setOnItemClickListener(BaseContactsFragment.getAdapter(fragment));
                } else {
                    // The list may be the one the adapter holds, so it is copied before clearing.
                    ArrayList contacts = new ArrayList(list);
                    BaseContactsFragment.getAdapter(fragment).clear();
                    BaseContactsFragment.getAdapter(fragment).addAll(contacts);
                    BaseContactsFragment.getAdapter(fragment).notifyDataSetChanged();
                }

                // With no users in friends-only mode, the list is still loaded into the adapter,
                // but the no-Facebook-friends error view is then shown.
                if (friendsOnly && (users.size() == 0)) {
                    fragment.showErrorView(fragment.getString(R.string.FS_no_facebook_friends));
                }
            } else {
                if (friendsOnly) {
                    fragment.showErrorView(fragment.getString(R.string.FS_no_facebook_friends));
                } else {
                    fragment.showErrorView();
                }
            }
        } else {
            if (friendsOnly) {
                fragment.showErrorView(fragment.getString(R.string.FS_no_facebook_friends));
            } else {
                fragment.showErrorView();
            }
        }
    }
}
