/*
 * Finishes the comment counter's fade from AnimateCountersRunnable. After a fade-in, it also
 * replaces the activity's shared countdown timer with a new AutoHideTimer.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.solrimex.base.BaseActivity;

final class CountersAnimationListener extends AnimatorListenerAdapter {
   final AnimateCountersRunnable parent;

   CountersAnimationListener(AnimateCountersRunnable parent) {
      this.parent = parent;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      // The view is set to GONE after a fade-out, so the hidden counter takes no layout space.
      this.parent.activity.mNumCommentView.setVisibility(this.parent.visible ? View.VISIBLE : View.GONE);
      if(this.parent.visible) {
         // restart the timer that runs once the counters have been shown for a while
         if(BaseActivity.getCountDownTimer(this.parent.activity) != null) {
            // Cancelling the old timer first keeps only one timer alive, so a repeated fade-in
            // pushes the reset back by a full four seconds.
            BaseActivity.getCountDownTimer(this.parent.activity).cancel();
         }

         BaseActivity.setCountDownTimer(this.parent.activity, new AutoHideTimer(this));
         BaseActivity.getCountDownTimer(this.parent.activity).start();
      }

   }
}
