/*
 * Four-second timer that CountersAnimationListener starts after the comment counter fades in; when
 * it ends, it calls BaseActivity.resetActionBarHidden on the activity reached through the
 * listener's parent runnable.
 */
package unnamed;

import android.os.CountDownTimer;

import com.solrimex.base.BaseActivity;

final class AutoHideTimer extends CountDownTimer {
   final CountersAnimationListener listener;

   AutoHideTimer(CountersAnimationListener listener) {
      super(4000L, 4000L);
      this.listener = listener;
   }

   @Override
   public final void onFinish() {
      BaseActivity.resetActionBarHidden(this.listener.parent.activity);
   }

   @Override
   public final void onTick(long l) {}
}
