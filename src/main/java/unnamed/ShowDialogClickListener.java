/*
 * Shows the avatar dialog held by the StationFragment when the view is tapped; the tapped view
 * itself is not used.
 */
package unnamed;

import android.view.View;

import com.solrimex.fragments.StationFragment;

public final class ShowDialogClickListener
    implements View.OnClickListener {
    final StationFragment fragment;

    public ShowDialogClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(View v) {
        StationFragment.getAvatarDialog(this.fragment).show();
    }
}
