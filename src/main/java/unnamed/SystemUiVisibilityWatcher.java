package unnamed;

import android.view.View;

import com.solrimex.utils.SystemUiHiderHoneycomb;

public final class SystemUiVisibilityWatcher implements View.OnSystemUiVisibilityChangeListener {

    final SystemUiHiderHoneycomb hider;

    public SystemUiVisibilityWatcher(SystemUiHiderHoneycomb hider) {
        this.hider = hider;
    }

    /**
     * Any of the layout flags set means the system UI is hidden. When it comes back, the show
     * flags are set on the anchor view again.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & SystemUiHiderHoneycomb.getLayoutFlags(hider)) != 0) {
            SystemUiHiderHoneycomb.setVisible(hider, false);
        } else {
            SystemUiHiderHoneycomb.getAnchorView(hider).setSystemUiVisibility(SystemUiHiderHoneycomb.getShowFlags(hider));
            SystemUiHiderHoneycomb.setVisible(hider, true);
        }
    }
}
