/*
 * Handles the server's answer to a like or unlike request for one feed row. On failure it logs the
 * exception and shows a string resource as a toast, leaving the broadcast and the row unchanged.
 * On success it sets isLiked to the requested state, moves numLikes by one and restyles the row's
 * like button. It then writes the broadcast back into the adapter at the captured position,
 * refreshes the count text and the activity's full-screen info, and redraws the list.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.adapters.BroadcastFeedAdapter;
import com.solrimex.adapters.BroadcastFeedAdapter$ViewHolder;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class BroadcastLikeCallback implements FutureCallback {
   final BroadcastFeedAdapter adapter;
   final Broadcast broadcast;
   /**
    * The requested state: true for a like request and false for an unlike. The toggle listener
    * chooses it when it creates this callback.
    */
   final boolean liked;
   final BroadcastFeedAdapter$ViewHolder holder;
   final int position;

   public BroadcastLikeCallback(BroadcastFeedAdapter adapter, Broadcast broadcast, boolean liked, BroadcastFeedAdapter$ViewHolder holder, int position) {
      this.adapter = adapter;
      this.broadcast = broadcast;
      this.liked = liked;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onCompleted(Exception exception, Object result) {
      if(exception != null) {
         Crashlytics.log(Log.ERROR, "Broadcast Like", exception.toString());
         DisplayUtils.showToastOnUIThread(BroadcastFeedAdapter.getActivity(adapter), BroadcastFeedAdapter.getActivity(adapter).getString(2131623993));
      }
      else {
         this.broadcast.isLiked = this.liked;
         if(!this.liked) {
            // For example, a confirmed unlike turns numLikes 5 into 4, and a confirmed like in the
            // other branch turns 5 into 6.
            this.broadcast.numLikes = this.broadcast.numLikes - 1;
            this.holder.likeButton.setBackgroundResource(2130837570);
            this.holder.likeButton.setTextColor(BroadcastFeedAdapter.getActivity(adapter).getResources().getColor(2131296303));
            this.holder.likeButton.setText(BroadcastFeedAdapter.getActivity(adapter).getString(2131623953));
            // The adapter's flag picks either the start/end-relative drawable setter or the
            // left/right one. Both put the icon in the first slot.
            if(BroadcastFeedAdapter.isRelativeDrawablesSupported(adapter)) {
               this.holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(2130837556, 0, 0, 0);
            }
            else {
               this.holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2130837556, 0, 0, 0);
            }
         }
         else {
            this.broadcast.numLikes = this.broadcast.numLikes + 1;
            this.holder.likeButton.setBackgroundResource(2130837575);
            this.holder.likeButton.setText(BroadcastFeedAdapter.getActivity(adapter).getString(2131623975));
            this.holder.likeButton.setTextColor(BroadcastFeedAdapter.getActivity(adapter).getResources().getColor(2131296299));
            if(BroadcastFeedAdapter.isRelativeDrawablesSupported(adapter)) {
               this.holder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(2130837525, 0, 0, 0);
            }
            else {
               this.holder.likeButton.setCompoundDrawablesWithIntrinsicBounds(2130837525, 0, 0, 0);
            }
         }

         adapter.set(this.position, this.broadcast);
         this.holder.numLikeView.setText(String.valueOf(this.broadcast.numLikes));
         BroadcastFeedAdapter.getActivity(adapter).updateFullScreenInfo(this.broadcast);
         // The list is redrawn last, after the adapter already holds the updated broadcast at this
         // position.
         adapter.notifyDataSetChanged();
      }
   }
}
