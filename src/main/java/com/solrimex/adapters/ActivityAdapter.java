/*
 * Shows a feed of activity events (new subscriber, like, comment, editor pick, play count) as list
 * rows, and opens a matching screen when a row is tapped. getView inflates or reuses a row, picks
 * a bold or regular font by read state, then dispatches on the item's type to one set method. That
 * method fills the avatar, icon, icon click listener, message and date. A countdown timer is built
 * with this adapter and the backing list, started in the constructor and restarted on each addAll.
 * The static getters expose the private activity, tracker and user to callers holding an adapter
 * reference.
 */
package com.solrimex.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.activities.LikeListActivity;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.activities.StationActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.gsonmodel.ActivityObject;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.CommentActivity;
import com.solrimex.network.gsonmodel.EditorPickActivity;
import com.solrimex.network.gsonmodel.LikeActivity;
import com.solrimex.network.gsonmodel.NewSubscriptionActivity;
import com.solrimex.network.gsonmodel.NumPlaysActivity;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.ActivityOwnStationClickListener;
import unnamed.ActivityOwnStationTrackClickListener;
import unnamed.ActivityReadTimer;
import unnamed.ActivityStationClickListener;
import unnamed.ActivityStationLinkListener;
import unnamed.ActivityUserStationClickListener;

public class ActivityAdapter extends ArrayAdapter<ActivityObject> implements AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    private BaseActivity activity;
    private CircleTransformation transformation;
    /**
     * Restarted, not recreated, when items are added.
     */
    private CountDownTimer timer;
    /**
     * Signed-in user read from preferences once at construction; rows compare broadcast owners
     * against it, and editor-pick and play-count rows show its avatar.
     */
    private User user;
    private EasyTracker tracker;
    /**
     * Avatar edge in pixels from the activity_avatar_size dimension, used as both width and height
     * of each resize.
     */
    private int imageSize;

    /**
     * Static accessors for private fields that take the adapter explicitly.
     */
    public static BaseActivity getActivity(ActivityAdapter adapter) {
        return adapter.activity;
    }

    public static EasyTracker getTracker(ActivityAdapter adapter) {
        return adapter.tracker;
    }

    public static User getUser(ActivityAdapter adapter) {
        return adapter.user;
    }

    /**
     * The activity must be a BaseActivity, since it is cast without a check and any other type
     * throws ClassCastException. The same list goes to ArrayAdapter, which keeps the reference,
     * and to the timer, so both see items added later through addAll.
     */
    public ActivityAdapter(Activity activity, ArrayList<ActivityObject> activityObjects) {
        super(activity, R.layout.activity_list_item, activityObjects);

        this.activity = (BaseActivity) activity;
        this.inflater = LayoutInflater.from(this.activity);
        this.transformation = DisplayUtils.getCircleTransformation();
        this.tracker = EasyTracker.getInstance(this.activity);
        this.user = InstaradSession.getUserFromPreferences(activity);
        timer = new ActivityReadTimer(this, activityObjects);
        // The countdown begins as soon as the adapter exists, before any row is shown.
        timer.start();
        imageSize = this.activity.getResources().getDimensionPixelSize(R.dimen.activity_avatar_size);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityAdapter$ViewHolder viewHolder;
        // A holder is created and tagged only for a freshly inflated row; recycled rows bring
        // theirs in the tag, so their views are not looked up again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_list_item, parent, false);
            viewHolder = new ActivityAdapter$ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ActivityAdapter$ViewHolder) convertView.getTag();
        }
        int viewType = getItemViewType(position);
        ActivityObject activityObject = getItem(position);
        // Unread items get the bold font and read ones the regular font. Both branches set a font
        // because a recycled row may still carry the other one.
        if (!activityObject.isRead) {
            viewHolder.messageView.setCustomFont(activity, "roboto_bold.ttf");
        } else {
            viewHolder.messageView.setCustomFont(activity, "roboto_regular.ttf");
        }
        // A type outside these five cases leaves the row's previous icon, text, date and listener
        // in place.
        switch (viewType) {
            case ActivityObject.NEW_SUBSCRIPTION_ACTIVITY: // new subscription
                setNewSubscriptionView(viewHolder, activityObject.newSubscription);
                break;
            case ActivityObject.LIKE_ACTIVITY: // like
                setLikeView(viewHolder, activityObject.likeActivity);
                break;
            case ActivityObject.COMMENT_ACTIVITY: // comment
                setCommentView(viewHolder, activityObject.commentActivity);
                break;
            case ActivityObject.EDITOR_PICK_ACTIVITY: // editor pick
                setEditorPickView(viewHolder, activityObject.editorPickActivity);
                break;
            case ActivityObject.NUM_PLAYS_ACTIVITY: // number of plays
                setNumPlaysView(viewHolder, activityObject.numPlaysActivity);
                break;
        }
        // Runs after the switch so it works on the text the chosen branch has just set.
        DisplayUtils.findTags(viewHolder.messageView);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // getType must return a value from 0 to 4, because ListView sizes its view recycler by
        // getViewTypeCount and indexes it by this value.
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of type cases handled in getView; a new activity type needs this
        // count raised as well.
        return 5;
    }

    /**
     * The avatar is loaded only when a follower is present. The thumbnail URL is tried first, then
     * the full URL, then the default drawable. Each network image is resized to an imageSize
     * square and cropped to a circle, with the default drawable as placeholder and error image.
     */
    public void setNewSubscriptionView(ActivityAdapter$ViewHolder viewHolder, NewSubscriptionActivity activity) {
        User follower = activity.follower;
        if (follower != null) {
            if (!TextUtils.isEmpty(follower.avatarThumbUrl)) {
                Picasso.with(this.activity).load(follower.avatarThumbUrl)
                        .resize(imageSize, imageSize)
                        .transform(transformation)
                        .placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default).into(viewHolder.avatarView);
            } else if (!TextUtils.isEmpty(follower.avatarUrl)) {
                Picasso.with(this.activity).load(follower.avatarUrl)
                        .resize(imageSize, imageSize)
                        .transform(transformation)
                        .placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default).into(viewHolder.avatarView);
            } else {
                Picasso.with(this.activity).load(R.drawable.avatar_default).into(viewHolder.avatarView);
            }
        }
        // The listener is set to null when there is no follower, so a recycled row drops the
        // listener it had before.
        viewHolder.iconContainer.setOnClickListener(follower != null ? new ActivityStationClickListener(this, follower) : null);
        viewHolder.activityIconView.setImageResource(R.drawable.ic_activity_subscription);
        // Without a follower the handle argument is an empty string, so the message still formats.
        viewHolder.messageView.setText(String.format(this.activity.getString(R.string.new_subscription),
                follower != null ? "@" + follower.userName : ""));
        viewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(this.activity, activity.postedTime));
    }

    public void setCommentView(ActivityAdapter$ViewHolder viewHolder, CommentActivity activity) {
        int commentCount = activity.comments.size();
        // Needs at least one comment. The first comment's author supplies the avatar, the icon
        // link and the handle in the message.
        User usercomment = activity.comments.get(0).user;
        Broadcast commentedBroadcast = activity.commentedBroadcast;

        if (!TextUtils.isEmpty(usercomment.avatarThumbUrl)) {
            Picasso.with(this.activity).load(usercomment.avatarThumbUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(usercomment.avatarUrl)) {
            Picasso.with(this.activity).load(usercomment.avatarUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else {
            Picasso.with(this.activity).load(R.drawable.avatar_default).into(viewHolder.avatarView);
        }
        viewHolder.iconContainer.setOnClickListener(new ActivityStationLinkListener(this, usercomment));
        viewHolder.activityIconView.setImageResource(R.drawable.ic_activity_comment);
        // User names are compared to decide whether the commented broadcast belongs to the
        // signed-in user. That selects the own-broadcast strings, which leave out the owner's
        // handle.
        if (commentedBroadcast.user.userName.equals(user.userName)) {
            if (commentCount == 1) {
                viewHolder.messageView.setText(this.activity.getString(R.string.comment_one_user_own_broadcast_one_comment, "@" + usercomment.userName,
                        activity.commentedBroadcast.description, activity.comments.get(0).content));
            } else {
                // Counts the commenters besides the first: with 3 comments, the first author's
                // handle is shown together with the number 2.
                viewHolder.messageView.setText(this.activity.getString(R.string.comment_few_users_own_broadcast, "@" + usercomment.userName,
                        commentCount - 1, activity.commentedBroadcast.description));
            }
        } else {
            if (commentCount == 1) {
                // A single comment on someone else's broadcast names the commenter, the owner, the
                // description and the comment text.
                viewHolder.messageView.setText(this.activity.getString(R.string.comment_one_user_one_comment, "@" + usercomment.userName,
                        "@" + commentedBroadcast.user.userName, activity.commentedBroadcast.description, activity.comments.get(0).content));
            } else {
                viewHolder.messageView.setText(this.activity.getString(R.string.comment_few_users, "@" + usercomment.userName,
                        commentCount - 1, "@" + commentedBroadcast.user.userName, commentedBroadcast.description));
            }
        }
        viewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(this.activity, activity.postedTime));
    }

    public void setLikeView(ActivityAdapter$ViewHolder viewHolder, LikeActivity activity) {
        // Needs at least one like; the first like's user gives the avatar and the icon listener.
        int likesCount = activity.likes.size();
        User likeOwner = activity.likes.get(0).user;
        if (!TextUtils.isEmpty(likeOwner.avatarThumbUrl)) {
            Picasso.with(this.activity).load(likeOwner.avatarThumbUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(likeOwner.avatarUrl)) {
            Picasso.with(this.activity).load(likeOwner.avatarUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else {
            Picasso.with(this.activity).load(R.drawable.avatar_default).into(viewHolder.avatarView);
        }
        viewHolder.iconContainer.setOnClickListener(new ActivityUserStationClickListener(this, likeOwner));
        viewHolder.activityIconView.setImageResource(R.drawable.ic_activity_like);
        // A single like names its user. With more, for example 4 likes, only the count 4 and the
        // description are passed, so no handle appears.
        if (likesCount == 1) {
            viewHolder.messageView.setText(this.activity.getString(R.string.like_one_user_one_broadcast,
                    "@" + likeOwner.userName, activity.likedBroadcast.description));
        } else {
            viewHolder.messageView.setText(this.activity.getString(R.string.like_few_users_one_broadcast,
                    likesCount, activity.likedBroadcast.description));
        }
        viewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(this.activity, activity.postedTime));
    }

    public void setEditorPickView(ActivityAdapter$ViewHolder viewHolder, EditorPickActivity activity) {
        // Editor picks concern the signed-in user's broadcast, so the avatar comes from the
        // session user rather than from the event.
        if (!TextUtils.isEmpty(user.avatarThumbUrl)) {
            Picasso.with(this.activity).load(user.avatarThumbUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(user.avatarUrl)) {
            Picasso.with(this.activity).load(user.avatarUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else {
            Picasso.with(this.activity).load(R.drawable.avatar_default).into(viewHolder.avatarView);
        }
        // This listener receives only the adapter, not any user from the event.
        viewHolder.iconContainer.setOnClickListener(new ActivityOwnStationClickListener(this));
        Broadcast broadcast = activity.broadcast;
        viewHolder.activityIconView.setImageResource(R.drawable.ic_activity_editor_pick);
        // Only the picked broadcast's description fills the editor_pick format.
        viewHolder.messageView.setText(String.format(this.activity.getString(R.string.editor_pick), broadcast.description));
        viewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(this.activity, activity.postedTime));
    }

    public void setNumPlaysView(ActivityAdapter$ViewHolder viewHolder, NumPlaysActivity activity) {
        // As with editor picks, the avatar is the signed-in user's, chosen in the same order:
        // thumbnail, then full URL, then default.
        if (!TextUtils.isEmpty(user.avatarThumbUrl)) {
            Picasso.with(this.activity).load(user.avatarThumbUrl)
                    .resize(imageSize, imageSize)
                    .transform(transformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(user.avatarUrl)) {
            Picasso.with(this.activity).load(user.avatarUrl)
                    .transform(transformation)
                    .resize(imageSize, imageSize)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(viewHolder.avatarView);
        } else {
            Picasso.with(this.activity).load(R.drawable.avatar_default).into(viewHolder.avatarView);
        }
        viewHolder.iconContainer.setOnClickListener(new ActivityOwnStationTrackClickListener(this));
        Broadcast broadcast = activity.broadcast;
        viewHolder.activityIconView.setImageResource(R.drawable.ic_activity_editor_pick);
        // The format receives the description first, then the play count after it passes through
        // DisplayUtils.roundToNum with 1000.
        viewHolder.messageView.setText(String.format(this.activity.getString(R.string.num_plays),
                broadcast.description, DisplayUtils.roundToNum(broadcast.numPlays, 1000)));
        viewHolder.dateView.setText(TimeUtils.getDateTimeFromServer(this.activity, activity.postedTime));
    }

    @Override
    public void addAll(Collection<? extends ActivityObject> collection) {
        // After adding, the timer is cancelled and started again so its countdown starts over from
        // the latest addition.
        super.addAll(collection);
        timer.cancel();
        timer.start();
    }

    @Override
    public void addAll(ActivityObject... items) {
        super.addAll(items);
        timer.cancel();
        timer.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Branches on which event field is non-null rather than on getType, checking like, then
        // subscription, then the three broadcast cases. An item with none of these set falls
        // through to editorPickActivity, so one of the five fields must be present.
        if (getItem(position).likeActivity != null) {
            intent = new Intent(this.activity, LikeListActivity.class);
            // The like list screen receives only the liked broadcast's id.
            intent.putExtra("arg_broadcast_id", getItem(position).likeActivity.likedBroadcast.id);
        } else if (getItem(position).newSubscription != null) {
            User follower = getItem(position).newSubscription.follower;
            intent = new Intent(this.activity, StationActivity.class);
            intent.putExtra("user_id", follower.id);
            intent.putExtra("user_name", follower.userName);
            // Records an analytics event with the follower id, turned into a string, as its label
            // before the station opens.
            tracker.send(MapBuilder.createEvent("app_action", "jump_to_station",
                    follower.id + "", null).build());
        } else {
            intent = new Intent(this.activity, MainBroadcastActivity.class);
            if (getItem(position).commentActivity != null) {
                CommentActivity commentActivity = getItem(position).commentActivity;
                intent.putExtra("broadcast", commentActivity.commentedBroadcast);
                // is_author is true when the owner id of the commented broadcast equals the
                // signed-in user's id; for example, 42 and 42 give true.
                intent.putExtra("is_author", commentActivity.commentedBroadcast.userId == user.id);
            } else if (getItem(position).numPlaysActivity != null) {
                intent.putExtra("broadcast", getItem(position).numPlaysActivity.broadcast);
            } else {
                intent.putExtra("broadcast", getItem(position).editorPickActivity.broadcast);
            }
        }
        // Every branch assigns intent, so a single startActivity call covers all of them.
        this.activity.startActivity(intent);
    }

}
