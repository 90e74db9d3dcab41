/*
 * Receives the user list fetched for the contacts screen. It forwards that list, together with the
 * local contact list and the friendsOnly flag given at construction, to
 * populateContactListOnUiThread. Unlike the feed callbacks, it does not check that the fragment is
 * still attached before using it.
 */
package unnamed;

import android.util.Log;

import com.solrimex.R;
import com.solrimex.base.BaseContactsFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

public final class ContactsLoadCallback implements FutureCallback<Response<ArrayList<User>>> {

    final BaseContactsFragment fragment;
    final ArrayList list;
    final boolean friendsOnly;

    public ContactsLoadCallback(
            final BaseContactsFragment fragment,
            final ArrayList list,
            final boolean friendsOnly) {
        this.fragment = fragment;
        this.list = list;
        this.friendsOnly = friendsOnly;
    }

    @Override
    public final void onCompleted(Exception e, Response<ArrayList<User>> result) {
        // An exception logs, toasts and reports failure to the listener. The listener also hears of
        // failure through a non-200 status, with the same friendsOnly flag.
        if (e != null) {
            Log.d("BaseContactsFrag", e.toString());
            DisplayUtils.showToastOnUIThread(
                    fragment.getActivity(),
                    fragment.getString(R.string.FS_generic_error));
            fragment.mListener.onFriendsFail(friendsOnly);
        } else {
            if (result.getHeaders().getResponseCode() == 200) {
                // Only a 200 response reaches population. The list and friendsOnly values pass
                // through unchanged, so the populate step decides how contacts and users are
                // matched.
                fragment.populateContactListOnUiThread(list, result.getResult(), friendsOnly);
            } else {
                fragment.mListener.onFriendsFail(friendsOnly);
            }
        }
    }
}
