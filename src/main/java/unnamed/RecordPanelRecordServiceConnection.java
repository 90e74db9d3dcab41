/*
 * Binds the activity to RecordService. On connect it stores the service and sets mRecordBound,
 * then shows the record panel if the activity reports that it is recording and hides it otherwise.
 * On disconnect it only clears the bound flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.solrimex.base.BaseActivity;
import com.solrimex.services.RecordService;
import com.solrimex.services.RecordService$LocalBinder;

public final class RecordPanelRecordServiceConnection implements ServiceConnection {
   final BaseActivity activity;

   public RecordPanelRecordServiceConnection(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder service) {
      RecordService$LocalBinder binder = (RecordService$LocalBinder)service;
      this.activity.mRecordService = binder.getService();
      this.activity.mRecordBound = true;
      Log.d(BaseActivity.class.getSimpleName(), "Record Service Connected");
      if(this.activity.isRecording()) {
         this.activity.showRecordSlidePanel();
      } else {
         this.activity.hideRecordSlidePanel();
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      // mRecordService keeps its last reference after disconnect, so mRecordBound is what tells
      // callers whether the service is connected.
      this.activity.mRecordBound = false;
      Log.d(BaseActivity.class.getSimpleName(), "Record Service Disconnected");
   }
}
