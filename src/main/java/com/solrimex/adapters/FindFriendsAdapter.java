/*
 * Backs a list whose first three rows are fixed entries for finding contacts, followed by one row
 * per recommended user. getView picks one of two layouts by position and fills the fixed rows from
 * resources. It fills each user row with a category header when needed, an avatar, name lines and
 * a follow or unfollow button. Header decisions are cached per position in positionStates, which
 * addAll resets together with the list. A click on a fixed row opens ContactsActivity with the
 * Twitter, Facebook or Device option, and a click on a user row opens that user's profile. The
 * static accessors give other classes the activity, fragment, followed names, follow callback and
 * tracker.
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
import android.widget.BaseAdapter;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.activities.ContactsActivity;
import com.solrimex.activities.ContactsActivity$ContactsOption;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.FindFriendsFollowListener;
import unnamed.FindFriendsFollowUpdateCallback;
import unnamed.FindFriendsProfileListener;
import unnamed.FindFriendsUnfollowListener;

public class FindFriendsAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Activity activity;
    private Fragment fragment;
    private LayoutInflater inflater;

    /**
     * The caller's own list, kept by reference; addAll clears and refills this same list rather
     * than swapping in a new one.
     */
    private ArrayList<User> users;
    private User currentUser;
    
    private CircleTransformation circleTransform;
    /**
     * User names the current user follows, read once from preferences. Each bind chooses the
     * unfollow or follow state from this set.
     */
    private HashSet<String> followingNames;
    /**
     * Built with this adapter and the activity, and handed out through getFollowCallback.
     */
    private FutureCallback<Response<String>> followCallback; 
    private EasyTracker tracker;

    /**
     * Re-read from preferences on every notifyDataSetChanged, so a changed setting shows on the
     * next redraw.
     */
    private boolean showFullName;
    
    // Per position: 0 = not yet computed, 1 = show category header, 2 = hide it
    private int[] positionStates;
    
    /**
     * Static, so all instances share one array and each constructor replaces it. Category id n
     * reads entry n - 1.
     */
    private static String[] categoryNames;
    /**
     * Category id of the last header chosen while filling positionStates; it only moves when a
     * position is computed for the first time.
     */
    private int lastCategoryId;

    /**
     * The fragment must be attached, because the activity, inflater, preferences and string
     * resources all come from it.
     */
    public FindFriendsAdapter(Fragment fragment, ArrayList<User> users) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(activity);
        this.users = users;
        
        currentUser = InstaradSession.getUserFromPreferences(activity);
        
        circleTransform = DisplayUtils.getCircleTransformation();
        followingNames = InstaradSession.getFollowingFromPreferences(activity);
        
        followCallback = new FindFriendsFollowUpdateCallback(this, activity);
        tracker = EasyTracker.getInstance(activity);
        
        showFullName = InstaradSession.isUserShowingFullName(activity);
        
        // The array is sized to the user count, with a minimum of one, the same rule addAll
        // applies.
        if(users.size() == 0) {
            positionStates = new int[1];
        } else {
            positionStates = new int[users.size()];
        }
        
        // category names
        
        categoryNames = fragment.getResources().getStringArray(2131165185);
    }
    
    @Override
    public int getCount() {
        // The three fixed rows always come first, so an empty list gives 3 rows and five users
        // give 8.
        return users.size() + 3;
    }
    
    @Override
    public User getItem(int position) {
        // Fixed rows have no user and return null. Position 5 maps to users index 2.
        return (position < 3) ? null : users.get(position - 3);
    }
    
    /**
     * Replaces the contents instead of appending. Every cached header decision is dropped because
     * positions now point at different users. lastCategoryId is left as is, but computing the
     * first user sets it again. The notify also refreshes showFullName.
     */
    public void addAll(List<User> users) {
        this.users.clear();
        this.users.addAll(users);
        positionStates = new int[Math.max(this.users.size(), 1)];
        notifyDataSetChanged();
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public int getItemViewType(int position) {
        // 0 is the fixed-row layout and 1 the user layout. getViewTypeCount must stay at 2 so a
        // recycled view always carries the holder class its type expects.
        return (position < 3) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2; // Currently 2 view types for 2 different layouts
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch(getItemViewType(position)) {
            case 0:
                FindFriendsAdapter$FindFriendsViewHolder ffVH = null;
                
                if(convertView == null) {
                    // A new row stores its holder in the view's tag, so a recycled row skips the
                    // view lookups.
                    convertView = inflater.inflate(2130903097, parent, false);
                    ffVH = new FindFriendsAdapter$FindFriendsViewHolder(convertView);
                    convertView.setTag(ffVH);
                } else {
                    ffVH = (FindFriendsAdapter$FindFriendsViewHolder) convertView.getTag();
                }
                
                // The three fixed rows differ only in icon, title and subtitle resources. These
                // positions are the same ones onItemClick maps to the contacts options.
                switch(position) {
                    case 0:
                        ffVH.iconView.setImageResource(2130838035);
                        ffVH.titleView.setText(activity.getString(2131624370));
                        ffVH.infoView.setText(activity.getString(2131624166));
                    break;
                    
                    case 1:
                        ffVH.iconView.setImageResource(2130837960);
                        ffVH.titleView.setText(activity.getString(2131624161));
                        ffVH.infoView.setText(activity.getString(2131624165));
                    break;
                    
                    case 2:
                        ffVH.iconView.setImageResource(2130837952);
                        ffVH.titleView.setText(activity.getString(2131624089));
                        ffVH.infoView.setText(activity.getString(2131624164));
                    break;
                }
            break;
            
            case 1:
                FindFriendsAdapter$RecommendedFriendsViewHolder rFVH = null;

                if(convertView == null) {
                    convertView = inflater.inflate(2130903129, parent, false);
                    rFVH = new FindFriendsAdapter$RecommendedFriendsViewHolder(convertView);
                    convertView.setTag(rFVH);
                } else {
                    rFVH = (FindFriendsAdapter$RecommendedFriendsViewHolder) convertView.getTag();
                }
                
                boolean shouldShowCategory = false;
                
                // Index shared by users and positionStates; position 3 is user 0.
                final int correctPosition = position - 3;
                final User user = getItem(position);
                // Overwrites any category a recycled holder still carries; the header rules below
                // read it from the holder.
                rFVH.categoryId = user.categoryId;
                
                // A cached decision is reused, so a row shows the same header every time it is
                // redrawn, whatever order rows are drawn in.
                switch(positionStates[correctPosition]) {
                    case 1:
                        shouldShowCategory = true;
                    break;
                    
                    case 2:
                        shouldShowCategory = false;
                    break;
                    
                    default:
                        // The first user always gets a header. A later user gets one only for a
                        // positive category that differs from the last header's, so users with
                        // category 0 or below fall under the previous header. Computed in order,
                        // categories 2, 2, 0, 5 put headers on users 0 and 3.
                        if(correctPosition == 0) {
                            shouldShowCategory = true;
                            lastCategoryId = user.categoryId;
                            
                        } else if(rFVH.categoryId <= 0 || rFVH.categoryId == lastCategoryId) {
                            shouldShowCategory = false;
                        } else {
                            shouldShowCategory = true;
                            lastCategoryId = user.categoryId;
                        }
                        
                        // Caching matters because lastCategoryId moves on as later rows are
                        // computed; recomputing an earlier position against it could flip its
                        // header.
                        positionStates[correctPosition] = (shouldShowCategory) ? 1 : 2;
                    break;
                }

                if(shouldShowCategory) {
                    // A positive id shows the category icon and the name at id - 1, so category 1
                    // uses the first name.
                    if(rFVH.categoryId > 0) {
                        rFVH.categoryContainer.setVisibility(View.VISIBLE);
                        DisplayUtils.setCategoryIcon(activity, rFVH.categoryId, rFVH.categoryBg, rFVH.categoryIcon);
                        rFVH.separaterText.setText(categoryNames[rFVH.categoryId - 1]);
                        
                    } else {
                        // unknown category header
                        
                        rFVH.categoryContainer.setVisibility(View.GONE);
                        // Reached only when the first user has no positive category, since later
                        // users get a header only for a positive id.
                        rFVH.separaterText.setText(activity.getString(2131624334));
                    }
                    
                    // Visibility is set in both branches so a recycled row never keeps the
                    // previous user's header state.
                    rFVH.separator.setVisibility(View.VISIBLE);
                    
                } else {
                    rFVH.separator.setVisibility(View.GONE);
                }
                
                // Uses the thumbnail URL first, then the full avatar URL, each cropped to a circle
                // with the same placeholder and error image. With neither URL, the placeholder
                // itself is loaded without the circle. Going through Picasso in every case
                // replaces any load still pending on a recycled view.
                if(!TextUtils.isEmpty(user.avatarThumbUrl)) {
                    Picasso.with(activity)
                    .load(user.avatarThumbUrl)
                    .transform(circleTransform)
                    .placeholder(2130837521)
                    .error(2130837521)
                    .into(rFVH.avatarView);
                } else if(!TextUtils.isEmpty(user.avatarUrl)) {
                    Picasso.with(activity)
                    .load(user.avatarUrl)
                    .transform(circleTransform)
                    .placeholder(2130837521)
                    .error(2130837521)
                    .into(rFVH.avatarView);
                } else {
                    Picasso.with(activity)
                    .load(2130837521)
                    .into(rFVH.avatarView);
                }
                
                // Listeners are replaced on every bind, so a recycled row never acts on its
                // previous user.
                rFVH.avatarView.setOnClickListener(new FindFriendsProfileListener(this, user));
                
                // With full names enabled and a name present, the name goes on the first line and
                // @userName on the second. Otherwise @userName goes on the first line and the
                // second line is hidden.
                if(showFullName) {
                    String nameString = user.name;
                    
                    if(!TextUtils.isEmpty(nameString)) {
                        rFVH.userPrimaryNameView.setText(nameString);

                        rFVH.userSecondaryNameView.setVisibility(View.VISIBLE);
                        rFVH.userSecondaryNameView.setText("@" + user.userName);
                    } else {
                        rFVH.userSecondaryNameView.setVisibility(View.GONE);
                        rFVH.userPrimaryNameView.setText("@" + user.userName);
                    }
                } else {
                    rFVH.userSecondaryNameView.setVisibility(View.GONE);
                    rFVH.userPrimaryNameView.setText("@" + user.userName);
                }
                
                // The current user gets no follow button on their own row; users are compared by
                // user name.
                if(TextUtils.equals(currentUser.userName, user.userName)) {
                    rFVH.button.setVisibility(View.GONE);
                } else {
                    rFVH.button.setVisibility(View.VISIBLE);

                    // The button state and listener are chosen from followingNames at bind time.
                    if(followingNames.contains(user.userName)) {
                        DisplayUtils.changeFollowingView(activity, rFVH.button, true);
                        rFVH.button.setOnClickListener(new FindFriendsUnfollowListener(this, user));
                    } else {
                        DisplayUtils.changeFollowingView(activity, rFVH.button, false);
                        rFVH.button.setOnClickListener(new FindFriendsFollowListener(this, user));
                    }
                }
            break;

            default:
                convertView = null;
            break;
        }
        
        return convertView;
    }
    
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        
        // Covers every data change, including the one addAll triggers.
        showFullName = InstaradSession.isUserShowingFullName(activity);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fixed rows open ContactsActivity with the option for that position under the extra key
        // args_option; the id argument is not used.
        if(position < 3) {
            Intent intent = new Intent(activity, ContactsActivity.class);

            switch(position) {
                case 0: intent.putExtra("args_option", ContactsActivity$ContactsOption.Twitter); break;
                case 1: intent.putExtra("args_option", ContactsActivity$ContactsOption.Facebook); break;
                case 2: intent.putExtra("args_option", ContactsActivity$ContactsOption.Device); break;
            }
            
            activity.startActivity(intent);
        } else {
            // User rows go through getItem, so position 3 opens the first user's profile.
            User user = getItem(position);
            DisplayUtils.launchProfile(activity, user);
        }
    }

    /**
     * These static accessors let other classes read private fields without making the fields
     * themselves visible.
     */
    public static Activity getActivity(FindFriendsAdapter adapter) {
        return adapter.activity;
    }

    public static Fragment getFragment(FindFriendsAdapter adapter) {
        return adapter.fragment;
    }

    public static HashSet<String> getFollowingNames(FindFriendsAdapter adapter) {
        return adapter.followingNames;
    }

    public static FutureCallback<Response<String>> getFollowCallback(FindFriendsAdapter adapter) {
        return adapter.followCallback;
    }

    public static EasyTracker getTracker(FindFriendsAdapter adapter) {
        return adapter.tracker;
    }
}
