/*
 * Turns a list of Broadcast items into feed rows, building on AnimatedListAdapter. The constructor
 * captures the hosting activity, the stream service, the current user's id, the full-name setting
 * and the cover size. getRowView then inflates or reuses a row, fills it from one Broadcast and
 * attaches a new set of click listeners. Each listener is built with this adapter, and the static
 * accessors expose the adapter's private state to any holder of a reference. notifyDataSetChanged
 * also rereads the full-name setting, so a change shows on later binds.
 */
package com.solrimex.adapters;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.analytics.tracking.android.EasyTracker;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.BroadcastFeedFragment;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.services.StreamService;
import com.solrimex.sessions.InstaradSession;
import com.solrimex.ui.CircleTransformation;
import com.solrimex.ui.SpeedScrollListener;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.BroadcastCommentClickListener;
import unnamed.BroadcastCommentOpenClickListener;
import unnamed.BroadcastCoverClickListener;
import unnamed.BroadcastLikeCallback;
import unnamed.BroadcastLikeListClickListener;
import unnamed.BroadcastLikeToggleClickListener;
import unnamed.BroadcastOptionsClickListener;
import unnamed.BroadcastPlayClickListener;
import unnamed.BroadcastProfileClickListener;
import unnamed.BroadcastProfileTrackClickListener;

public class BroadcastFeedAdapter extends AnimatedListAdapter<Broadcast>
{
	/**
	 * Read from saved preferences once, in the constructor, and not refreshed afterwards.
	 */
	private int userId;
	private Fragment fragment;
	private BaseActivity activity;
	/**
	 * May be null when the activity has no service yet; getRowView repeats the lookup while it
	 * stays null.
	 */
	private StreamService streamService;
	/**
	 * The same list that is passed to the superclass, kept so getBroadcasts can hand it out.
	 */
	private ArrayList<Broadcast> broadcasts;
	private CircleTransformation circleTransformation;
	private EasyTracker tracker;
	private LayoutInflater inflater;
	private boolean showFullName;
	/**
	 * True from API 17, the first level with relative compound drawables, which put the like icon
	 * at the start edge.
	 */
	private boolean relativeDrawablesSupported;
	/**
	 * Pixel size that cover images are resized to; set once in the constructor.
	 */
	private int coverHeight;
	private int coverWidth;
	
	public static BaseActivity getActivity(BroadcastFeedAdapter adapter)
	{
		return adapter.activity;
	}
	
	/**
	 * Wraps the arguments into a BroadcastLikeCallback. That constructor takes broadcast before
	 * liking, the reverse of this method's parameter order.
	 */
	public static FutureCallback createLikeCallback(BroadcastFeedAdapter adapter, boolean liking, Broadcast broadcast,
			BroadcastFeedAdapter$ViewHolder holder, int position)
	{
		return new BroadcastLikeCallback(adapter, broadcast, liking, holder, position);
	}
	
	/**
	 * Adds one to the play count, writes the item back at position, shows the new count in holder
	 * at once, then asks the list to redraw. Example: numPlays 41 becomes 42 and numPlayView reads
	 * "42". The redraw goes through the override below, so it also rereads the full-name setting.
	 */
	public static void incrementPlayCount(BroadcastFeedAdapter adapter, BroadcastFeedAdapter$ViewHolder holder, Broadcast broadcast,
			int position)
	{
		broadcast.numPlays++;
		adapter.set(position, broadcast);
		holder.numPlayView.setText(String.valueOf(broadcast.numPlays));
		adapter.notifyDataSetChanged();
	}
	
	public static EasyTracker getTracker(BroadcastFeedAdapter adapter)
	{
		return adapter.tracker;
	}
	
	public static StreamService getStreamService(BroadcastFeedAdapter adapter)
	{
		return adapter.streamService;
	}
	
	public static ArrayList<Broadcast> getBroadcasts(BroadcastFeedAdapter adapter)
	{
		return adapter.broadcasts;
	}
	
	public static Fragment getFragment(BroadcastFeedAdapter adapter)
	{
		return adapter.fragment;
	}
	
	public static int getUserId(BroadcastFeedAdapter adapter)
	{
		return adapter.userId;
	}
	
	public static boolean isRelativeDrawablesSupported(BroadcastFeedAdapter adapter)
	{
		return adapter.relativeDrawablesSupported;
	}
	
	/**
	 * fragment must already be attached, because its activity is cast to BaseActivity and used for
	 * the inflater, the session reads and the stream service.
	 */
	public BroadcastFeedAdapter(BroadcastFeedFragment fragment, SpeedScrollListener listener, ArrayList<Broadcast> broadcasts)
	{
		super(fragment.getActivity(), listener, broadcasts);
		this.activity = (BaseActivity)fragment.getActivity();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
		this.broadcasts = broadcasts;
		this.circleTransformation = DisplayUtils.getCircleTransformation();
		this.streamService = this.activity.getStreamService();
		
		// Requires a stored user in preferences, since its id is read directly.
		userId = InstaradSession.getUserFromPreferences(activity).id;
		tracker = EasyTracker.getInstance(activity);
		showFullName = InstaradSession.isUserShowingFullName(activity);
		relativeDrawablesSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
		
		// Example: a 200 px cover height gives a width of 200 × 1.75 = 350 px, the size passed to
		// every cover resize below.
		coverHeight =  activity.getResources().getDimensionPixelSize(R.dimen.fns_cover_height);
		// Our cover is in 7:4 ratio
		coverWidth = (int)(coverHeight * 1.75f);
	}
	
	/**
	 * Rereads the full-name setting each time the data changes, so rows bound afterwards follow
	 * the current choice.
	 */
	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		
		showFullName = InstaradSession.isUserShowingFullName(activity);
	}
	
	/**
	 * Builds the row for position. A new row is inflated and its holder stored as the view tag; a
	 * recycled row reuses that tag.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	protected View getRowView(int position, View convertView, ViewGroup parent)
	{
		BroadcastFeedAdapter$ViewHolder holder;
		// A recycled row still shows what the previous broadcast set, so every branch below sets
		// both visibility and content instead of relying on layout defaults.
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.listview_broadcast_item, parent, false);
			holder = new BroadcastFeedAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (BroadcastFeedAdapter$ViewHolder)convertView.getTag();
		}
		
		Broadcast broadcast = getItem(position);
		
		// Avatar View
		if (!TextUtils.isEmpty(broadcast.user.avatarThumbUrl))
		{
			// The thumbnail URL is preferred over the full avatar. Both are cropped to a circle
			// and show the default avatar while loading and on error. With neither URL, the
			// default is loaded directly, so a recycled row drops the earlier picture.
			Picasso.with(activity).load(broadcast.user.avatarThumbUrl)
				.transform(circleTransformation)
				.placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
				.into(holder.avatarView);
		}
		else if (!TextUtils.isEmpty(broadcast.user.avatarUrl))
		{
			Picasso.with(activity).load(broadcast.user.avatarUrl)
				.transform(circleTransformation)
				.placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)
				.into(holder.avatarView);
		}
		else
		{
			Picasso.with(activity).load(R.drawable.default_avatar).into(holder.avatarView);
		}
		
		// Cover View
		if (!TextUtils.isEmpty(broadcast.coverUrl))
		{
			// Three cases: a cover URL is loaded and cropped at the 7:4 size; otherwise a positive
			// categoryId gets that category's cover; otherwise a generic image is shown. Example:
			// an empty coverUrl with categoryId 3 takes the middle branch.
			Picasso.with(activity).load(broadcast.coverUrl)
					.resize(coverWidth, coverHeight).centerCrop().into(holder.coverView);
			holder.coverView.setEnabled(true);
			
		}
		else if (broadcast.categoryId > 0) // We have at least a category
		{
			DisplayUtils.setCategoryCover(activity, broadcast.categoryId, holder.coverView, coverWidth, coverHeight);
			holder.coverView.setEnabled(true);
		}
		else
		{
			Picasso.with(activity).load(R.drawable.unknown_genre).resize(coverWidth, coverHeight).centerCrop().into(holder.coverView);
			// A disabled view does not fire its click listener, so the cover listener set below
			// stays inert for the generic image.
			holder.coverView.setEnabled(false);
		}
		
		// Category badge
		if (broadcast.categoryId > 0)
		{
			DisplayUtils.setCategoryBadge(activity, broadcast.categoryId, holder.categoryBgView, holder.categoryBadgeView);
		}
		else
		{
			// With no category, the background is a drawn triangle in the loading colour, sized by
			// fns_triangle_side, with a generic tag icon on top.
			holder.categoryBgView.setImageDrawable(DisplayUtils.drawTriangle(activity, (int)activity.getResources().getDimension(R.dimen.fns_triangle_side), activity.getResources().getColor(R.color.loading_bg)));
			Picasso.with(activity).load(R.drawable.ic_tag).into(holder.categoryBadgeView);
		}
		
		// Set initial listeners
		// Cover listener
		holder.coverView.setOnClickListener(new BroadcastCoverClickListener(this, broadcast));
		// Profile listeners
		holder.avatarView.setOnClickListener(new BroadcastProfileClickListener(this, broadcast));
		// Listeners are recreated on every bind so that each holds the broadcast now shown here.
		// This replaces any listeners left over from a recycled row.
		holder.userPrimaryNameView.setOnClickListener(new BroadcastProfileTrackClickListener(this, broadcast));		
		// Name Views
		if (showFullName)
		{
			// When full names are on, a non-empty name goes first with @username below it. When
			// the name is empty or full names are off, only @username is shown and the second line
			// is hidden. Example: name "Night Set" and userName "dj01" give "Night Set" over
			// "@dj01".
			String trackName = broadcast.user.name;
			if (!TextUtils.isEmpty(trackName))
			{
				holder.userPrimaryNameView.setText(trackName);
				holder.userSecondaryNameView.setVisibility(View.VISIBLE);
				holder.userSecondaryNameView.setText("@" + broadcast.user.userName);
			}
			else
			{
				holder.userSecondaryNameView.setVisibility(View.GONE);
				holder.userPrimaryNameView.setText("@" +broadcast.user.userName);
			}
		}
		else
		{
			holder.userSecondaryNameView.setVisibility(View.GONE);
			holder.userPrimaryNameView.setText("@" + broadcast.user.userName);
		}
		
		// Description
		holder.descriptionView.setText(broadcast.description);
		DisplayUtils.findTags(holder.descriptionView);
		
		// Duration Date and Live
		if (broadcast.isLive)
		{
			// Live and finished broadcasts use separate views: either the live marker alone, or
			// the duration and date.
			holder.liveView.setVisibility(View.VISIBLE);
			
			holder.durationView.setVisibility(View.GONE);
			holder.dateView.setVisibility(View.GONE);
		}
		else
		{
			holder.liveView.setVisibility(View.GONE);
			
			holder.durationView.setVisibility(View.VISIBLE);
			
			// Duration spans startTime to endTime, and the date shown is the end time.
			holder.durationView.setText(TimeUtils.getFormattedBroadcastDuration(broadcast.startTime, broadcast.endTime));
			
			holder.dateView.setVisibility(View.VISIBLE);
			holder.dateView.setText(TimeUtils.getDateTimeFromServer(activity, broadcast.endTime));
		}
		
		// Stats listener
		holder.likeContainer.setOnClickListener(new BroadcastLikeListClickListener(this, broadcast));
		// Like button view
		if (broadcast.isLiked)
		{
			// A liked broadcast shows the unlike background, label, colour and icon; otherwise it
			// shows the like set. The icon goes at the start edge from API 17 and at the left edge
			// below that.
			holder.likeButton.setBackgroundResource(R.drawable.btn_unlike);
			holder.likeButton.setText(activity.getString(R.string.nav_item_unlike));
			holder.likeButton.setTextColor(activity.getResources().getColorStateList(R.color.secondary_color_text));
			
			if (relativeDrawablesSupported) holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_unlike_navigation, 0, 0, 0);
			else holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_unlike_navigation, 0, 0, 0);	
		}
		else
		{
			holder.likeButton.setBackgroundResource(R.drawable.btn_like);
			holder.likeButton.setTextColor(activity.getResources().getColorStateList(R.color.primary_color_text));
			holder.likeButton.setText(activity.getString(R.string.nav_item_like));
			
			if (relativeDrawablesSupported) holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_like_navigation, 0, 0, 0);
			else holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_navigation, 0, 0, 0);
		}
		
		// Play button state
		if (streamService != null)
		{
			// Only the row whose id matches the service's current id shows pause, and only while
			// the service is playing or preparing; every other row shows play. Example: with
			// broadcast 12 playing, row 12 shows pause and the rest show play.
			if (streamService.isPlaying() || streamService.isPreparing())
			{
				if (broadcast.id == streamService.getCurrentPlayingId())
					holder.playButton.setImageResource(R.drawable.ic_pause_button);
				else 
					holder.playButton.setImageResource(R.drawable.ic_play_button);
			}
			else
			{
				holder.playButton.setImageResource(R.drawable.ic_play_button);
			}
		}
		else
		{
			// The service is looked up again so that later binds can set the icon. This bind
			// leaves the play icon as it was.
			streamService = activity.getStreamService();
		}
		
		// Click listeners
		holder.playButton.setOnClickListener(new BroadcastPlayClickListener(this, broadcast, holder, position));
		// Like button listener
		holder.likeButton.setOnClickListener(new BroadcastLikeToggleClickListener(this, broadcast, holder, position));
		// Comment listener
		holder.commentContainer.setOnClickListener(new BroadcastCommentClickListener(this, broadcast));
		holder.commentButton.setOnClickListener(new BroadcastCommentOpenClickListener(this, broadcast));
		// Numbers
		holder.numLikeView.setText(String.valueOf(broadcast.numLikes));
		holder.numCommentView.setText(String.valueOf(broadcast.numComments));
		holder.numPlayView.setText(String.valueOf(broadcast.numPlays));
		// More button listener
		holder.moreButton.setOnClickListener(new BroadcastOptionsClickListener(this, broadcast));
	
		return convertView;
	}

	/**
	 * Returns false for every position, so the list treats no row as a clickable item. Taps reach
	 * a row only through the listeners on its child views.
	 */
	@Override
	public boolean isEnabled(int position)
	{
		return false;
	}
}
