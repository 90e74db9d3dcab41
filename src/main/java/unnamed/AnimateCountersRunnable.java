/*
 * Fades the comment and like counters of a BaseActivity in or out over the platform's short
 * animation time. When each fade ends, its own listener sets that view's final visibility.
 */
package unnamed;

import android.view.View;

import com.solrimex.base.BaseActivity;

public final class AnimateCountersRunnable implements Runnable {
   final BaseActivity activity;
   final boolean visible;

   public AnimateCountersRunnable(BaseActivity activity, boolean visible) {
      this.activity = activity;
      this.visible = visible;
   }

   @Override
   public final void run() {
      int duration = this.activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
      // A view must be visible for its fade-in to show, so both are shown first; after a fade-out
      // the end listeners hide them again.
      this.activity.mNumCommentView.setVisibility(View.VISIBLE);
      this.activity.mNumLikeView.setVisibility(View.VISIBLE);
      this.activity.mNumCommentView.animate().setDuration((long)duration).alpha(this.visible?1.0F:0.0F).setListener(new CountersAnimationListener(this));
      this.activity.mNumLikeView.animate().setDuration((long)duration).alpha(this.visible?1.0F:0.0F).setListener(new LikeVisibilityListener(this));
   }
}
