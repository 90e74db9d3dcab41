/*
 * Completion callback for a like or unlike request on a feed broadcast. On failure it logs the
 * exception and shows an error toast, leaving the model and button as they were. On success it
 * applies the requested state, adjusts the like count, restyles the button and icon, writes the
 * broadcast back into the adapter's list and refreshes the labels, the full-screen info and the
 * list.
 */
package unnamed;

import android.util.Log;
import android.widget.Button;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.adapters.StationFeedAdapter;
import com.solrimex.adapters.StationFeedAdapter.BroadcastViewHolder;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class LikeBroadcastCallback implements FutureCallback {

	final StationFeedAdapter adapter;
	final Broadcast broadcast;
	/**
	 * The requested state: true for a like, false for an unlike. It is applied only once the
	 * request succeeds.
	 */
	final boolean liked;
	final Button button;
	final StationFeedAdapter.BroadcastViewHolder holder;
	final int index;
	
	public LikeBroadcastCallback(StationFeedAdapter adapter, Broadcast broadcast, boolean liked,
				Button button, StationFeedAdapter.BroadcastViewHolder holder, int index) {
		this.adapter = adapter;
		this.broadcast = broadcast;
		this.liked = liked;
		this.button = button;
		this.holder = holder;
		this.index = index;
	}
	
	@Override
	public final void onCompleted(Exception e, Object result) {
		// On failure nothing in the model changes, so the button keeps its old look and another
		// tap sends the same request.
		if (e != null) {
			Crashlytics.log(Log.ERROR, "Broadcast Like", e.toString());
			DisplayUtils.showToastOnUIThread(StationFeedAdapter.getActivity(adapter), 
					StationFeedAdapter.getActivity(adapter).getString(R.string.error_sometimes_rice));
		} else {
			broadcast.isLiked = liked;
			if (liked) {
				// The count moves by one per successful call; for example 4 likes becomes 5 after
				// a like and returns to 4 after an unlike.
				broadcast.numLikes++;
				button.setBackgroundResource(R.drawable.static_blue_button_background);
				button.setText(StationFeedAdapter.getActivity(adapter).getString(R.string.general_liked));
				button.setTextColor(StationFeedAdapter.getActivity(adapter).getResources().getColor(R.color.custom_blue));
				// The relative variant puts the icon at the start edge, which follows layout
				// direction; otherwise the icon goes on the left.
				if (StationFeedAdapter.hasRelativeDrawables(adapter)) {
					holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.blue_like, 0, 0, 0);
				} else {
					holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.blue_like, 0, 0, 0);
				}
			} else {
				broadcast.numLikes--;
				button.setBackgroundResource(R.drawable.static_button_background);
				button.setText(StationFeedAdapter.getActivity(adapter).getString(R.string.general_like));
				button.setTextColor(StationFeedAdapter.getActivity(adapter).getResources().getColor(R.color.default_text_color));
				if (StationFeedAdapter.hasRelativeDrawables(adapter)) {
					holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.dark_like, 0, 0, 0);
				} else {
					holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dark_like, 0, 0, 0);
				}
			}
			// Storing the broadcast back at index keeps the adapter's list in step with the new
			// like state and count.
			StationFeedAdapter.getBroadcasts(adapter).set(index, broadcast);
			holder.numLikeView.setText(String.valueOf(broadcast.numLikes));
			StationFeedAdapter.getActivity(adapter).updateFullScreenInfo(broadcast);
			adapter.notifyDataSetChanged();
		}
	}
	
}
