/*
 * Handles the outcome of a Facebook invite dialog. A failure is logged with its reason and shown
 * as a could_not_find_friends toast. A completion shows an invite_sent toast and passes the
 * invited ids and the fragment's session id to InstaradAPIController.inviteFacebookUsers.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.fragments.FacebookContactsFragment;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.utils.DisplayUtils;
import com.sromku.simple.fb.listeners.OnInviteListener;

import java.util.ArrayList;
import java.util.List;

public final class FacebookInviteResultListener implements OnInviteListener {
    final FacebookContactsFragment fragment;

    public FacebookInviteResultListener(FacebookContactsFragment fragment) {
        this.fragment = fragment;
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
        Crashlytics.log(Log.ERROR, "Facebook invite-friend", reason);
        DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.could_not_find_friends));
    }

    public void onComplete(List<String> friendIds, String requestId) {
        DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.invite_sent));
        // friendIds must be an ArrayList at runtime or this cast throws; the toast above appears
        // before this request is even sent.
        InstaradAPIController.inviteFacebookUsers(this.fragment, (ArrayList) friendIds, FacebookContactsFragment.sessionIdOf(this.fragment));
    }

    public void onCancel() {
    }
}
