/*
 * UI-thread step of ShowOptionDialogTask: shows the stored fragment through the activity's
 * fragment manager under the tag broadcast_option_dialog.
 */
package unnamed;

final class ShowOptionDialogOnUiTask implements Runnable {

	final ShowOptionDialogTask outer;
	
	ShowOptionDialogOnUiTask(ShowOptionDialogTask outer) {
		this.outer = outer;
	}
	
	@Override
	public final void run() {
		outer.fragment.show(outer.activity.getFragmentManager(), "broadcast_option_dialog");
	}
	
}
