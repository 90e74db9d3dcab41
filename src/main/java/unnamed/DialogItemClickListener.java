/*
 * Forwards an item click in a custom dialog list to a DialogInterface listener, passing the item's
 * position as the which argument. Unlike the button listener, it leaves the dialog open.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.solrimex.ui.CustomDialogBuilder;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

   final CustomDialogBuilder builder;
   final DialogInterface.OnClickListener listener;

   public DialogItemClickListener(final CustomDialogBuilder builder, final DialogInterface.OnClickListener listener) {
        this.builder = builder;
        this.listener = listener;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.listener.onClick(CustomDialogBuilder.getDialog(builder), position);
   }
}
