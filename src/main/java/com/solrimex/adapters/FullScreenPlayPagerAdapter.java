/*
 * Pages through a list of broadcasts full-screen. Each page shows a square-cropped cover or
 * avatar, an about button and a follow toggle. When a station user is set, it replaces each
 * broadcast's user for the avatar fallback, the follow button and both button actions. Every
 * page's buttons share one onClick, which finds its user from stationUser or from the broadcast at
 * currentPos, so setCurrentPos has to track the visible page. getItemPosition always returns
 * POSITION_NONE, so each notify from the setters rebuilds every page. Static accessors and
 * fadeViewOnUiThread give helper runnables and listeners access to private state.
 */
package com.solrimex.adapters;

import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.network.gsonmodel.User;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CropSquareTransformation;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.FullScreenFadeRunnable;
import unnamed.FullScreenImageTapListener;
import unnamed.FullScreenProfileRunnable;

public class FullScreenPlayPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private BaseActivity activity;
    private LayoutInflater inflater;
    
    private ArrayList<Broadcast> broadcasts;
    /**
     * Index of the broadcast that onClick acts on when no station user is set; it changes only
     * through setCurrentPos.
     */
    private int currentPos;
    private User stationUser; // When set, shown on every page instead of each broadcast's user

    private CropSquareTransformation squareTransform; 
    private FullScreenPlayPagerAdapter$OnImageTapListener imageTapListener;
    
    /**
     * The same set is passed to the subscription callback at construction. onClick adds or removes
     * names in it right after sending each request.
     */
    private HashSet<String> followingNames;
    private FutureCallback<Response<String>> followCallback;
    private EasyTracker tracker;
    private User currentUser;
    
    /**
     * Only stored here: it is set and read through the static accessors, and nothing in this class
     * starts or cancels it.
     */
    private CountDownTimer timer;
    
    public FullScreenPlayPagerAdapter(BaseActivity activity, ArrayList<Broadcast> broadcasts) {
        this.activity = activity;
        this.broadcasts = broadcasts;
        this.inflater = LayoutInflater.from(activity);
        
        currentUser = InstaradSession.getUserFromPreferences(this.activity);
        followingNames = InstaradSession.getFollowingFromPreferences(this.activity);
        followCallback = DisplayUtils.getSubscriptionCallback(this.activity, followingNames);
        
        tracker = EasyTracker.getInstance(this.activity);
        // The square crop size comes from a dimension resource, in pixels.
        squareTransform = DisplayUtils.getSquareTransformation(activity.getResources().getDimensionPixelSize(2131427374));
    }

    // Accessors used by the helper classes of this adapter
    public static BaseActivity getActivity(FullScreenPlayPagerAdapter adapter) {
        return adapter.activity;
    }

    public static User getStationUser(FullScreenPlayPagerAdapter adapter) {
        return adapter.stationUser;
    }

    public static FullScreenPlayPagerAdapter$OnImageTapListener getImageTapListener(FullScreenPlayPagerAdapter adapter) {
        return adapter.imageTapListener;
    }

    public static CountDownTimer getTimer(FullScreenPlayPagerAdapter adapter) {
        return adapter.timer;
    }

    public static CountDownTimer setTimer(FullScreenPlayPagerAdapter adapter, CountDownTimer timer) {
        adapter.timer = timer;
        return timer;
    }

    /**
     * Runs the fade through runOnUiThread, so callers need not be on the UI thread.
     */
    public static void fadeViewOnUiThread(FullScreenPlayPagerAdapter adapter, View view, boolean visible) {
        adapter.activity.runOnUiThread(new FullScreenFadeRunnable(adapter, view, visible));
    }
    
    /**
     * The object is the page view that instantiateItem returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and re-create every existing page on each notifyDataSetChanged,
        // which is how setStationUser, setCurrentPos and add refresh the pages.
        return FullScreenPlayPagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem (ViewGroup container, int position) {
        // Inflated without a parent and attached below. The view itself is the page key that
        // isViewFromObject compares.
        View rootView = inflater.inflate(2130903116, null);

        ImageView imageView = (ImageView) rootView.findViewById(R.id.user_avatar);
        // A station user, if set, takes the place of the broadcast's own user.
        User user = (stationUser == null) ? broadcasts.get(position).user : stationUser;
        
        View aboutView = rootView.findViewById(R.id.full_screen_about);
        String coverUrl = broadcasts.get(position).coverUrl;

        // The broadcast cover is used first, then the user's avatar, then a default drawable when
        // there is no user. A user with no avatar URL leaves the image as the layout sets it.
        if(!TextUtils.isEmpty(coverUrl)) {
            Picasso.with(activity)
            .load(coverUrl)
            .error(2130837659)
            .transform(squareTransform)
            .into(imageView);
        } else if(user != null) {
            if (!TextUtils.isEmpty(user.avatarUrl)) {
                Picasso.with(activity)
                .load(user.avatarUrl)
                .error(2130837522)
                .transform(squareTransform)
                .into(imageView);
            }
        } else {
            Picasso.with(activity)
            .load(2130837522)
            .transform(squareTransform)
            .into(imageView);
        }

        // Each page gets its own tap listener, tied to that page's about view.
        imageView.setOnClickListener(new FullScreenImageTapListener(this, aboutView));

        Button aboutButton = (Button) rootView.findViewById(R.id.full_screen_about_btn);
        // Both buttons share this adapter's onClick, which tells them apart by view id.
        aboutButton.setOnClickListener(this);
        
        Button button = (Button) rootView.findViewById(R.id.full_screen_favourite_btn);
        button.setOnClickListener(this);

        // Hidden when there is no user or the user is the current one. Here users are compared by
        // numeric id, while the follow set holds user names.
        if(user == null || user.id == currentUser.id) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            
            // The label is chosen from followingNames when the page is built; onClick later
            // changes it through DisplayUtils.changeFollowingView.
            if (followingNames.contains(user.userName)) {
                button.setText(activity.getString(2131624168));
            } else {
                button.setText(activity.getString(2131623950));
            }
        }
        
        ((ViewPager) container).addView(rootView, 0);
        // The page is added at child index 0, and the returned view is the key later passed to
        // destroyItem and isViewFromObject.
        return rootView;
    }
    
    /**
     * Setting the station user rebuilds every page because of getItemPosition.
     */
    public void setStationUser(User user) {
        this.stationUser = user;
        notifyDataSetChanged();
    }
    
    public boolean hasStationUser() {
        return (stationUser != null);
    }
    
    /**
     * This also rebuilds every page, although only onClick reads currentPos.
     */
    public void setCurrentPos(int pos) {
        currentPos = pos;
        notifyDataSetChanged();
    }
    
    /**
     * Replaces the list with the caller's list instead of appending. A false flag also clears the
     * station user, while true keeps whichever one is set.
     */
    public void add(ArrayList<Broadcast> broadcasts, boolean hasStationUser) {
        if(!hasStationUser) {
            this.stationUser = null;
        }
        
        this.broadcasts = broadcasts;
        notifyDataSetChanged();
    }
    
    public void setListener(FullScreenPlayPagerAdapter$OnImageTapListener listener) {
        this.imageTapListener = listener;
    }

    @Override
    public int getCount() {              
        return broadcasts.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View view) {
        // Without a station user, the user comes from the broadcast at currentPos, not from the
        // page the clicked button belongs to.
        User user = (stationUser == null) ? broadcasts.get(currentPos).user : stationUser;
        
        switch(view.getId()) {
            case R.id.full_screen_about_btn:
                // Collapses the sliding panel first, then runs FullScreenProfileRunnable for the
                // user 200 ms later through a Handler on the calling thread.
                activity.getSlidingUpPane().collapsePanel();

                new Handler().postDelayed(new FullScreenProfileRunnable(this, user), 200);
            break;
                
            case R.id.full_screen_favourite_btn:
                // The current user is never toggled; their button is already hidden.
                if(user.id != currentUser.id) {
                    if(followingNames.contains(user.userName)) {
                        Button button = (Button) view;
                        
                        // The local set and the button label change immediately after the request
                        // is sent, before followCallback receives the response.
                        InstaradAPIController.unfollowUser(activity, user.id, InstaradSession.getSessionIdFromPreference(activity), followCallback);
                        followingNames.remove(user.userName);

                        // Sends an analytics event with the user id as its label. The follow
                        // branch mirrors this one with the opposite call, set change, event action
                        // and button state.
                        tracker.send(MapBuilder.createEvent("app_action", "unfavourite_station", "" + user.id, null).build());
                        DisplayUtils.changeFollowingView(activity, button, false);

                    } else {
                        Button button = (Button) view;

                        InstaradAPIController.followUser(activity, user.id, InstaradSession.getSessionIdFromPreference(activity), followCallback);
                        followingNames.add(user.userName);

                        tracker.send(MapBuilder.createEvent("app_action", "favourite_station", "" + user.id, null).build());
                        DisplayUtils.changeFollowingView(activity, button, true);
                    }
                }
            break;
        }
    }
}
