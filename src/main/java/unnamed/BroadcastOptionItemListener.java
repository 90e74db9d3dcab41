/*
 * Handles a tap in the broadcast options list: positions 0 to 3 share the broadcast, position 4
 * edits or reports it, and any higher position deletes it, after which the dialog is dismissed.
 * The share text comes from the dialog's broadcast and, when it has one, the dialog's user. This
 * listener's own user and canEdit flag choose between the own-station wording and between edit and
 * report. Email and the system chooser are started directly, while positions 0 and 1 hand the
 * broadcast, and the user if any, to ShareActivity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.activities.BroadcastEditActivity;
import com.solrimex.activities.ShareActivity;
import com.solrimex.fragments.BroadcastOptionDialogFragment;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ShareUtils;

public final class BroadcastOptionItemListener implements AdapterView.OnItemClickListener {
    /**
     * Dialog whose broadcast, user, tracker and click listener are read through its static
     * accessors on each tap; it is dismissed at the end of onItemClick.
     */
    final BroadcastOptionDialogFragment fragment;

    /**
     * Compared by id against the broadcast's owner to pick the own-station wording; its userName
     * is then written into the share text.
     */
    final User user;

    /**
     * When true, position 4 opens the edit screen; when false, it reports the broadcast instead.
     */
    final boolean canEdit;

    public BroadcastOptionItemListener(BroadcastOptionDialogFragment fragment, User user, boolean canEdit) {
        this.fragment = fragment;
        this.user = user;
        this.canEdit = canEdit;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 are share targets; 4 and above are edit or report, and delete.
        if (position < 4) { // Handle share option
            if(position == 2) { // Email
                Intent email = null;
                // With both a broadcast and a user on the dialog, ownership is judged by the
                // dialog's user id; with only a broadcast it falls back to the broadcast's own
                // user. With no broadcast, email stays null and nothing is tracked or started.
                if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null &&
                        BroadcastOptionDialogFragment.getUser(fragment) != null) {
                    // Owner case puts an extra string resource line first and fills the format
                    // with this listener's user name. For example, if both ids are 7, the body is
                    // that line, a newline, then the format filled with the description and
                    // "name\n\nstreamUrl".
                    if (BroadcastOptionDialogFragment.getUser(fragment).id == user.id) { // Your station.
                        email = ShareUtils.getEmailIntent("", fragment.getString(2131624311),
                                fragment.getString(2131624310) + "\n" +
                                        String.format(fragment.getString(2131624305),
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).description, user.userName + "\n\n" +
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    } else {
                        // Non-owner case uses a different subject, has no leading line, and names
                        // the dialog's user.
                        email = ShareUtils.getEmailIntent("", fragment.getString(2131624306),
                                String.format(fragment.getString(2131624305),
                                        BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                        BroadcastOptionDialogFragment.getUser(fragment).userName + "\n\n" +
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    }
                } else if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null) {
                    // Same choice as above, but the owner's id and name are taken from the
                    // broadcast itself.
                    if(BroadcastOptionDialogFragment.getBroadcast(fragment).user.id == user.id) { // Your station.
                        email = ShareUtils.getEmailIntent("", fragment.getString(2131624311),
                                fragment.getString(2131624310) + "\n" +
                                        String.format(fragment.getString(2131624305),
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).description, user.userName + "\n\n" +
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    } else {
                        email = ShareUtils.getEmailIntent("", fragment.getString(2131624306),
                                String.format(fragment.getString(2131624305),
                                        BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                        BroadcastOptionDialogFragment.getBroadcast(fragment).user.userName + "\n\n" +
                                                BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    }
                }
                // Both analytics hits are sent before the email app is launched, so the share is
                // counted even when no app can take the intent.
                if (email != null) {
                    BroadcastOptionDialogFragment.getTracker(fragment).send(MapBuilder.createEvent("app_action", "shared_broadcast",
                            "" + BroadcastOptionDialogFragment.getBroadcast(fragment).id, null).build());
                    BroadcastOptionDialogFragment.getTracker(fragment).send(MapBuilder.createSocial("email", "shared",
                            null).build());
                    try {
                        // If no activity can handle the email intent, a toast is shown on the UI
                        // thread instead of the exception escaping.
                        fragment.startActivity(email);
                    } catch (android.content.ActivityNotFoundException ex) {
                        DisplayUtils.showToastOnUIThread(fragment.getActivity(), fragment.getString(2131624140));
                    }
                }
            } else if (position == 3) { // Other
                Intent shareIntent = null;
                // Builds the same text as the email body, but with no subject, for a generic share
                // intent.
                if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null &&
                        BroadcastOptionDialogFragment.getUser(fragment) != null) {
                    if(BroadcastOptionDialogFragment.getUser(fragment).id == user.id) { // Your station.
                        shareIntent = ShareUtils.getShareIntent(fragment.getString(2131624310) + "\n" +
                                String.format(fragment.getString(2131624305), BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                        user.userName + "\n\n" + BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    } else {
                        shareIntent = ShareUtils.getShareIntent(String.format(fragment.getString(2131624305),
                                BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                BroadcastOptionDialogFragment.getUser(fragment).userName + "\n\n" +
                                        BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));

                    }
                } else if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null) {
                    if(BroadcastOptionDialogFragment.getBroadcast(fragment).user.id == user.id) { // Your station.
                        shareIntent = ShareUtils.getShareIntent(fragment.getString(2131624310) + "\n" +
                                String.format(fragment.getString(2131624305), BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                        user.userName + "\n\n" + BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    } else {
                        shareIntent = ShareUtils.getShareIntent(String.format(fragment.getString(2131624305),
                                BroadcastOptionDialogFragment.getBroadcast(fragment).description,
                                BroadcastOptionDialogFragment.getBroadcast(fragment).user.userName + "\n\n" +
                                        BroadcastOptionDialogFragment.getBroadcast(fragment).streamUrl));
                    }
                }
                // Verify the original intent will resolve to at least one activity
                if(fragment.getActivity().getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                    // The chooser lets the user pick among the matching apps; its title is a
                    // string resource.
                    fragment.startActivity(Intent.createChooser(shareIntent, fragment.getString(2131624307)));
                }
            } else {
                // Open the in-app share screen for the selected option.
                Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
                // The tapped position, 0 or 1, tells ShareActivity which share option was picked.
                intent.putExtra("share_option", position);
                // Extras follow what the dialog holds: broadcast and user, the broadcast alone, or
                // neither.
                if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null &&
                        BroadcastOptionDialogFragment.getUser(fragment) != null) {
                    intent.putExtra("broadcast", BroadcastOptionDialogFragment.getBroadcast(fragment));
                    intent.putExtra("user", BroadcastOptionDialogFragment.getUser(fragment));
                } else if (BroadcastOptionDialogFragment.getBroadcast(fragment) != null) {
                    intent.putExtra("broadcast", BroadcastOptionDialogFragment.getBroadcast(fragment));
                }
                fragment.startActivity(intent);
            }
        } else {
            // Position 4 is edit or report depending on canEdit; any position above 4 is delete.
            if (position == 4) {
                if (canEdit) { // Open edit screen
                    Intent intent = new Intent(fragment.getActivity(), BroadcastEditActivity.class);
                    intent.putExtra("broadcast_id", BroadcastOptionDialogFragment.getBroadcast(fragment).id);
                    intent.putExtra("description", BroadcastOptionDialogFragment.getBroadcast(fragment).description);
                    intent.putExtra("category_id", BroadcastOptionDialogFragment.getBroadcast(fragment).categoryId);
                    intent.putExtra("broadcast_cover_url", BroadcastOptionDialogFragment.getBroadcast(fragment).coverUrl);
                    // Started from the host activity with the BROADCAST_EDIT request code, so the
                    // result is delivered to that activity's onActivityResult rather than to the
                    // fragment's.
                    fragment.getActivity().startActivityForResult(intent, BroadcastEditActivity.BROADCAST_EDIT);
                } else { // Report the broadcast
                    // Report and delete are handed to the dialog's click listener with only the
                    // broadcast id.
                    BroadcastOptionDialogFragment.getClickListener(fragment).onBroadcastReportClick(BroadcastOptionDialogFragment.getBroadcast(fragment).id);
                }
            } else {
                BroadcastOptionDialogFragment.getClickListener(fragment).onBroadcastDeleteClick(BroadcastOptionDialogFragment.getBroadcast(fragment).id);
            }
        }
        // Reached after every branch, so the options dialog closes once any option is handled.
        fragment.dismiss();
    }
}
