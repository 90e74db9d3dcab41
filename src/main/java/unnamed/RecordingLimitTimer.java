/*
 * One-hour countdown for RecordService that broadcasts "recording_limit" when it expires; its
 * ticks do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.CountDownTimer;

import com.solrimex.services.RecordService;

public final class RecordingLimitTimer extends CountDownTimer {

   final RecordService service;

   public RecordingLimitTimer(final RecordService service) {
      // 3600000 ms is 60 minutes in total, and 1800000 ms gives a tick every 30 minutes.
      super(3600000L, 1800000L);
      this.service = service;
   }

   public final void onTick(long millisUntilFinished) {}

   public final void onFinish() {
      Intent recordLimitIntent = new Intent();
      recordLimitIntent.setAction("recording_limit");
      service.sendBroadcast(recordLimitIntent);
   }
}
