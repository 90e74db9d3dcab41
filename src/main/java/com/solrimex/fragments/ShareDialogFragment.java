/*
 * Builds a titleless dialog that can be cancelled and lists four share targets for a user passed
 * in through newInstance's arguments. A list item click goes to a listener that is given the user
 * and a flag saying whether that user is the signed-in one.
 */
package com.solrimex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;

import unnamed.ShareOptionClickListener;

/**
 * Share dialog fragment. Instantiate with a pre-set user.
 *
 */
public class ShareDialogFragment extends DialogFragment {
    private Dialog dialog;
    /**
     * Assigned only in onCreateDialog, so getTracker returns null before the dialog has been
     * built.
     */
    private EasyTracker tracker;

    public static ShareDialogFragment newInstance(User u) {
        ShareDialogFragment f = new ShareDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable("user", u);
        f.setArguments(args);

        return f;
    }

    public static EasyTracker getTracker(ShareDialogFragment fragment) {
        return fragment.tracker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        tracker = EasyTracker.getInstance(getActivity());
        ListView lv = new ListView(getActivity());
        // The ListView reports clicks by position, and the position follows the order of this
        // array.
        String[] list = { getString(R.string.share_fb),
                getString(R.string.share_tw),
                getString(R.string.share_email), getString(R.string.share_others)};
        // Needs arguments from newInstance; the user is read back as a serializable under the same
        // key.
        User user = (User) getArguments().getSerializable("user");
        // True when the passed user's id equals the id of the user stored in preferences.
        boolean isMyUser = user.id == InstaradSession.getUserFromPreferences(getActivity()).id;
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.share_dialog_item, R.id.share_text,list));
        lv.setOnItemClickListener(new ShareOptionClickListener(this, user, isMyUser));

        dialog = new AlertDialog.Builder(getActivity()).setView(lv).create();
        // Requested on the freshly created dialog before anything shows it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
