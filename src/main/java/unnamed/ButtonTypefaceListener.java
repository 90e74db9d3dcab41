/*
 * Once an AlertDialog is shown, gives its positive and negative buttons the roboto_regular.ttf
 * typeface that DisplayUtils loads for the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solrimex.base.BaseActivity;
import com.solrimex.utils.DisplayUtils;

/**
 * This runs from onShow because an AlertDialog's buttons can only be fetched after the dialog has
 * been created.
 */
public final class ButtonTypefaceListener implements DialogInterface.OnShowListener {
   final BaseActivity activity;
   final AlertDialog dialog;

   public ButtonTypefaceListener(BaseActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // Both buttons must be
      // present on the dialog.
      this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(DisplayUtils.getTypeface(this.activity, "roboto_regular.ttf"));
      this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(DisplayUtils.getTypeface(this.activity, "roboto_regular.ttf"));
   }
}
