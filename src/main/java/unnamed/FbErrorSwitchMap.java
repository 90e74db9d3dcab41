/*
 * Table that maps each FbManager.FBError ordinal to a case number, GENERAL 1 through CANCEL 4, for
 * switching over those errors.
 */
package unnamed;

import com.solrimex.managers.FbManager;

// Maps FbManager.FBError constants to switch case indices.
public final class FbErrorSwitchMap {
	/**
	 * The array is sized to the enum's constant count at run time. Slots not assigned below stay
	 * 0.
	 */
	public static final int[] $SwitchMap$com$solrimex$managers$FbManager$FBError = new int[FbManager.FBError.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time skips only its own
		// entry.
		try {
			$SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.GENERAL.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.NO_CONNECTION.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.NO_PERMISSION.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.CANCEL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}
}
