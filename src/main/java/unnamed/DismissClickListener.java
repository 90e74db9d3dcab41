/*
 * Whichever button is pressed, dismisses the dialog held by the StationFragment rather than the
 * DialogInterface passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.fragments.StationFragment;

public final class DismissClickListener
    implements DialogInterface.OnClickListener {
    final StationFragment fragment;

    public DismissClickListener(StationFragment stationFragment) {
        this.fragment = stationFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StationFragment.getDialog(this.fragment).dismiss();
    }
}
