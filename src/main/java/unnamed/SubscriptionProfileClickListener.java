/*
 * Opens the profile of the User captured for this subscription-list row, using the adapter's
 * activity.
 */
package unnamed;

import android.view.View;

import com.solrimex.adapters.BaseSubscriptionAdapter;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;

public final class SubscriptionProfileClickListener implements View.OnClickListener {
    final BaseSubscriptionAdapter adapter;
    final User user;

    public SubscriptionProfileClickListener(BaseSubscriptionAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        DisplayUtils.launchProfile(this.adapter.mActivity, this.user);
    }
}
