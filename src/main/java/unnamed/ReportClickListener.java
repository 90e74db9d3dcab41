/*
 * Sends a report request for the station's user when a dialog button is pressed, using the
 * fragment's session id and its report callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.fragments.StationFragment;
import com.solrimex.network.InstaradAPIController;

public final class ReportClickListener
    implements DialogInterface.OnClickListener {
    final StationFragment fragment;

    public ReportClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so any button sends the report.
        InstaradAPIController.report(this.fragment, StationFragment.getUserId(this.fragment), this.fragment.mSessionId, true, StationFragment.getReportCallback(this.fragment));
    }
}
