/*
 * Handles the Twitter share switch. Turning it off, or turning it on with a valid session, stores
 * the flag on the activity and saves a preference value derived from that flag. Turning it on
 * without a session shows a confirm dialog instead, with the activity as its confirm listener. The
 * analytics social event is sent only when sharing is enabled with a valid session.
 */
package unnamed;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.CompoundButton;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.BroadcastActivity;
import com.solrimex.fragments.ConfirmDialogFragment;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.sessions.TwitterSession;

public final class TwitterShareCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    public TwitterShareCheckListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if(checked)
        {
            if(TwitterSession.hasValidSession(activity))
            {
                BroadcastActivity.setTwShareEnabled(activity, checked);
                int shareValue;
                // The saved value follows what isTwShareEnabled reports right after the set: 0
                // when it is enabled, 1 when it is not.
                if(!BroadcastActivity.isTwShareEnabled(activity))
                    shareValue = 1;
                else
                    shareValue = 0;
                InstaradSession.saveTwShareToPreferences(activity, shareValue);
                BroadcastActivity.getEasyTracker(activity).send(MapBuilder.createSocial("twitter", "share_broadcast", null).build());
            } else
            {
                // The confirm dialog is created once and then reused, so its listener is set only
                // when it is created.
                if(BroadcastActivity.getConfirmDialog(activity) == null)
                {
                    BroadcastActivity.setConfirmDialog(activity, ConfirmDialogFragment.newInstance(2131623990));
                    BroadcastActivity.getConfirmDialog(activity).setOnConfirmListener(activity);
                }
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                Fragment fragment = activity.getFragmentManager().findFragmentByTag("broadcast_dialog");
                // A fragment already shown under the same tag is dismissed and removed, and
                // pending transactions are executed at once, so the old dialog is gone before show
                // adds the new one under that tag.
                if(fragment != null)
                {
                    ((DialogFragment)fragment).dismiss();
                    transaction.remove(fragment);
                    transaction.addToBackStack(null).commit();
                    activity.getFragmentManager().executePendingTransactions();
                }
                BroadcastActivity.getConfirmDialog(activity).show(activity.getFragmentManager(), "broadcast_dialog");
            }
        } else
        {
            // Turning the switch off needs no session check and sends no analytics event.
            BroadcastActivity.setTwShareEnabled(activity, checked);
            int shareValue;
            if(!BroadcastActivity.isTwShareEnabled(activity))
                shareValue = 1;
            else
                shareValue = 0;
            InstaradSession.saveTwShareToPreferences(activity, shareValue);
        }
    }

    final BroadcastActivity activity;
}
