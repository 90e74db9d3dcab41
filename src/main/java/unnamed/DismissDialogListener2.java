package unnamed;

import android.content.DialogInterface;

import com.solrimex.base.BaseActivity;

/**
 * Click handler that only closes the dialog; the activity reference is not used.
 */
public final class DismissDialogListener2 implements DialogInterface.OnClickListener {
   final BaseActivity activity;

   public DismissDialogListener2(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
