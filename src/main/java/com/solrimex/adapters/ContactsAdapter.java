/*
 * Lists contacts from one source, which is the device address book, Twitter or Facebook. Each row
 * has a name, a handle or contact detail, an avatar, and a follow, unfollow or invite button. The
 * constructor picks the source from the type of the first contact and reads the session id,
 * current user and followed user names from preferences. getCount, getItem and getView then branch
 * on that source. Device and Facebook rows come from contacts, and positions below users.size()
 * are treated as contacts matched to an app user; Twitter rows come from users. Listeners and
 * callbacks built with this adapter read its state through the static accessors.
 */
package com.solrimex.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.social.Contact;
import com.solrimex.network.gsonmodel.social.DeviceContact;
import com.solrimex.network.gsonmodel.social.FacebookContact;
import com.solrimex.network.gsonmodel.social.TwitterContact;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.ShareUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnInviteListener;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ContactFollowCallback;
import unnamed.ContactFollowClickListener;
import unnamed.ContactInviteClickListener;
import unnamed.ContactProfileClickListener;
import unnamed.ContactSourceType;
import unnamed.ContactsFollowButtonListener;
import unnamed.ContactsFollowHolderListener;
import unnamed.ContactsProfileLinkListener;
import unnamed.ContactsProfileListener;
import unnamed.ContactsUnfollowButtonListener;
import unnamed.ContactsUnfollowHolderAltListener;
import unnamed.ContactsUnfollowHolderListener;
import unnamed.FacebookInviteClickListener;
import unnamed.FacebookInviteListener;

public class ContactsAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {

    private OnInviteListener inviteListener;
    /**
     * Row data for the Device and Facebook sources. For Twitter it is searched only for display
     * names.
     */
    private ArrayList<? extends Contact> contacts;
    /**
     * App accounts. For Twitter these are the rows; for the other sources they are looked up by
     * email or Facebook id, and their size marks how many leading rows count as matched.
     */
    private ArrayList<User> users;
    private String sessionId;
    private User currentUser;
    /**
     * Set once in the constructor; every branch in getCount, getItem, getView and onItemClick
     * depends on it.
     */
    private ContactSourceType contactType;
    private LayoutInflater inflater;
    private CircleTransformation circleTransformation;
    /**
     * User names the current user follows, read once from preferences and checked against
     * user.userName to choose the follow or unfollow state. getFollowingIds returns this same set
     * object.
     */
    private HashSet<String> followingIds;
    private FutureCallback<Response<String>> followCallback;

    private Activity activity;
    private Fragment fragment;
    private SimpleFacebook facebook;
    private EasyTracker tracker;

    // Accessors used by the click listeners and callbacks
    public static Activity getActivity(ContactsAdapter adapter) {
        return adapter.activity;
    }

    public static Fragment getFragment(ContactsAdapter adapter) {
        return adapter.fragment;
    }

    public static FutureCallback<Response<String>> getFollowCallback(ContactsAdapter adapter) {
        return adapter.followCallback;
    }

    public static EasyTracker getTracker(ContactsAdapter adapter) {
        return adapter.tracker;
    }

    public static HashSet<String> getFollowingIds(ContactsAdapter adapter) {
        return adapter.followingIds;
    }

    public static User getCurrentUser(ContactsAdapter adapter) {
        return adapter.currentUser;
    }

    public static OnInviteListener getInviteListener(ContactsAdapter adapter) {
        return adapter.inviteListener;
    }

    public static SimpleFacebook getFacebook(ContactsAdapter adapter) {
        return adapter.facebook;
    }

    public static String getSessionId(ContactsAdapter adapter) {
        return adapter.sessionId;
    }

    /**
     * contacts must hold at least one element, because its first element decides contactType. Any
     * element type other than DeviceContact or TwitterContact is treated as Facebook.
     */
    public ContactsAdapter(Fragment fragment, ArrayList<? extends Contact> contacts, ArrayList<User> users) {
        super(fragment.getActivity(), R.layout.list_item_contact, contacts);
        this.inviteListener = new FacebookInviteListener(this);
        this.fragment = fragment;
        activity = fragment.getActivity();
        facebook = SimpleFacebook.getInstance(activity);
        tracker = EasyTracker.getInstance(activity);
        this.contacts = contacts;
        this.users = users;
        sessionId = InstaradSession.getSessionIdFromPreference(activity);
        currentUser = InstaradSession.getUserFromPreferences(activity);
        if (this.contacts.get(0) instanceof DeviceContact) {
            contactType = ContactSourceType.Device;
        } else if (this.contacts.get(0) instanceof TwitterContact) {
            contactType = ContactSourceType.Twitter;
        } else {
            contactType = ContactSourceType.Facebook;
        }
        inflater = LayoutInflater.from(activity);
        circleTransformation = DisplayUtils.getCircleTransformation();
        followingIds = InstaradSession.getFollowingFromPreferences(activity);
        // The callback is built with this adapter and activity; getFollowCallback returns this
        // single instance.
        followCallback = new ContactFollowCallback(this, activity);
    }

    /**
     * All three sources inflate list_item_contact, so a single view type lets any recycled row
     * serve any position.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Device rows are bound inline here, while Twitter and Facebook rows go to their helper
     * methods.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactsAdapter.ViewHolder viewHolder;
        switch (contactType) {
            case Device:
                // Reuse existing view
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_contact, parent, false);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ContactsAdapter.ViewHolder) convertView.getTag();
                }

                // Find the correct data
                DeviceContact deviceContact = (DeviceContact) getItem(position);

                // Place the name
                if (deviceContact.name.isEmpty()) {
                    viewHolder.nameView.setText("");
                } else {
                    viewHolder.nameView.setText(deviceContact.name);
                }

                // Check in the user value
                if (position < users.size()) {
                    // This contact belongs to a user
                    User user = null;
                    // A position below users.size() is treated as a matched contact, and this loop
                    // picks the user whose email equals the contact's. Example: with 3 users,
                    // positions 0 to 2 show a handle and a follow button, and position 3 onward
                    // shows a phone or email with an invite button.
                    for (User u : users) {
                        if (deviceContact.email.equals(u.email)) {
                            user = u;
                            break;
                        }
                    }

                    // Set handle
                    viewHolder.infoView.setText("@" + user.userName);

                    // Set avatar
                    if (!TextUtils.isEmpty(user.avatarThumbUrl)) {
                        // The avatar comes from the thumbnail URL, then the full URL, then the
                        // placeholder, cropped to a circle as in the comment rows.
                        Picasso.with(activity).load(user.avatarThumbUrl).transform(circleTransformation)
                                .placeholder(R.drawable.loading_image_avatar)
                                .error(R.drawable.loading_image_avatar)
                                .into(viewHolder.avatarView);
                    } else if (!TextUtils.isEmpty(user.avatarUrl)) {
                        Picasso.with(activity).load(user.avatarUrl).transform(circleTransformation)
                                .placeholder(R.drawable.loading_image_avatar)
                                .error(R.drawable.loading_image_avatar)
                                .into(viewHolder.avatarView);
                    } else {
                        Picasso.with(activity).load(R.drawable.loading_image_avatar)
                                .into(viewHolder.avatarView);
                    }

                    // Set avatar as link to profile
                    viewHolder.avatarView.setOnClickListener(new ContactProfileClickListener(this, user));

                    // Set follow button listener
                    if (followingIds.contains(user.userName)) {
                        // The button's look and its listener are switched together. The listener
                        // receives the viewHolder along with the user.
                        DisplayUtils.changeFollowingView(activity, viewHolder.followButton, true);
                        viewHolder.followButton.setOnClickListener(new ContactsUnfollowHolderListener(this, user, viewHolder));
                    } else {
                        DisplayUtils.changeFollowingView(activity, viewHolder.followButton, false);
                        viewHolder.followButton.setOnClickListener(new ContactsFollowHolderListener(this, user, viewHolder));
                    }
                } else {
                    // This contact does not belong to a user
                    if (!deviceContact.number.isEmpty()) {
                        // A non-empty phone number is shown in preference to the email.
                        viewHolder.infoView.setText(deviceContact.number);
                    } else {
                        viewHolder.infoView.setText(deviceContact.email);
                    }
                    // Cancelling first stops a pending avatar load for the row's previous contact
                    // from overwriting the placeholder. The button is then restyled for invite,
                    // because a recycled row may still carry follow styling.
                    Picasso.with(activity).cancelRequest(viewHolder.avatarView);
                    viewHolder.avatarView.setImageResource(R.drawable.loading_image_avatar);
                    viewHolder.avatarView.setClickable(false);
                    viewHolder.followButton.setBackgroundResource(R.drawable.selector_action_invite_to);
                    viewHolder.followButton.setText(activity.getString(R.string.action_invite_to));

                    // Set invite option
                    viewHolder.followButton.setOnClickListener(new ContactInviteClickListener(this, deviceContact));
                }
                break;
            case Twitter:
                convertView = getTwitterView(convertView, parent, position);
                break;
            case Facebook:
                convertView = getFacebookView(convertView, parent, position);
                break;
            default:
                return null;
        }
        return convertView;
    }

    /**
     * For Twitter the row item is a User. The matching TwitterContact is found by comparing its
     * userName with user.twitterId, ignoring case, and supplies only the display name, which is
     * blank when none matches. Example: a contact userName 'AbC' matches twitterId 'abc'.
     */
    private View getTwitterView(View convertView, ViewGroup parent, int position) {
        ContactsAdapter.ViewHolder viewHolder;
        User user = (User) getItem(position);

        // Find the twitter contact
        TwitterContact twitterContact = null;
        for (int i = 0; i < contacts.size(); i++) {
            TwitterContact tc = (TwitterContact) contacts.get(i);
            if (tc.userName.toLowerCase().equals(user.twitterId.toLowerCase())) {
                twitterContact = tc;
                break;
            }
        }

        // Reuse existing view
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contact, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactsAdapter.ViewHolder) convertView.getTag();
        }

        // Set all text
        if (twitterContact != null) {
            viewHolder.nameView.setText(twitterContact.name);
        } else {
            viewHolder.nameView.setText("");
        }
        viewHolder.infoView.setText("@" + user.userName);

        // Place the avatar
        Picasso.with(activity).load(user.avatarUrl).transform(circleTransformation)
                .placeholder(R.drawable.loading_image_avatar)
                .error(R.drawable.loading_image_avatar)
                .into(viewHolder.avatarView);

        // Set the avatar as link to profile
        viewHolder.avatarView.setOnClickListener(new ContactsProfileListener(this, user));

        // Set follow button listener
        if (followingIds.contains(user.userName)) {
            // Unlike the Device and Facebook branches, these listeners are given only the user,
            // not the viewHolder.
            DisplayUtils.changeFollowingView(activity, viewHolder.followButton, true);
            viewHolder.followButton.setOnClickListener(new ContactsUnfollowButtonListener(this, user));
        } else {
            DisplayUtils.changeFollowingView(activity, viewHolder.followButton, false);
            viewHolder.followButton.setOnClickListener(new ContactsFollowButtonListener(this, user));
        }

        return convertView;
    }

    /**
     * Adapted View for Facebook
     */
    private View getFacebookView(View convertView, ViewGroup parent, int position) {
        // Uses the same layout and holder as the other sources. infoView visibility is set in both
        // branches, so a row hidden as an invite row shows it again when reused for a matched
        // contact.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contact, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get the facebook contact
        FacebookContact facebookContact = (FacebookContact) getItem(position);

        // Place the name
        viewHolder.nameView.setText(facebookContact.name);

        // Check to user list
        if (position < users.size()) {
            // Find the corresponding account
            User user = null;
            // A matched Facebook contact is paired with the user whose facebookId equals the
            // contact's id.
            for (User u : users) {
                if (facebookContact.id.equals(u.facebookId)) {
                    user = u;
                    break;
                }
            }

            // This contact can be used by Solrimex
            viewHolder.infoView.setVisibility(View.VISIBLE);
            viewHolder.infoView.setText("@" + user.userName);

            // Set the avatar
            Picasso.with(activity).load(user.avatarUrl).transform(circleTransformation)
                    .placeholder(R.drawable.loading_image_avatar)
                    .error(R.drawable.loading_image_avatar)
                    .into(viewHolder.avatarView);

            // Set the avatar as link to profile
            viewHolder.avatarView.setOnClickListener(new ContactsProfileLinkListener(this, user));

            // Set follow button listener
            if (followingIds.contains(user.userName)) {
                DisplayUtils.changeFollowingView(activity, viewHolder.followButton, true);
                viewHolder.followButton.setOnClickListener(new ContactsUnfollowHolderAltListener(this, user, viewHolder));
            } else {
                DisplayUtils.changeFollowingView(activity, viewHolder.followButton, false);
                viewHolder.followButton.setOnClickListener(new ContactFollowClickListener(this, user, viewHolder));
            }

        } else {
            // This contact cannot be used by Solrimex
            viewHolder.infoView.setVisibility(View.GONE);
            // Unmatched contacts still show their own Facebook avatar. No error drawable is set,
            // only the placeholder while the image loads.
            Picasso.with(activity).load(facebookContact.avatarUrl).transform(circleTransformation)
                    .placeholder(R.drawable.loading_image_avatar)
                    .into(viewHolder.avatarView);
            viewHolder.avatarView.setClickable(false);
            viewHolder.followButton.setBackgroundResource(R.drawable.selector_action_invite_to);
            viewHolder.followButton.setText(activity.getString(R.string.action_invite_to));

            // Invite rows pass the FacebookContact itself to the listener instead of a User.
            viewHolder.followButton.setOnClickListener(new FacebookInviteClickListener(this, facebookContact));
        }
        return convertView;
    }

    /**
     * This must agree with getItem, which indexes the same list for each source. Device and
     * Facebook count contacts, and Twitter counts users.
     */
    @Override
    public int getCount() {
        int count;
        switch (contactType) {
            case Device:
                count = contacts.size();
                break;
            case Twitter:
                count = users.size();
                break;
            case Facebook:
                count = contacts.size();
                break;
            default:
                count = 0;
                break;
        }
        return count;
    }

    /**
     * Returns a DeviceContact or FacebookContact for those sources and a User for Twitter; getView
     * casts each one to match.
     */
    @Override
    public Object getItem(int position) {
        Object item;
        switch (contactType) {
            case Device:
                item = contacts.get(position);
                break;
            case Twitter:
                item = users.get(position);
                break;
            case Facebook:
                item = contacts.get(position);
                break;
            default:
                item = null;
                break;
        }
        return item;
    }

    /**
     * Only positions below users.size() are enabled, the same test onItemClick uses. For Twitter
     * this covers every row, since getCount there equals users.size().
     */
    @Override
    public boolean isEnabled(int position) {
        return position < users.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < users.size()) {
            User user;
            // Facebook and Device rows resolve the user by Facebook id or by email, as getView
            // does. Twitter rows index users directly.
            if (contactType.equals(ContactSourceType.Facebook) || contactType.equals(ContactSourceType.Device)) {
                if (contactType.equals(ContactSourceType.Facebook)) {
                    FacebookContact facebookContact = (FacebookContact) getItem(position);
                    user = null;
                    for (User u : users) {
                        if (facebookContact.id.equals(u.facebookId)) {
                            user = u;
                            break;
                        }
                    }
                } else {
                    DeviceContact deviceContact = (DeviceContact) getItem(position);
                    user = null;
                    for (User u : users) {
                        if (deviceContact.email.equals(u.email)) {
                            user = u;
                            break;
                        }
                    }
                }
            } else {
                user = users.get(position);
            }
            DisplayUtils.launchProfile(activity, user);
        }
    }

    /**
     * Takes the adapter as an argument so that listeners can call it. It calls inviteEmailUser
     * with the fragment, the address and the session id, then starts an email intent carrying the
     * share subject and message.
     */
    public static void sendInviteEmail(ContactsAdapter adapter, String email) {
        InstaradAPIController.inviteEmailUser(adapter.fragment, email, adapter.sessionId);
        Intent shareIntent = ShareUtils.getEmailIntent(email, adapter.activity.getString(R.string.share_subject), adapter.activity.getString(R.string.share_message));
        try {
            adapter.activity.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the email intent, a toast with the solrimex_token_error
            // string is shown instead. Execution then continues to the tracking below.
            DisplayUtils.showToastOnUIThread(adapter.activity, adapter.activity.getString(R.string.solrimex_token_error));
        }
        // Both analytics hits are sent whether or not the email screen opened.
        adapter.tracker.send(MapBuilder.createEvent("app_action", "invite_email_user", null, null).build());
        adapter.tracker.send(MapBuilder.createSocial("email", "sent", null).build());
    }

    /**
     * Unlike the comment holder, this class and its followButton are public.
     */
    public static class ViewHolder {
        @InjectView(R.id.item_comment_avatar)
        AutoStateImageView avatarView;
        @InjectView(R.id.item_contact_display_name)
        TextView nameView;
        @InjectView(R.id.item_contact_info_name)
        TextView infoView;
        @InjectView(R.id.item_contact_follow_action)
        public Button followButton;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
