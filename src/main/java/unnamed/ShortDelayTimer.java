/*
 * Five-second countdown whose only effect is to mark RecordService cancelable when it finishes;
 * its single tick does nothing.
 */
package unnamed;

import android.os.CountDownTimer;

import com.solrimex.services.RecordService;

public final class ShortDelayTimer extends CountDownTimer {

   final RecordService service;

   public ShortDelayTimer(final RecordService service) {
      super(5000L, 5000L);
      this.service = service;
   }

   public final void onTick(long millisUntilFinished) {}

   public final void onFinish() {
      RecordService.markCancelable(service);
   }
}
