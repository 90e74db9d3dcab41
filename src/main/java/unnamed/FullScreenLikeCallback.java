/*
 * Finishes a like or unlike request for a broadcast shown full screen. On success it updates the
 * broadcast's liked flag and like count, swaps the full-screen like button image and the counter
 * colour, and shows the new count. It then notifies mLikedListener when one is set.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.base.BaseActivity;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class FullScreenLikeCallback implements FutureCallback {
   final BaseActivity activity;
   final Broadcast broadcast;
   final boolean liked;

   public FullScreenLikeCallback(BaseActivity activity, Broadcast broadcast, boolean liked) {
      this.activity = activity;
      this.broadcast = broadcast;
      this.liked = liked;
   }

   @Override
   public final void onCompleted(Exception e, Object object) {
      if (e != null) {
         Crashlytics.log(Log.ERROR, "Broadcast Like", e.toString());
         // On failure the broadcast model and views are left unchanged; only a log entry and a
         // toast result.
         DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131623993));
      } else {
         this.broadcast.isLiked = this.liked;
         if(this.liked) {
            // The count changes by one locally rather than being reread. For example, 5 likes
            // becomes 6 on like and 4 on unlike.
            ++this.broadcast.numLikes;
            this.activity.mFullScreenLikeBtn.setImageResource(2130837916);
            this.activity.mNumLikeView.setTextColor(this.activity.getResources().getColor(2131296299));
         } else {
            --this.broadcast.numLikes;
            this.activity.mFullScreenLikeBtn.setImageResource(2130838002);
            this.activity.mNumLikeView.setTextColor(this.activity.getResources().getColor(2131296333));
         }

         this.activity.mNumLikeView.setText(String.valueOf(this.broadcast.numLikes));
         if(this.activity.mLikedListener != null) {
            this.activity.mLikedListener.onLiked();
         }

      }
   }
}
