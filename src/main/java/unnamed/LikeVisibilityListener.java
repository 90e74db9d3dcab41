/*
 * Ends the like counter's fade from AnimateCountersRunnable by leaving the view VISIBLE after a
 * fade-in or GONE after a fade-out. Unlike the comment counter's listener, it starts no timer.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LikeVisibilityListener extends AnimatorListenerAdapter {
   final AnimateCountersRunnable parent;

   LikeVisibilityListener(AnimateCountersRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      byte visibility;
      if(parent.visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }
      parent.activity.mNumLikeView.setVisibility(visibility);
   }
}
