/*
 * Bridges a click on a custom dialog button to a standard DialogInterface listener. It passes the
 * builder's dialog and the button id fixed at construction, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.solrimex.ui.CustomDialogBuilder;

public final class DialogButtonClickListener implements View.OnClickListener {
   final CustomDialogBuilder builder;
   final DialogInterface.OnClickListener listener;
   final int which;

   public DialogButtonClickListener(final CustomDialogBuilder builder, final DialogInterface.OnClickListener listener, final int which) {
        super();

        this.builder = builder;
        this.listener = listener;
        this.which = which;
   }

   public final void onClick(View view) {
      // The listener runs before dismiss, so it still sees the dialog open.
      this.listener.onClick(CustomDialogBuilder.getDialog(builder), this.which);
      CustomDialogBuilder.getDialog(builder).dismiss();
   }
}
