/*
 * Shows one broadcast as a header above the comment list inherited from CommentsFragment, and can
 * start its playback. newInstance packs the arguments. onCreate reads them and sizes the images,
 * and onCreateView inflates the list layout plus a separate header with its view holder.
 * onActivityCreated fetches the stream service and the name preference. refresh and
 * pull-to-refresh both request the broadcast with the same callback, and displayBroadcast then
 * fills the header and may autoplay. Static accessors expose private state and startPlayback to
 * listener and callback classes outside this class.
 */
package com.solrimex.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.InstaradAPIController;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.BroadcastActionClickListener;
import unnamed.CommentPostClickListener;
import unnamed.CoverImageClickListener;
import unnamed.LikeListClickListener;
import unnamed.LikeToggleClickListener;
import unnamed.MainBroadcastLikeCallback;
import unnamed.MainBroadcastLoadCallback;
import unnamed.MainBroadcastOptionsClickListener;
import unnamed.PlayStateReceiver;
import unnamed.ProfileLaunchClickListener;
import unnamed.StationProfileClickListener;

public class MainBroadcastFragment extends CommentsFragment {
    /**
     * Read from the arguments in onCreate. Here only its id is used; later data arrives through
     * displayBroadcast.
     */
    private Broadcast broadcast;
    /**
     * Built in onCreateView. It is null before then, so displayBroadcast and startPlayback need
     * the view to exist.
     */
    private MainBroadcastFragment$ViewHolder viewHolder;

    /**
     * May still be null after onActivityCreated if the activity had no service yet; startPlayback
     * asks the activity again in that case.
     */
    private StreamService streamService;
    private CircleTransformation circleTransformation;

    /**
     * coverHeight comes from a dimension resource, and coverWidth is 1.75 times it: a 200 px
     * height gives a 350 px width.
     */
    private int coverHeight;
    private int coverWidth;

    private int avatarSize;

    /**
     * Playback queue passed to prepareBroadcast. displayBroadcast adds a broadcast only while the
     * list is empty, so it holds just the first broadcast displayed.
     */
    private ArrayList<Broadcast> broadcastList = new ArrayList<Broadcast>(1);
    /**
     * When true, the first display that finds the activity's stream service starts playback and
     * clears the flag.
     */
    private boolean autoPlay;
    private boolean showFullName;

    /**
     * Shared by refresh and onRefreshStarted, so both kinds of reload are handled in one place.
     */
    private FutureCallback<Response<Broadcast>> broadcastCallback = new MainBroadcastLoadCallback(this);


    /**
     * The keys must match those read in onCreate, which fails if the fragment is created without
     * these arguments.
     */
    public static MainBroadcastFragment newInstance(Broadcast broadcast, boolean autoPlay, boolean isAuthor) {
        MainBroadcastFragment fragment = new MainBroadcastFragment();

        Bundle args = new Bundle();
        args.putSerializable("broadcast", broadcast);
        args.putBoolean("auto_play", autoPlay);
        args.putBoolean("is_author", isAuthor);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds the like callback bound to this fragment, the broadcast, its liked state and the
     * holder whose views it updates.
     */
    public static FutureCallback createLikeCallback(MainBroadcastFragment fragment, boolean liked, Broadcast broadcast,
            MainBroadcastFragment$ViewHolder holder) {
        return new MainBroadcastLikeCallback(fragment, broadcast, liked, holder);
    }

    /**
     * This getter and the next two return live references to private fields, not copies.
     */
    public static StreamService getStreamService(MainBroadcastFragment fragment) {
        return fragment.streamService;
    }

    public static MainBroadcastFragment$ViewHolder getViewHolder(MainBroadcastFragment fragment) {
        return fragment.viewHolder;
    }

    public static ArrayList<Broadcast> getBroadcastList(MainBroadcastFragment fragment) {
        return fragment.broadcastList;
    }

    /**
     * Exposes the private startPlayback to code outside the class.
     */
    public static void playBroadcast(MainBroadcastFragment fragment, ArrayList<Broadcast> list, Broadcast broadcast) {
        fragment.startPlayback(list, broadcast);
    }

    // fills the header with the broadcast's details and starts playback if it was requested
    public static void displayBroadcast(MainBroadcastFragment fragment, Broadcast broadcast) {
        fragment.mEmptyText.setText(fragment.getString(2131624103));
        // Later refreshes keep the first broadcast object in the list, so the queue still holds
        // that first instance while the header shows the new data.
        if (fragment.broadcastList.size() <= 0) {
            fragment.broadcastList.add(broadcast);
        }

        // Avatar source priority: the thumbnail URL as loaded, then the full avatar resized to an
        // avatarSize square, then the placeholder resource alone. Both URL paths also use that
        // same resource as placeholder and error image.
        if (!TextUtils.isEmpty(broadcast.user.avatarThumbUrl)) {
            Picasso.with(fragment.getActivity().getBaseContext()).load(broadcast.user.avatarThumbUrl)
                    .transform(fragment.circleTransformation).placeholder(2130837521).error(2130837521)
                    .into(fragment.viewHolder.avatarView);
        } else if (!TextUtils.isEmpty(broadcast.user.avatarUrl)) {
            Picasso.with(fragment.getActivity().getBaseContext()).load(broadcast.user.avatarUrl)
                    .transform(fragment.circleTransformation).placeholder(2130837521).error(2130837521)
                    .resize(fragment.avatarSize, fragment.avatarSize).into(fragment.viewHolder.avatarView);
        } else {
            Picasso.with(fragment.getActivity().getBaseContext()).load(2130837521).into(fragment.viewHolder.avatarView);
        }

        // A cover URL is cropped to coverWidth by coverHeight; otherwise a category above 0 gets
        // its category cover. Otherwise a default image is shown with the cover disabled, so taps
        // never reach the cover click listener set below.
        if (!TextUtils.isEmpty(broadcast.coverUrl)) {
            Picasso.with(fragment.getActivity().getBaseContext()).load(broadcast.coverUrl)
                    .resize(fragment.coverWidth, fragment.coverHeight).centerCrop().into(fragment.viewHolder.coverView);
            fragment.viewHolder.coverView.setEnabled(true);
        } else if (broadcast.categoryId > 0) {
            DisplayUtils.setCategoryCover(fragment.getActivity().getBaseContext(), broadcast.categoryId,
                    fragment.viewHolder.coverView, fragment.coverWidth, fragment.coverHeight);
            fragment.viewHolder.coverView.setEnabled(true);
        } else {
            Picasso.with(fragment.getActivity().getBaseContext()).load(2130837524)
                    .resize(fragment.coverWidth, fragment.coverHeight).centerCrop().into(fragment.viewHolder.coverView);
            fragment.viewHolder.coverView.setEnabled(false);
        }

        // Without a category, the background is a triangle drawn from a dimension and a colour
        // resource, and the badge is a fixed image.
        if (broadcast.categoryId > 0) {
            DisplayUtils.setCategoryBadge(fragment.getActivity().getBaseContext(), broadcast.categoryId,
                    fragment.viewHolder.categoryBgView, fragment.viewHolder.categoryBadgeView);
        } else {
            fragment.viewHolder.categoryBgView.setImageDrawable(DisplayUtils.drawTriangle(
                    fragment.getActivity().getBaseContext(),
                    (int) fragment.getResources().getDimension(2131427334),
                    fragment.getResources().getColor(2131296275)));
            Picasso.with(fragment.getActivity().getBaseContext()).load(2130837937)
                    .into(fragment.viewHolder.categoryBadgeView);
        }

        // Listeners are recreated on every display so that each one captures the newest broadcast
        // object.
        fragment.viewHolder.coverView.setOnClickListener(new CoverImageClickListener(fragment, broadcast));
        fragment.viewHolder.avatarView.setOnClickListener(new ProfileLaunchClickListener(fragment, broadcast));
        fragment.viewHolder.userPrimaryNameView.setOnClickListener(new StationProfileClickListener(fragment, broadcast));

        // With showFullName on and a non-empty name, the name goes on the first line and the
        // handle on a visible second line. For example, name "Ann" and userName "ann1" show "Ann"
        // over "@ann1". Otherwise only "@ann1" is shown and the second line is hidden.
        if (fragment.showFullName) {
            String name = broadcast.user.name;
            if (!TextUtils.isEmpty(name)) {
                fragment.viewHolder.userPrimaryNameView.setText(name);
                fragment.viewHolder.userSecondaryNameView.setVisibility(View.VISIBLE);
                fragment.viewHolder.userSecondaryNameView.setText("@" + broadcast.user.userName);
            } else {
                fragment.viewHolder.userSecondaryNameView.setVisibility(View.GONE);
                fragment.viewHolder.userPrimaryNameView.setText("@" + broadcast.user.userName);
            }
        } else {
            fragment.viewHolder.userSecondaryNameView.setVisibility(View.GONE);
            fragment.viewHolder.userPrimaryNameView.setText("@" + broadcast.user.userName);
        }

        fragment.viewHolder.descriptionView.setText(broadcast.description);
        // Runs after setText because it works on the text already in the view.
        DisplayUtils.findTags(fragment.viewHolder.descriptionView);

        // A live broadcast shows the live marker and dates from startTime. An ended one shows its
        // start-to-end duration and dates from endTime.
        if (broadcast.isLive) {
            fragment.viewHolder.liveView.setVisibility(View.VISIBLE);
            fragment.viewHolder.durationView.setVisibility(View.GONE);
            fragment.viewHolder.dateView.setText(
                    TimeUtils.getDateTimeFromServer(fragment.getActivity(), broadcast.startTime));
        } else {
            fragment.viewHolder.liveView.setVisibility(View.GONE);
            fragment.viewHolder.durationView.setVisibility(View.VISIBLE);
            fragment.viewHolder.durationView.setText(
                    TimeUtils.getFormattedBroadcastDuration(broadcast.startTime, broadcast.endTime));
            fragment.viewHolder.dateView.setText(
                    TimeUtils.getDateTimeFromServer(fragment.getActivity(), broadcast.endTime));
        }

        fragment.viewHolder.likeContainer.setOnClickListener(new LikeListClickListener(fragment, broadcast));

        // Liked and unliked states each set the background, text, text colour and left icon, so
        // every toggle overwrites all four.
        if (broadcast.isLiked) {
            fragment.viewHolder.likeButton.setBackgroundResource(2130837575);
            fragment.viewHolder.likeButton.setText(fragment.getString(2131623975));
            fragment.viewHolder.likeButton.setTextColor(fragment.getResources().getColorStateList(2131296342));
            fragment.viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2130837525, 0, 0, 0);
        } else {
            fragment.viewHolder.likeButton.setBackgroundResource(2130837570);
            fragment.viewHolder.likeButton.setTextColor(fragment.getResources().getColorStateList(2131296340));
            fragment.viewHolder.likeButton.setText(fragment.getString(2131623953));
            fragment.viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2130837556, 0, 0, 0);
        }

        // Counts are shown as plain decimal numbers, e.g. 12 becomes "12".
        fragment.viewHolder.numLikeView.setText(String.valueOf(broadcast.numLikes));
        fragment.viewHolder.numCommentView.setText(String.valueOf(broadcast.numComments));
        fragment.viewHolder.numPlayView.setText(String.valueOf(broadcast.numPlays));

        fragment.viewHolder.playButton.setOnClickListener(new BroadcastActionClickListener(fragment, broadcast));
        fragment.viewHolder.likeButton.setOnClickListener(new LikeToggleClickListener(fragment, broadcast));
        fragment.viewHolder.moreButton.setOnClickListener(new MainBroadcastOptionsClickListener(fragment, broadcast));

        // Called only after every header view has been filled.
        fragment.showCompleteView();

        // Autoplay needs the activity's stream service. If it is missing, the flag stays set and
        // the next display tries again; once playback starts, the flag is cleared so refreshes do
        // not restart it.
        if (fragment.autoPlay && ((BaseActivity) fragment.getActivity()).getStreamService() != null) {
            fragment.startPlayback(fragment.broadcastList, broadcast);
            fragment.autoPlay = false;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        streamService = ((BaseActivity) getActivity()).getStreamService();
        showFullName = InstaradSession.isUserShowingFullName(getActivity().getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments another way.
        broadcast = (Broadcast) getArguments().getSerializable("broadcast");
        autoPlay = getArguments().getBoolean("auto_play");

        // mBroadcastId is the id that refresh and onRefreshStarted request from the server.
        mBroadcastId = broadcast.id;

        circleTransformation = DisplayUtils.getCircleTransformation();

        coverHeight = getResources().getDimensionPixelSize(2131427384);
        coverWidth = (int) (coverHeight * 1.75f);

        avatarSize = getResources().getDimensionPixelSize(2131427378);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The play-state receiver is created on attach, before any view exists.
        mReceiver = new PlayStateReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2130903109, container, false);
        // Binds this fragment's own annotated fields from rootView before they are used below.
        ButterKnife.inject(this, rootView);

        //we don't need empty elements on this screen
        mEmptyBtn.setVisibility(View.GONE);
        mEmptyImage.setVisibility(View.GONE);

        // The header is inflated with no parent, apart from rootView; the holder binds its widgets
        // from that header alone.
        mHeaderView = inflater.inflate(2130903064, null);
        viewHolder = new MainBroadcastFragment$ViewHolder(mHeaderView);

        mCommentBtn.setOnClickListener(new CommentPostClickListener(this));

        return rootView;
    }


    /**
     * The play button gets one image while the service is playing and the other when it is idle or
     * missing. When missing, the service is fetched again from the activity before use.
     */
    private void startPlayback(ArrayList<Broadcast> list, Broadcast broadcast) {
        if (streamService != null) {
            if (streamService.isPlaying()) {
                viewHolder.playButton.setImageResource(2130838012);
            } else {
                viewHolder.playButton.setImageResource(2130838010);
            }
        } else {
            viewHolder.playButton.setImageResource(2130838010);
            streamService = ((BaseActivity) getActivity()).getStreamService();
        }

        // The play count rises only locally and only for a broadcast that is not already playing:
        // 4 plays become 5 and the view shows "5".
        if (streamService.getCurrentPlayingId() != broadcast.id) {
            //count a new play only if this broadcast isn't the one already playing
            ++broadcast.numPlays;
            viewHolder.numPlayView.setText(String.valueOf(broadcast.numPlays));
        }

        ((BaseActivity) getActivity()).prepareBroadcast(list, 0, null);
        mEasyTracker.send(MapBuilder.createEvent("app_action", "listened_to_broadcast", "" + broadcast.id, null).build());
    }


    @Override
    public void refresh() {
        // Both reload paths call the superclass first and then fetch the broadcast; the response
        // reaches displayBroadcast through broadcastCallback.
        super.refresh();
        InstaradAPIController.getBroadcast(this, mBroadcastId, mSessionId, broadcastCallback);
    }

    @Override
    public void onRefreshStarted(View view) {
        super.onRefreshStarted(view);
        InstaradAPIController.getBroadcast(this, mBroadcastId, mSessionId, broadcastCallback);
    }
}
