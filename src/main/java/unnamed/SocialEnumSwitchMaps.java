/*
 * Lookup tables from the ordinals of three social-login enums, FbManager's FBOption and FBError
 * and TwitterManager's TWOption, to small case numbers starting at 1, for use in switch
 * statements.
 */
package unnamed;

import com.solrimex.managers.FbManager;
import com.solrimex.managers.FbManager.FBError;
import com.solrimex.managers.FbManager.FBOption;
import com.solrimex.managers.TwitterManager;
import com.solrimex.managers.TwitterManager.TWOption;

public final class SocialEnumSwitchMaps {
    /**
     * Each array is sized to its enum's current value count, so every ordinal has a slot.
     */
    public static final int[] $SwitchMap$com$solrimex$managers$FbManager$FBOption = new int[FbManager.FBOption.values().length];

    public static final int[] $SwitchMap$com$solrimex$managers$FbManager$FBError;

    public static final int[] $SwitchMap$com$solrimex$managers$TwitterManager$TWOption;

    static {
        try {
            // Each entry is set inside its own try block. If a constant is absent at run time,
            // NoSuchFieldError is caught, its slot stays 0 and the remaining entries are still
            // filled.
            $SwitchMap$com$solrimex$managers$FbManager$FBOption[FbManager.FBOption.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$solrimex$managers$FbManager$FBOption[FbManager.FBOption.SIGNUP.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        // FBError maps GENERAL, NO_CONNECTION, NO_PERMISSION and CANCEL to 1 to 4, in that order.
        // A constant not listed keeps 0, which matches no numbered case.
        $SwitchMap$com$solrimex$managers$FbManager$FBError = new int[FbManager.FBError.values().length];
        try {
            $SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.GENERAL.ordinal()] = 1;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.NO_CONNECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.NO_PERMISSION.ordinal()] = 3;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$solrimex$managers$FbManager$FBError[FbManager.FBError.CANCEL.ordinal()] = 4;
        } catch (NoSuchFieldError e6) {
        }
        $SwitchMap$com$solrimex$managers$TwitterManager$TWOption = new int[TwitterManager.TWOption.values().length];
        try {
            $SwitchMap$com$solrimex$managers$TwitterManager$TWOption[TwitterManager.TWOption.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e7) {
        }
        try {
            $SwitchMap$com$solrimex$managers$TwitterManager$TWOption[TwitterManager.TWOption.SIGNUP.ordinal()] = 2;
        } catch (NoSuchFieldError e8) {
        }
    }
}
