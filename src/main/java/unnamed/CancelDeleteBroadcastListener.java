/*
 * Dialog click handler that only dismisses the dialog; unlike ConfirmDeleteBroadcastListener, it
 * sends no delete request.
 */
package unnamed;

import android.content.DialogInterface;

import com.solrimex.base.BaseActivity;

public final class CancelDeleteBroadcastListener implements DialogInterface.OnClickListener {
   final BaseActivity activity;

   public CancelDeleteBroadcastListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
