package unnamed;

import android.view.View;

import com.solrimex.base.BaseBroadcastActivity;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.DisplayUtils.PhotoCrop;

public final class BroadcastCoverPhotoClickListener implements View.OnClickListener {

    final BaseBroadcastActivity activity;

    public BroadcastCoverPhotoClickListener(final BaseBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Opens the photo dialog with the broadcast-cover crop and null as the third argument, the
        // same action as BroadcastCoverPickClickListener.
        DisplayUtils.showPhotoDialog(activity, PhotoCrop.BROADCAST_COVER, null);
    }
}
