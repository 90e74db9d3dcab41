/*
 * Shows a list of Comment items as rows with an avatar, user names, comment text, posted time and
 * an optional options icon, and opens the commenter's profile when a row is clicked. The
 * constructor reads session settings once: the full-name preference and the current user's id.
 * getView reuses rows through a ViewHolder stored as each row's tag. The per-row click listeners
 * are built with the adapter and the comment, and reach its activity and tracker through the
 * static accessors.
 */
package com.solrimex.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.activities.MainBroadcastActivity;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.gsonmodel.Comment;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CustomFontTextView;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.CommentOptionsClickListener;
import unnamed.CommentOptionsOpenClickListener;
import unnamed.CommentProfileClickListener;

public class CommentsAdapter extends ArrayAdapter<Comment> implements AdapterView.OnItemClickListener {

    private BaseActivity activity;
    private LayoutInflater inflater;
    private CircleTransformation circleTransformation;
    private EasyTracker tracker;
    /**
     * Chooses whether rows lead with the full name. It is read in the constructor and read again
     * in notifyDataSetChanged.
     */
    private boolean showFullName;

    /**
     * Id of the user stored in session preferences, read once and compared with comment.user.id in
     * getView.
     */
    private int currentUserId;
    /**
     * When true, every row shows the options icon wired to CommentOptionsClickListener. When
     * false, only the current user's own comments show it, wired to
     * CommentOptionsOpenClickListener.
     */
    private boolean showMoreOptions;

    // Accessors used by the click listeners
    public static EasyTracker getTracker(CommentsAdapter adapter) {
        return adapter.tracker;
    }

    public static BaseActivity getActivity(CommentsAdapter adapter) {
        return adapter.activity;
    }

    /**
     * showMoreOptions is kept as passed; everything else comes from the activity and session
     * preferences. A stored user must be present, because its id is read here.
     */
    public CommentsAdapter(BaseActivity activity, ArrayList<Comment> objects, boolean showMoreOptions) {
        super(activity, R.layout.list_item_comment, objects);
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        circleTransformation = DisplayUtils.getCircleTransformation();
        tracker = EasyTracker.getInstance(this.activity);
        showFullName = InstaradSession.isUserShowingFullName(this.activity);
        this.showMoreOptions = showMoreOptions;
        currentUserId = InstaradSession.getUserFromPreferences(this.activity).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Reuse existing view
        if (convertView == null) {
            // A row is inflated only when the list offers no recycled view. Its ViewHolder goes
            // into the tag so that later reuse skips the view lookups.
            convertView = inflater.inflate(R.layout.list_item_comment, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still holds the previous comment's state, so the visibility, text and
            // listeners below are set again on every call.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Comment comment = getItem(position);

        // Set user avatar
        if (!TextUtils.isEmpty(comment.user.avatarThumbUrl)) {
            // The avatar comes from the thumbnail URL first, then the full avatar URL, then the
            // placeholder drawable. Both URL loads are cropped to a circle and show the
            // placeholder while loading and on error.
            Picasso.with(activity).load(comment.user.avatarThumbUrl).transform(circleTransformation)
                    .placeholder(R.drawable.loading_image_avatar)
                    .error(R.drawable.loading_image_avatar)
                    .into(viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(comment.user.avatarUrl)) {
            Picasso.with(activity).load(comment.user.avatarUrl).transform(circleTransformation)
                    .placeholder(R.drawable.loading_image_avatar)
                    .error(R.drawable.loading_image_avatar)
                    .into(viewHolder.avatarView);
        } else {
            // Loading the placeholder through Picasso, instead of setting it directly, also
            // replaces any request still pending for this recycled ImageView.
            Picasso.with(activity).load(R.drawable.loading_image_avatar)
                    .into(viewHolder.avatarView);
        }

        // A new listener is made on each bind, so it always carries this row's comment.
        viewHolder.avatarView.setOnClickListener(new CommentProfileClickListener(this, comment));

        // Example: with showMoreOptions false and currentUserId 7, a comment by user 7 shows the
        // icon with the open listener, while a comment by user 9 hides it.
        if (showMoreOptions) {
            viewHolder.moreOptionView.setVisibility(View.VISIBLE);
            viewHolder.moreOptionView.setOnClickListener(new CommentOptionsClickListener(this, comment));
        } else if (currentUserId == comment.user.id) {
            viewHolder.moreOptionView.setVisibility(View.VISIBLE);
            viewHolder.moreOptionView.setOnClickListener(new CommentOptionsOpenClickListener(this, comment));
        } else {
            viewHolder.moreOptionView.setVisibility(View.GONE);
        }

        // Set user names
        if (showFullName) {
            // A non-empty name goes first and '@userName' goes in the secondary view. A null or
            // empty name falls back to '@userName' alone, with the secondary view hidden.
            String userFullName = comment.user.name;
            if (!TextUtils.isEmpty(userFullName)) {
                viewHolder.userPrimaryNameView.setText(userFullName);
                viewHolder.userSecondaryNameView.setVisibility(View.VISIBLE);
                viewHolder.userSecondaryNameView.setText("@" + comment.user.userName);
            } else {
                viewHolder.userSecondaryNameView.setVisibility(View.GONE);
                viewHolder.userPrimaryNameView.setText("@" + comment.user.userName);
            }
        } else {
            // With full names off, the layout is the same as the empty-name case above.
            viewHolder.userSecondaryNameView.setVisibility(View.GONE);
            viewHolder.userPrimaryNameView.setText("@" + comment.user.userName);
        }

        // Set the actual comment
        viewHolder.commentView.setText(comment.content);
        // findTags gets the view after its text has been replaced, so it works on this comment's
        // content.
        DisplayUtils.findTags(viewHolder.commentView);

        // Set the time
        viewHolder.postedTimeView.setText(TimeUtils.getDateTimeFromServer(activity, comment.postedTime));

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The preference is read after super.notifyDataSetChanged(), so rows bound from here on
        // use the new value.
        showFullName = InstaradSession.isUserShowingFullName(activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment target;
        if (activity instanceof MainBroadcastActivity) {
            // Inside MainBroadcastActivity the clicked position is shifted down by one, so
            // position 1 maps to comment 0. Elsewhere the position is used as it is.
            target = getItem(position - 1);
        } else {
            target = getItem(position);
        }
        DisplayUtils.launchProfile(activity, target.user);
    }

    static class ViewHolder {
        @InjectView(R.id.item_comment_avatar)
        AutoStateImageView avatarView;
        @InjectView(R.id.item_comment_primary_name)
        CustomFontTextView userPrimaryNameView;
        @InjectView(R.id.item_comment_secondary_name)
        CustomFontTextView userSecondaryNameView;
        @InjectView(R.id.item_comment_text)
        TextView commentView;
        @InjectView(R.id.item_comment_time)
        TextView postedTimeView;
        @InjectView(R.id.item_comment_more_options)
        ImageView moreOptionView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
