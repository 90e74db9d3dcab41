package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.network.gsonmodel.Broadcast;

/**
 * Opens the options dialog for one broadcast.
 */
public final class MainBroadcastOptionsClickListener implements View.OnClickListener {
    final MainBroadcastFragment fragment;
    final Broadcast broadcast;

    public MainBroadcastOptionsClickListener(MainBroadcastFragment fragment, Broadcast broadcast) {
        this.fragment = fragment;
        this.broadcast = broadcast;
    }

    /**
     * The host activity must be a BaseActivity or the cast throws. The signed-in user's id decides
     * whether the owner's options are shown.
     */
    public void onClick(View view) {
        BaseActivity activity = (BaseActivity) this.fragment.getActivity();
        activity.showBroadcastOptionsDialog(this.broadcast, null, activity.mUser.id);
    }
}
