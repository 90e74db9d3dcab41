/*
 * Backs a list of users with follow and unfollow buttons. getView hands each user to
 * getFollowerView, which reuses or inflates a row, loads a circular avatar, chooses which names to
 * show and wires the click listeners. The set of followed user names comes from preferences once
 * and is shared with the subscription callback. Public fields keep that state reachable from the
 * listeners, each of which receives this adapter.
 */
package com.solrimex.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.SpeedScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.SubscriptionFollowClickListener;
import unnamed.SubscriptionProfileClickListener;
import unnamed.SubscriptionUnfollowClickListener;

public class BaseSubscriptionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public Activity mActivity;
    public Fragment mFragment;
    public User mCurrentUser;
    public HashSet<String> mUserFollowings;
    protected LayoutInflater mInflater;
    protected ArrayList<User> mFollowers;
    protected CircleTransformation mTransformation;
    public FutureCallback<Response<String>> mSubscriptionCallback;
    public EasyTracker mEasyTracker;
    protected boolean mShowFullName;

    /**
     * The fragment must already be attached, because its host activity is used at once for
     * preferences, the inflater and the tracker. The user list is stored by reference, so clear
     * later empties the caller's list.
     */
    public BaseSubscriptionAdapter(Fragment fragment, ArrayList<User> follwers, SpeedScrollListener scrollListener) {
        mActivity = fragment.getActivity();
        this.mFragment = fragment;
        this.mCurrentUser = InstaradSession.getUserFromPreferences(mActivity);
        this.mFollowers = follwers;
        this.mInflater = LayoutInflater.from(mActivity);
        this.mTransformation = DisplayUtils.getCircleTransformation();
        // Holds user names, not ids, since rows test membership with follower.userName.
        this.mUserFollowings = InstaradSession.getFollowingFromPreferences(mActivity);
        // The callback receives this same set instance, not a copy.
        this.mSubscriptionCallback = DisplayUtils.getSubscriptionCallback(mActivity, mUserFollowings);
        this.mEasyTracker = EasyTracker.getInstance(mActivity);
        this.mShowFullName = InstaradSession.isUserShowingFullName(mActivity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getFollowerView(convertView, parent, (User) getItem(position));
    }

    public int getCount() {
        return mFollowers.size();
    }

    public Object getItem(int position) {
        return mFollowers.get(position);
    }

    /**
     * Ids are plain positions, so they are not stable across updateData or clear.
     */
    public long getItemId(int position) {
        return position;
    }

    protected View getFollowerView(View convertView, ViewGroup parent, User follower) {
        final BaseSubscriptionAdapter$SubscriptionViewHolder holder;
        // A convert view is reused only when its tag is this holder type. Any other tag, or none,
        // gets a freshly inflated list_item_follower row instead of a wrong cast.
        if (convertView == null || !(convertView.getTag() instanceof BaseSubscriptionAdapter$SubscriptionViewHolder)) {
            convertView = mInflater.inflate(R.layout.list_item_follower, parent, false);
            holder = new BaseSubscriptionAdapter$SubscriptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseSubscriptionAdapter$SubscriptionViewHolder) convertView.getTag();
        }
        // Tries the thumbnail URL, then the full avatar URL, then the default drawable; no resize
        // is applied here.
        if (!TextUtils.isEmpty(follower.avatarThumbUrl)) {
            Picasso.with(mActivity).load(follower.avatarThumbUrl)
                    .transform(mTransformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(holder.avatarView);
        } else if (!TextUtils.isEmpty(follower.avatarUrl)) {
            Picasso.with(mActivity).load(follower.avatarUrl)
                    .transform(mTransformation)
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default).into(holder.avatarView);
        } else {
            Picasso.with(mActivity).load(R.drawable.avatar_default).into(holder.avatarView);
        }
        holder.avatarView.setOnClickListener(new SubscriptionProfileClickListener(this, follower));
        // With full names on and a non-empty name, for example "Ana Lee" with userName "ana", the
        // primary line shows "Ana Lee" and the secondary "@ana". Otherwise the secondary line is
        // hidden and the primary shows "@ana".
        if (mShowFullName) {
            String followerNameToDisplay = follower.name;
            if (!TextUtils.isEmpty(followerNameToDisplay)) {
                holder.userPrimaryNameView.setText(followerNameToDisplay);
                holder.userSecondaryNameView.setVisibility(View.VISIBLE);
                holder.userSecondaryNameView.setText("@" + follower.userName);
            } else {
                holder.userSecondaryNameView.setVisibility(View.GONE);
                holder.userPrimaryNameView.setText("@" + follower.userName);
            }
        } else {
            holder.userSecondaryNameView.setVisibility(View.GONE);
            holder.userPrimaryNameView.setText("@" + follower.userName);
        }
        // Ids are compared so the signed-in user's own row never shows the button.
        if (follower.id == mCurrentUser.id) {
            holder.button.setVisibility(View.GONE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            // Followed users get the unfollow look and listener, the others the follow look and
            // listener. Each branch sets a listener, replacing the one a recycled row carried.
            if (mUserFollowings.contains(follower.userName)) {
                DisplayUtils.changeFollowingView(mActivity, holder.button, true);
                holder.button.setOnClickListener(new SubscriptionUnfollowClickListener(this, follower));
            } else {
                DisplayUtils.changeFollowingView(mActivity, holder.button, false);
                holder.button.setOnClickListener(new SubscriptionFollowClickListener(this, follower));
            }
        }
        return convertView;
    }

    public void updateData(ArrayList<User> users) {
        // Keeps the new list by reference, so clear later empties that list.
        mFollowers = users;
        notifyDataSetChanged();
    }

    public void clear() {
        mFollowers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Read after super, so rows bound after this call use the current full-name setting;
        // updateData and clear both pass through here.
        mShowFullName = InstaradSession.isUserShowingFullName(mActivity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the backing list directly, and the profile opens through DisplayUtils.
        User user = mFollowers.get(position);
        DisplayUtils.launchProfile(mActivity, user);
    }
}
