/*
 * Shows likes as rows with an avatar, a name and a follow or unfollow button, and opens a user's
 * station when a row is tapped. The constructor loads the signed-in user, the followed names and
 * the full-name setting from session preferences, and getView binds each recycled row from that
 * state. The follow, unfollow and avatar listeners reach back into the adapter through the static
 * accessors.
 */
package com.solrimex.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.activities.StationActivity;
import com.solrimex.network.gsonmodel.Like;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.AutoStateImageView;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.CustomFontTextView;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.LikeFollowListener;
import unnamed.LikeJumpClickListener;
import unnamed.LikeUnfollowListener;

public class LikeListAdapter extends ArrayAdapter<Like> implements AdapterView.OnItemClickListener {
  private Activity activity;
  private Fragment fragment;
  private LayoutInflater inflater;
  private boolean compact;
  /**
   * Holds names, not ids, of the users being followed. The same set object goes to the
   * subscription callback and to the accessor, and getView tests membership by like.userName.
   */
  private HashSet<String> followingNames;
  private User user;
  private CircleTransformation circleTransformation;
  private EasyTracker tracker;
  private FutureCallback<Response<String>> subscriptionCallback;
  private boolean showFullName;

  // Accessors used by the click listeners
  public static EasyTracker getTracker(LikeListAdapter adapter) {
    return adapter.tracker;
  }

  public static void openStation(LikeListAdapter adapter, int userId, String userName) {
    adapter.startStationActivity(userId, userName);
  }

  public static Fragment getFragment(LikeListAdapter adapter) {
    return adapter.fragment;
  }

  public static Activity getActivity(LikeListAdapter adapter) {
    return adapter.activity;
  }

  public static FutureCallback getSubscriptionCallback(LikeListAdapter adapter) {
    return adapter.subscriptionCallback;
  }

  public static HashSet getFollowingNames(LikeListAdapter adapter) {
    return adapter.followingNames;
  }

  /**
   * The fragment must be attached, since its activity is the context for inflation, the session
   * lookups and the tracker.
   */
  public LikeListAdapter(Fragment fragment, ArrayList<Like> likes, boolean compact) {
    super(fragment.getActivity(), 2130903128, likes);

    this.activity = fragment.getActivity();
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(activity);
    this.compact = compact;
    // getView reads user.id on every row, so this must not be null.
    this.user = InstaradSession.getUserFromPreferences(activity);
    this.circleTransformation = DisplayUtils.getCircleTransformation();
    this.tracker = EasyTracker.getInstance(activity);
    this.followingNames = InstaradSession.getFollowingFromPreferences(activity);
    this.showFullName = InstaradSession.isUserShowingFullName(activity);
    this.subscriptionCallback = DisplayUtils.getSubscriptionCallback(activity, followingNames);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView;
    ViewHolder holder;

    // A row is inflated only when no recycled view is given, and its holder is kept as the tag so
    // later binds skip the view lookups. Both layouts must hold all four holder ids.
    if (convertView == null) {
      if (compact) {
        itemView = inflater.inflate(2130903117, parent, false);
      } else {
        itemView = inflater.inflate(2130903128, parent, false);
      }
      holder = new ViewHolder(itemView);
      itemView.setTag(holder);
    } else {
      itemView = convertView;
      holder = (ViewHolder) convertView.getTag();
    }

    Like like = this.getItem(position);

    // One drawable serves as the placeholder, the error image and the empty-url fallback, so
    // missing and failing avatars look the same.
    if (!TextUtils.isEmpty(like.avatarUrl)) {
      Picasso.with(activity).load(like.avatarUrl).transform(circleTransformation).placeholder(2130837521).error(2130837521).into(holder.avatarView);
    } else {
      Picasso.with(activity).load(2130837521).into(holder.avatarView);
    }

    holder.avatarView.setOnClickListener(new LikeJumpClickListener(this, like));

    holder.userPrimaryNameView.setIgnoreTouch(true);
    holder.userSecondaryNameView.setIgnoreTouch(true);

    // The secondary name's visibility is set in every branch so a recycled row never keeps stale
    // state. Example: with the setting on, name "Radio Fan" and userName "radiofan" give "Radio
    // Fan" over "@radiofan"; an empty name or the setting off shows only "@radiofan".
    if (showFullName) {
      String fullName = like.name;
      if (!TextUtils.isEmpty(fullName)) {
        holder.userPrimaryNameView.setText(fullName);

        holder.userSecondaryNameView.setVisibility(View.VISIBLE);
        holder.userSecondaryNameView.setText("@" + like.userName);
      } else {
        holder.userSecondaryNameView.setVisibility(View.GONE);
        holder.userPrimaryNameView.setText("@" + like.userName);
      }
    } else {
      holder.userSecondaryNameView.setVisibility(View.GONE);
      holder.userPrimaryNameView.setText("@" + like.userName);
    }

    // The user's own row has no button. On other rows the look and the listener both follow
    // followingNames, so the label and the action agree.
    if (like.userId == user.id) {
      holder.button.setVisibility(View.GONE);
    } else {
      holder.button.setVisibility(View.VISIBLE);
      if (followingNames.contains(like.userName)) {
        DisplayUtils.changeFollowingView(activity, holder.button, true);
        holder.button.setOnClickListener(new LikeUnfollowListener(this, like));
      } else {
        DisplayUtils.changeFollowingView(activity, holder.button, false);
        holder.button.setOnClickListener(new LikeFollowListener(this, like));
      }
    }

    return itemView;
  }

  /**
   * Fires only if this adapter is set as the list's item click listener.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Like like = this.getItem(position);
    startStationActivity(like.userId, like.userName);
  }

  /**
   * Row taps and openStation both use this, so both pass the same two extras.
   */
  private void startStationActivity(int userId, String userName) {
    Intent intent = new Intent(activity, StationActivity.class);
    intent.putExtra("user_id", userId);
    intent.putExtra("user_name", userName);
    activity.startActivity(intent);
  }

  static class ViewHolder {
    @InjectView(R.id.like_user_avatar) AutoStateImageView avatarView;
    @InjectView(R.id.like_user_name_primary) CustomFontTextView userPrimaryNameView;
    @InjectView(R.id.like_user_name_secondary) CustomFontTextView userSecondaryNameView;
    @InjectView(R.id.btn_like_follow) Button button;

    public ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  /**
   * Only the full-name setting is refreshed here; user and followingNames keep their constructor
   * values.
   */
  @Override
  public void notifyDataSetChanged() {
    super.notifyDataSetChanged();

    showFullName = InstaradSession.isUserShowingFullName(activity);
  }
}
