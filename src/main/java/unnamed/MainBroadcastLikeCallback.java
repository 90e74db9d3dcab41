/*
 * Applies the result of a like or unlike request to a broadcast and its like button. On error it
 * logs and, if the fragment is attached, shows a server_error toast, leaving the broadcast
 * untouched. On success it sets isLiked and moves numLikes by one. When attached, it also restyles
 * the button, shows the new count and passes the broadcast to the host activity's
 * updateFullScreenInfo.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.R;
import com.solrimex.base.BaseActivity;
import com.solrimex.fragments.MainBroadcastFragment;
import com.solrimex.fragments.MainBroadcastFragment$ViewHolder;
import com.solrimex.network.gsonmodel.Broadcast;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;

public final class MainBroadcastLikeCallback implements FutureCallback {
    final Broadcast broadcast;
    final MainBroadcastFragment fragment;
    final boolean liked;
    final MainBroadcastFragment$ViewHolder viewHolder;

    public MainBroadcastLikeCallback(MainBroadcastFragment fragment, Broadcast broadcast, boolean liked, MainBroadcastFragment$ViewHolder viewHolder) {
        this.fragment = fragment;
        this.broadcast = broadcast;
        this.liked = liked;
        this.viewHolder = viewHolder;
    }

    public void onCompleted(Exception exception, Object result) {
        // Only a non-null exception counts as failure; the result is never examined.
        if (exception != null) {
            Crashlytics.log(Log.ERROR, "Broadcast Like", exception.toString());
            if (this.fragment.isAdded()) {
                DisplayUtils.showToastOnUIThread(this.fragment.getActivity(), this.fragment.getString(R.string.server_error));
            }
            return;
        }
        // Set before the attachment check, so the model stays in step even when the views are
        // gone.
        this.broadcast.isLiked = this.liked;
        if (!this.fragment.isAdded()) {
            // In the detached case, numLikes 4 becomes 5 on a like or 3 on an unlike, with no view
            // updates.
            this.broadcast.numLikes += this.liked ? 1 : -1;
            return;
        }
        if (this.liked) {
            this.broadcast.numLikes++;
            this.viewHolder.likeButton.setBackgroundResource(R.drawable.custom_accent_button);
            this.viewHolder.likeButton.setText(this.fragment.getString(R.string.liked));
            this.viewHolder.likeButton.setTextColor(this.fragment.getResources().getColor(2131296299));
            // Relative (start-side) compound drawables exist from API 17 on; older versions fall
            // back to the left-side call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.viewHolder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_action_like_selected, 0, 0, 0);
            } else {
                this.viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like_selected, 0, 0, 0);
            }
        } else {
            this.broadcast.numLikes--;
            this.viewHolder.likeButton.setBackgroundResource(R.drawable.custom_button);
            this.viewHolder.likeButton.setTextColor(this.fragment.getResources().getColor(2131296303));
            this.viewHolder.likeButton.setText(this.fragment.getString(R.string.like));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                this.viewHolder.likeButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_action_like, 0, 0, 0);
            } else {
                this.viewHolder.likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_like, 0, 0, 0);
            }
        }
        // The count is written after the branch has already stepped numLikes, so a like on 4 shows
        // "5".
        this.viewHolder.numLikeView.setText(String.valueOf(this.broadcast.numLikes));
        ((BaseActivity) this.fragment.getActivity()).updateFullScreenInfo(this.broadcast);
    }
}
