/*
 * Builds a list dialog of share and management actions for one broadcast. newInstance stores the
 * broadcast, its user and an ownership flag in the arguments. onCreateDialog reads them back,
 * chooses the option labels and passes item clicks to a BroadcastOptionItemListener together with
 * the signed-in user. The static getters give access to the broadcast, user, tracker and
 * delete/report listener. All of these except the listener stay null until onCreateDialog has run.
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
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;

import unnamed.BroadcastOptionItemListener;

public class BroadcastOptionDialogFragment extends DialogFragment {
    private EasyTracker tracker;
    private Broadcast broadcast;
    private User user;
    private Dialog dialog;

    /**
     * Stays null unless setMoreOptionsListener is called. Its two callbacks receive the broadcast
     * id for delete and for report.
     */
    private OnBroadcastOptionClickListener clickListener;

    public BroadcastOptionDialogFragment() {}

    public static Broadcast getBroadcast(BroadcastOptionDialogFragment fragment) {
        return fragment.broadcast;
    }

    public static User getUser(BroadcastOptionDialogFragment fragment) {
        return fragment.user;
    }

    public static EasyTracker getTracker(BroadcastOptionDialogFragment fragment) {
        return fragment.tracker;
    }

    public static OnBroadcastOptionClickListener getClickListener(BroadcastOptionDialogFragment fragment) {
        return fragment.clickListener;
    }

    public static BroadcastOptionDialogFragment newInstance(Broadcast broadcast, User user, boolean isMyStation) {
        BroadcastOptionDialogFragment fragment = new BroadcastOptionDialogFragment();
        Bundle args = new Bundle();
        // Broadcast and User go into the arguments as Serializable values, so onCreateDialog can
        // rebuild the dialog from the arguments alone.
        args.putSerializable("broadcast", broadcast);
        args.putSerializable("user", user);
        args.putBoolean("my_station", isMyStation);

        fragment.setArguments(args);

        return fragment;
    }

    public void setMoreOptionsListener(OnBroadcastOptionClickListener listener) {
        clickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the arguments without a null check, so the dialog has to be created through
        // newInstance.
        boolean isMyStation = getArguments().getBoolean("my_station");
        tracker = EasyTracker.getInstance(getActivity());

        ListView listView = new ListView(getActivity());

        broadcast = (Broadcast) getArguments().getSerializable("broadcast");
        user = (User) getArguments().getSerializable("user");
        // The owner of a non-live broadcast gets six options, including delete. Everyone else gets
        // five, and that includes the owner while the broadcast is live. The first four entries
        // are identical in both lists, so their positions do not change. Each label names what
        // BroadcastOptionItemListener does at its position; the fifth edits for the owner.
        String[] optionStrings = isMyStation && !broadcast.isLive?
                new String[]{getString(R.string.share_fb), getString(R.string.share_tw),
                        getString(R.string.share_email), getString(R.string.share_others),
                        getString(R.string.edit_broadcast_option), getString(R.string.text_delete)} :
                new String[]{getString(R.string.share_fb), getString(R.string.share_tw),
                        getString(R.string.share_email), getString(R.string.share_others),
                        getString(isMyStation ? R.string.edit_broadcast_option : R.string.report_option)};
        // This is the user stored in the session, separate from the user passed in the arguments,
        // and it is handed to the click listener.
        User currentUser = InstaradSession.getUserFromPreferences(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.list_item_dialog_option,
                R.id.option_list_item,
                optionStrings);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BroadcastOptionItemListener(this, currentUser, isMyStation));

        dialog = new AlertDialog.Builder(getActivity()).setView(listView).create();
        // Removes the dialog's title area, so only the option list is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the dialog or the back key dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        return dialog;
    }

    public interface OnBroadcastOptionClickListener {
        public void onBroadcastDeleteClick(int broadcastId);
        public void onBroadcastReportClick(int broadcastId);
    }
}
