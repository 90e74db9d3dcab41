/*
 * Refreshes the RecordService notification once a second by reposting itself on the service's
 * handler after each run.
 */
package unnamed;

import com.solrimex.services.RecordService;

public final class PeriodicTickRunnable implements Runnable {

   final RecordService service;

   public PeriodicTickRunnable(final RecordService service) {
        this.service = service;
   }
   @Override public final void run() {
      RecordService.updateNotification(service);
      RecordService.getHandler(service).postDelayed(this, 1000L);
   }
}
