/*
 * Feeds one ListView with three kinds of rows for a station screen: the station user's broadcasts,
 * the users they follow, or their followers. The integer mode chooses which list getCount,
 * getItem, getItemViewType and getView read from, and notifyDataSetChanged(int) switches it.
 * Broadcast rows are bound through a BroadcastViewHolder and given click listeners that each
 * receive this adapter. Those listeners read the adapter's private state back through its public
 * static accessors. Follower rows and shared fields such as mFollowers, mCurrentUser and
 * mUserFollowings come from BaseSubscriptionAdapter.
 */
package com.solrimex.adapters;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.solrimex.R;
import com.solrimex.activities.MainActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.StationFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.network.gsonmodel.UserResponse;
import com.solrimex.services.StreamService;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CustomFontTextView;
import com.solrimex.ui.SpeedScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.ScrollToTopListener;
import unnamed.LaunchProfileListener;
import unnamed.UnfollowWithButtonListener;
import unnamed.UnfollowListener;
import unnamed.FollowListener;
import unnamed.LikeBroadcastCallback;
import unnamed.OpenFullScreenImageListener;
import unnamed.OpenLikeListListener;
import unnamed.PlayBroadcastListener;
import unnamed.ToggleLikeListener;
import unnamed.OpenCommentListener;
import unnamed.OpenCommentFromCoverListener;
import unnamed.ShowBroadcastOptionsListener;
import unnamed.LaunchUserProfileListener;

public class StationFeedAdapter extends BaseSubscriptionAdapter {
    /**
     * 0 shows broadcasts, 1 shows following and 2 shows followers; any other value gives zero rows
     * and null items.
     */
    private int mode;

    /**
     * All three lists hold the UserResponse's own list objects, not copies, so clear() also
     * empties the lists inside that response.
     */
    private ArrayList<Broadcast> broadcasts;
    private ArrayList<User> following;
    private User user;

    private StationFragment fragment;
    private BaseActivity activity;
    /**
     * May be null when the activity has no service yet; getView asks the activity for it again
     * whenever it finds it null.
     */
    private StreamService streamService;

    private int coverHeight;
    private int coverWidth;

    private boolean isOwnProfile;
    /**
     * True on API 17 and above, where start-relative compound drawables exist; it picks the
     * like-button drawable call.
     */
    private boolean relativeDrawablesSupported;

    /**
     * The adapter starts in broadcast mode. fragment.getActivity() must already return a
     * BaseActivity, because the cast, the stream service lookup and the resource reads all need
     * it.
     */
    public StationFeedAdapter(StationFragment fragment, UserResponse userResponse,
                              ArrayList<User> followers, SpeedScrollListener speedScrollListener) {
        super(fragment, followers, speedScrollListener);
        mode = 0;

        this.user = userResponse.user;
        // Compares ids, not objects, so a separately loaded copy of the current user still counts
        // as their own profile.
        this.isOwnProfile = user.id == mCurrentUser.id;
        this.broadcasts = userResponse.user.broadcasts;
        this.following = userResponse.following;

        this.fragment = fragment;
        this.activity = (BaseActivity) fragment.getActivity();
        this.streamService = activity.getStreamService();
        this.relativeDrawablesSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

        this.coverHeight = activity.getResources().getDimensionPixelSize(R.dimen.cover_height);
        // The cover keeps a 1.75 : 1 aspect, for example a 200 px height gives (int)(200 * 1.75) =
        // 350 px width.
        this.coverWidth = (int) (coverHeight * 1.75f);
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return broadcasts.size();
            case 1:
                return following.size();
            case 2:
                return mFollowers.size();
            default:
                return 0;
        }
    }

    /**
     * Broadcast rows report as disabled so the row itself takes no clicks; only its inner buttons
     * react. User rows stay clickable for onItemClick.
     */
    @Override
    public boolean isEnabled(int position) {
        return mode != 0;
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            case 0:
                return broadcasts.get(position);
            case 1:
                return following.get(position);
            case 2:
                return mFollowers.get(position);
            default:
                return null;
        }
    }

    /**
     * The id is just the position, so ids are not stable when the lists change or the mode
     * switches.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row in a mode shares one type equal to the mode. -1 is
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so such rows are not recycled.
     */
    @Override
    public int getItemViewType(int position) {
        switch (mode) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Must stay at least 3 so the types 0, 1 and 2 returned by getItemViewType are all valid.
     */
    @Override
    public int getViewTypeCount() {
        // three view type in total
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                final Broadcast broadcast = broadcasts.get(position);
                BroadcastViewHolder broadcastViewHolder;

                // The tag is type-checked because the recycled row may not carry a
                // BroadcastViewHolder; in that case a fresh list_item_track row is inflated.
                if (convertView != null && convertView.getTag() instanceof BroadcastViewHolder) {
                    broadcastViewHolder = (BroadcastViewHolder) convertView.getTag();
                } else {
                    convertView = mInflater.inflate(R.layout.list_item_track, parent, false);
                    broadcastViewHolder = new BroadcastViewHolder(convertView);
                    convertView.setTag(broadcastViewHolder);
                }

                // The thumbnail is used only on someone else's profile. On the user's own profile
                // the full avatarUrl is tried instead, and with neither URL the default photo is
                // shown.
                if (!TextUtils.isEmpty(user.avatarThumbUrl) && !isOwnProfile) {
                    Picasso.with(activity)
                            .load(user.avatarThumbUrl)
                            .transform(mTransformation)
                            .placeholder(R.drawable.ic_default_photo_44)
                            .error(R.drawable.ic_default_photo_44)
                            .into(broadcastViewHolder.avatarView);
                } else if (!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(activity)
                            .load(user.avatarUrl)
                            .transform(mTransformation)
                            .placeholder(R.drawable.ic_default_photo_44)
                            .error(R.drawable.ic_default_photo_44)
                            .into(broadcastViewHolder.avatarView);
                } else {
                    Picasso.with(activity)
                            .load(R.drawable.ic_default_photo_44)
                            .into(broadcastViewHolder.avatarView);
                }

                broadcastViewHolder.avatarView.setOnClickListener(new ScrollToTopListener(this));

                // Cover choice is: a remote cover, else the category cover, else the cat_other
                // image. Only the last case disables the view, so the full-screen listener set
                // below never fires for rows without a real cover.
                if (!TextUtils.isEmpty(broadcast.coverUrl)) {
                    Picasso.with(activity)
                            .load(broadcast.coverUrl)
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .into(broadcastViewHolder.coverView);
                    broadcastViewHolder.coverView.setEnabled(true);
                } else if (broadcast.categoryId > 0) {
                    DisplayUtils.setCategoryCover(activity, broadcast.categoryId, broadcastViewHolder.coverView,
                            coverWidth, coverHeight);
                    broadcastViewHolder.coverView.setEnabled(true);
                } else {
                    Picasso.with(activity)
                            .load(R.drawable.cat_other)
                            .resize(coverWidth, coverHeight)
                            .centerCrop()
                            .into(broadcastViewHolder.coverView);
                    broadcastViewHolder.coverView.setEnabled(false);
                }

                // Badge and background follow the same categoryId > 0 rule as the cover. Without a
                // category, a gray triangle sized to category_badge_height is drawn, with the
                // small cat_other badge over it.
                if (broadcast.categoryId > 0) {
                    DisplayUtils.setCategoryBadge(activity, broadcast.categoryId,
                            broadcastViewHolder.categoryBgView, broadcastViewHolder.categoryBadgeView);
                } else {
                    broadcastViewHolder.categoryBgView.setImageDrawable(DisplayUtils.drawTriangle(activity,
                            (int) activity.getResources().getDimension(R.dimen.category_badge_height),
                            activity.getResources().getColor(R.color.bg_gray)));
                    Picasso.with(activity)
                            .load(R.drawable.cat_other_sm)
                            .into(broadcastViewHolder.categoryBadgeView);
                }

                broadcastViewHolder.coverView.setOnClickListener(new OpenFullScreenImageListener(this, broadcast));

                // With full names on and a non-empty name, the name is primary and "@" + userName
                // is secondary. Otherwise, for example when name is "", the primary shows "@" +
                // userName and the secondary is hidden.
                if (mShowFullName) {
                    String name = user.name;
                    if (!TextUtils.isEmpty(name)) {
                        broadcastViewHolder.userPrimaryNameView.setText(name);
                        broadcastViewHolder.userSecondaryNameView.setVisibility(View.VISIBLE);
                        broadcastViewHolder.userSecondaryNameView.setText("@" + user.userName);
                    } else {
                        broadcastViewHolder.userSecondaryNameView.setVisibility(View.GONE);
                        broadcastViewHolder.userPrimaryNameView.setText("@" + user.userName);
                    }
                } else {
                    broadcastViewHolder.userSecondaryNameView.setVisibility(View.GONE);
                    broadcastViewHolder.userPrimaryNameView.setText("@" + user.userName);
                }

                broadcastViewHolder.descriptionView.setText(broadcast.description);
                // Runs after setText because findTags is handed the view, which at this point
                // holds this broadcast's description rather than the recycled row's.
                DisplayUtils.findTags(broadcastViewHolder.descriptionView);

                // A live broadcast shows only the live icon. An ended one shows its duration, from
                // startTime to endTime, and a date taken from endTime.
                if (broadcast.isLive) {
                    broadcastViewHolder.liveView.setVisibility(View.VISIBLE);
                    broadcastViewHolder.durationView.setVisibility(View.GONE);
                    broadcastViewHolder.dateView.setVisibility(View.GONE);
                } else {
                    broadcastViewHolder.liveView.setVisibility(View.GONE);
                    broadcastViewHolder.durationView.setVisibility(View.VISIBLE);
                    broadcastViewHolder.durationView.setText(TimeUtils.getFormattedBroadcastDuration(broadcast.startTime, broadcast.endTime));
                    broadcastViewHolder.dateView.setVisibility(View.VISIBLE);
                    broadcastViewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(activity, broadcast.endTime));
                }

                broadcastViewHolder.likeContainer.setOnClickListener(new OpenLikeListListener(this, broadcast));
                // Both branches set background, text, color and icon, because a recycled row may
                // still show the opposite like state.
                if (broadcast.isLiked) {
                    broadcastViewHolder.likeButton.setBackgroundResource(R.drawable.bg_btn_green);
                    broadcastViewHolder.likeButton.setText(activity.getString(R.string.liked));
                    broadcastViewHolder.likeButton.setTextColor(activity.getResources().getColorStateList(R.color.text_green));
                    if (relativeDrawablesSupported) {
                        broadcastViewHolder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                    } else {
                        broadcastViewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_green, 0, 0, 0);
                    }
                } else {
                    broadcastViewHolder.likeButton.setBackgroundResource(R.drawable.bg_btn_gray);
                    broadcastViewHolder.likeButton.setTextColor(activity.getResources().getColorStateList(R.color.text_dark_gray));
                    broadcastViewHolder.likeButton.setText(activity.getString(R.string.like));
                    if (relativeDrawablesSupported) {
                        broadcastViewHolder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_gray, 0, 0, 0);
                    } else {
                        broadcastViewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_gray, 0, 0, 0);
                    }
                }

                // The pause icon appears only when the service is playing or preparing and its
                // current id equals this broadcast's id. When the service is null it is fetched
                // again here, and this pass leaves the play icon as the recycled view had it.
                if (streamService != null) {
                    if (streamService.isPlaying() || streamService.isPreparing()) {
                        if (broadcast.id == streamService.getCurrentPlayingId()) {
                            broadcastViewHolder.playButton.setImageResource(R.drawable.ic_pause);
                        } else {
                            broadcastViewHolder.playButton.setImageResource(R.drawable.ic_play);
                        }
                    } else {
                        broadcastViewHolder.playButton.setImageResource(R.drawable.ic_play);
                    }
                } else {
                    streamService = activity.getStreamService();
                }

                // Play and like listeners also receive the holder and position, so their callbacks
                // can update this row and its list slot directly.
                broadcastViewHolder.playButton.setOnClickListener(new PlayBroadcastListener(this, broadcast,
                        broadcastViewHolder, position));
                broadcastViewHolder.likeButton.setOnClickListener(new ToggleLikeListener(this, broadcast,
                        broadcastViewHolder, position));
                broadcastViewHolder.commentButton.setOnClickListener(new OpenCommentListener(this, broadcast));
                broadcastViewHolder.commentContainer.setOnClickListener(new OpenCommentFromCoverListener(this, broadcast));

                broadcastViewHolder.numLikeView.setText(String.valueOf(broadcast.numLikes));
                broadcastViewHolder.numCommentView.setText(String.valueOf(broadcast.numComments));
                broadcastViewHolder.numPlayView.setText(String.valueOf(broadcast.numPlays));

                broadcastViewHolder.moreButton.setOnClickListener(new ShowBroadcastOptionsListener(this, broadcast));

                return convertView;
            case 1:
                User followingUser = following.get(position);
                BaseSubscriptionAdapter$SubscriptionViewHolder followViewHolder;

                // Same recycling rule as broadcast rows: anything not tagged with a subscription
                // holder is replaced by a freshly inflated list_item_subscription row.
                if (convertView != null && convertView.getTag() instanceof BaseSubscriptionAdapter$SubscriptionViewHolder) {
                    followViewHolder = (BaseSubscriptionAdapter$SubscriptionViewHolder) convertView.getTag();
                } else {
                    convertView = mInflater.inflate(R.layout.list_item_subscription, parent, false);
                    followViewHolder = new BaseSubscriptionAdapter$SubscriptionViewHolder(convertView);
                    convertView.setTag(followViewHolder);
                }

                // Unlike the broadcast header avatar, there is no own-profile rule here: the
                // thumbnail is preferred, then the full avatar, then the default photo.
                if (!TextUtils.isEmpty(followingUser.avatarThumbUrl)) {
                    Picasso.with(activity)
                            .load(followingUser.avatarThumbUrl)
                            .transform(mTransformation)
                            .placeholder(R.drawable.ic_default_photo_44)
                            .error(R.drawable.ic_default_photo_44)
                            .into(followViewHolder.avatarView);
                } else if (!TextUtils.isEmpty(followingUser.avatarUrl)) {
                    Picasso.with(activity)
                            .load(followingUser.avatarUrl)
                            .transform(mTransformation)
                            .placeholder(R.drawable.ic_default_photo_44)
                            .error(R.drawable.ic_default_photo_44)
                            .into(followViewHolder.avatarView);
                } else {
                    Picasso.with(activity)
                            .load(R.drawable.ic_default_photo_44)
                            .into(followViewHolder.avatarView);
                }

                followViewHolder.avatarView.setOnClickListener(new LaunchUserProfileListener(this, followingUser));
                followViewHolder.userPrimaryNameView.setOnClickListener(new LaunchProfileListener(this, followingUser));

                if (mShowFullName) {
                    String name = followingUser.name;
                    if (!TextUtils.isEmpty(name)) {
                        followViewHolder.userPrimaryNameView.setText(name);
                        followViewHolder.userSecondaryNameView.setVisibility(View.VISIBLE);
                        followViewHolder.userSecondaryNameView.setText("@" + followingUser.userName);
                    } else {
                        followViewHolder.userSecondaryNameView.setVisibility(View.GONE);
                        followViewHolder.userPrimaryNameView.setText("@" + followingUser.userName);
                    }
                } else {
                    followViewHolder.userSecondaryNameView.setVisibility(View.GONE);
                    followViewHolder.userPrimaryNameView.setText("@" + followingUser.userName);
                }

                if (activity instanceof MainActivity) {
                    // In MainActivity every listed user is shown as followed.
                    DisplayUtils.changeFollowingView(activity, followViewHolder.button, true);
                    followViewHolder.button.setOnClickListener(new UnfollowWithButtonListener(this, followingUser));
                } else {
                    // The current user gets no follow button.
                    if (followingUser.id == mCurrentUser.id) {
                        followViewHolder.button.setVisibility(View.GONE);
                    } else {
                        followViewHolder.button.setVisibility(View.VISIBLE);
                        if (mUserFollowings.contains(followingUser.userName)) {
                            // followed, allow unfollow
                            DisplayUtils.changeFollowingView(activity, followViewHolder.button, true);
                            followViewHolder.button.setOnClickListener(new UnfollowListener(this, followingUser));
                        } else {
                            // not followed, allow follow
                            DisplayUtils.changeFollowingView(activity, followViewHolder.button, false);
                            followViewHolder.button.setOnClickListener(new FollowListener(this, followingUser));
                        }
                    }
                }

                return convertView;
            case 2:
                // Follower rows are built entirely by the inherited getFollowerView, including its
                // own view recycling.
                User follower = mFollowers.get(position);
                convertView = getFollowerView(convertView, parent, follower);
                return convertView;
            default:
                return null;
        }
    }

    /**
     * Notifies only when the mode actually changes, and always returns the new row count. For
     * example, switching from 0 to 1 with 4 followed users notifies and returns 4, while passing
     * the current mode returns the count without notifying.
     */
    public int notifyDataSetChanged(int mode) {
        int oldMode = this.mode;
        this.mode = mode;
        if (oldMode != this.mode) {
            notifyDataSetChanged();
        }

        return getCount();
    }

    /**
     * Swaps in the new lists and user but does not notify here; followers and any refresh go
     * through the superclass updateData. isOwnProfile is not recomputed.
     */
    public void updateData(UserResponse userResponse, ArrayList<User> followers) {
        this.broadcasts = userResponse.user.broadcasts;
        this.following = userResponse.following;
        this.user = userResponse.user;
        super.updateData(followers);
    }

    /**
     * Empties the lists in place, then lets the superclass clear its own state.
     */
    @Override
    public void clear() {
        broadcasts.clear();
        following.clear();
        super.clear();
    }

    /**
     * Does nothing in broadcast mode. In user modes, position is shifted down by one before the
     * lookup, so position 1 opens the profile of the first user in the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode != 0) {
            // Offset by one for the list header row.
            User user = (User) getItem(position - 1);
            DisplayUtils.launchProfile(activity, user);
        }
    }

    /**
     * This accessor and the static ones below give the listener classes, which hold only this
     * adapter, access to its private fields.
     */
    public static BaseActivity getActivity(StationFeedAdapter adapter) {
        return adapter.activity;
    }

    public static StationFragment getFragment(StationFeedAdapter adapter) {
        return adapter.fragment;
    }

    public static ArrayList getBroadcasts(StationFeedAdapter adapter) {
        return adapter.broadcasts;
    }


    public static User getUser(StationFeedAdapter adapter) {
        return adapter.user;
    }

    /**
     * Packs the adapter, broadcast, like direction, button, holder and row position into a
     * LikeBroadcastCallback, in that constructor's own argument order.
     */
    public static FutureCallback createLikeCallback(StationFeedAdapter adapter, boolean isLike, Button likeButton,
                                                    Broadcast broadcast, BroadcastViewHolder broadcastViewHolder, int position) {
        return new LikeBroadcastCallback(adapter, broadcast, isLike, likeButton, broadcastViewHolder, position);
    }

    public static boolean isOwnProfile(StationFeedAdapter adapter) {
        return adapter.isOwnProfile;
    }

    /**
     * Increments the play count on the broadcast object itself, for example from 9 to 10, and
     * stores it back at index which. It writes the new number straight into the holder's view,
     * then notifies so other rows rebind too.
     */
    public static void incrementPlayCount(StationFeedAdapter adapter, BroadcastViewHolder broadcastViewHolder,
                                          Broadcast broadcast, int which) {
        broadcast.numPlays++;
        adapter.broadcasts.set(which, broadcast);
        broadcastViewHolder.numPlayView.setText(String.valueOf(broadcast.numPlays));
        adapter.notifyDataSetChanged();
    }

    public static boolean hasRelativeDrawables(StationFeedAdapter adapter) {
        return adapter.relativeDrawablesSupported;
    }

    public static StreamService getStreamService(StationFeedAdapter adapter) {
        return adapter.streamService;
    }

    public static ArrayList getFollowing(StationFeedAdapter adapter) {
        return adapter.following;
    }

    /**
     * Most fields are package-private for this adapter and its injector. likeButton and
     * numLikeView are public so outside code can update the like display.
     */
    public static class BroadcastViewHolder {
        @InjectView(R.id.track_avatar_view) AutoStateImageView avatarView;
        @InjectView(R.id.track_user_primary_name_view) CustomFontTextView userPrimaryNameView;
        @InjectView(R.id.track_user_secondary_name_view) CustomFontTextView userSecondaryNameView;
        @InjectView(R.id.track_description) TextView descriptionView;
        @InjectView(R.id.track_play_container) ImageView playButton;
        @InjectView(R.id.track_date_view) TextView dateView;
        @InjectView(R.id.track_duration_view) TextView durationView;
        @InjectView(R.id.track_live_view) ImageView liveView;
        @InjectView(R.id.track_like_container) LinearLayout likeContainer;
        @InjectView(R.id.track_like_button) public Button likeButton;
        @InjectView(R.id.track_num_like_view) public TextView numLikeView;
        @InjectView(R.id.track_comment_container) LinearLayout commentContainer;
        @InjectView(R.id.track_comment_button) Button commentButton;
        @InjectView(R.id.track_num_comment_view) TextView numCommentView;
        @InjectView(R.id.track_more_button) AutoStateImageView moreButton;
        @InjectView(R.id.track_num_play_view) TextView numPlayView;
        @InjectView(R.id.track_category_badge_view) ImageView categoryBadgeView;
        @InjectView(R.id.track_category_background) ImageView categoryBgView;
        @InjectView(R.id.track_image_view) ImageView coverView;

        /**
         * v must be a list_item_track row: ButterKnife.inject fills every annotated field and
         * fails if one of the ids is missing.
         */
        public BroadcastViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
