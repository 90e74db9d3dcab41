/*
 * Handles the Facebook share switch. Turning it off, or turning it on with a valid session, stores
 * the flag on the activity and saves a preference value derived from that flag. Turning it on
 * without a session starts a Facebook connect for sharing instead. An analytics social event is
 * sent on every change.
 */
package unnamed;

import android.widget.CompoundButton;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.BroadcastActivity;
import com.solrimex.managers.FbManager;
import com.solrimex.sessions.FacebookSession;
import com.solrimex.sessions.InstaradSession;

public final class FacebookShareCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {

    public FacebookShareCheckListener(BroadcastActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if(checked)
        {
            if(FacebookSession.hasValidSession(activity))
            {
                BroadcastActivity.setFbShareEnabled(activity, checked);
                int shareValue;
                // The saved value follows what isFbShareEnabled reports right after the set: 0
                // when it is enabled, 1 when it is not.
                if(!BroadcastActivity.isFbShareEnabled(activity))
                    shareValue = 1;
                else
                    shareValue = 0;
                InstaradSession.saveFbShareToPreferences(activity, shareValue);
            } else
            {
                // On this path neither the flag nor the preference changes.
                BroadcastActivity.getFbManager(activity).connect(FbManager.FBOption.SHARE);
            }
        } else
        {
            BroadcastActivity.setFbShareEnabled(activity, checked);
            int shareValue;
            if(!BroadcastActivity.isFbShareEnabled(activity))
                shareValue = 1;
            else
                shareValue = 0;
            InstaradSession.saveFbShareToPreferences(activity, shareValue);
        }
        // This is reached on all three paths, including the connect path where sharing was not
        // enabled.
        BroadcastActivity.getEasyTracker(activity).send(MapBuilder.createSocial("facebook", "share_broadcast", null).build());
    }

    final BroadcastActivity activity;
}
