/*
 * Registers with Google Cloud Messaging on a background thread, then sends the id to the server
 * from onPostExecute. The id travels through activity.mRegid, not through the task's return value.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.solrimex.base.BaseActivity;

import java.io.IOException;

public final class RegisterGcmTask extends AsyncTask {
   final BaseActivity activity;

   public RegisterGcmTask(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   protected final Object doInBackground(Object[] objects) {
      return this.registerGcm();
   }

   @Override
   protected final void onPostExecute(Object o) {
      // A null or empty mRegid sends nothing. A failed registration leaves any earlier value in
      // place.
      if(!TextUtils.isEmpty(this.activity.mRegid)) {
         BaseActivity.sendGcmIdToServer(this.activity, this.activity.mRegid);
      }

   }

   private String registerGcm() {
      try {
         if(this.activity.mGcm == null) {
            // The GoogleCloudMessaging instance is created once and then cached on the activity.
            this.activity.mGcm = GoogleCloudMessaging.getInstance(this.activity);
         }

         this.activity.mRegid = this.activity.mGcm.register("YOUR_GCM_SENDER_ID");
      } catch (IOException e) {
         Log.d(BaseActivity.getLogTag(), "Error :" + e.getMessage());
         Crashlytics.log(Log.ERROR, "Save GCM ID", e.getMessage());
      }

      return "";
   }
}
