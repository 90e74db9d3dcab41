/*
 * Tells the user the outcome of a broadcast report with a toast. There is one message for a
 * transport error, which is also logged to Crashlytics, one for status 200 and another for any
 * other status.
 */
package unnamed;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.solrimex.base.BaseActivity;
import com.solrimex.utils.DisplayUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

public final class ReportBroadcastCallback implements FutureCallback {
   final BaseActivity activity;

   public ReportBroadcastCallback(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCompleted(Exception e, Object object) {
      Response response = (Response)object;
      if(e != null) {
         DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131623993));
         Crashlytics.log(Log.ERROR, "BaseActivity - Report Broadcast", e.toString());
      } else {
         int responseCode = response.getHeaders().getResponseCode();
         // Only exactly 200 counts as success; for example, 201 shows the other-status message.
         if(responseCode == 200) {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131624003));
         } else {
            DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131624143));
         }

      }
   }
}
