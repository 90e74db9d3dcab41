/*
 * Opens the profile of the user bound to a contacts row through the adapter's activity; which view
 * was clicked makes no difference.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.ContactsAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class ContactsProfileLinkListener implements View.OnClickListener
{
    final User user;
    final ContactsAdapter adapter;

    public ContactsProfileLinkListener(ContactsAdapter adapter, User u)
    {
        this.adapter = adapter;
        this.user = u;
    }

    @Override
    public final void onClick(View v)
    {
        DisplayUtils.launchProfile(ContactsAdapter.getActivity(this.adapter), this.user);
    }
}
