/*
 * Gives the positive and negative buttons of the station fragment's dialog the roboto_regular.ttf
 * typeface as the dialog shows.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.fragments.StationFragment;
import com.solrimex.utils.DisplayUtils;

public final class ReportDialogShowListener
    implements DialogInterface.OnShowListener {
    final StationFragment fragment;

    public ReportDialogShowListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The dialog comes from the fragment rather than the onShow argument, and its buttons are
        // only looked up once it shows, when getButton can return them.
        StationFragment.getDialog(this.fragment).getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(this.fragment.getActivity(), "roboto_regular.ttf"));
        StationFragment.getDialog(this.fragment).getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(this.fragment.getActivity(), "roboto_regular.ttf"));
    }
}
