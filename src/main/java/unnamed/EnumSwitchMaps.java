/*
 * Lookup tables that turn an enum constant's ordinal into a fixed case number, for switch
 * statements over FbManager.FBError and ContactsActivity$ContactsOption. Each array has one slot
 * per constant. The listed constants get 1 upward in the order written, and any other slot stays
 * 0.
 */
package unnamed;

import com.solrimex.activities.ContactsActivity;
import com.solrimex.activities.ContactsActivity$ContactsOption;
import com.solrimex.managers.FbManager;

public final class EnumSwitchMaps {

    public static final int[] $SwitchMap$com$solrimex$managers$FbManager$FBError =
            new int[FbManager.FBError.values().length];
    public static final int[] $SwitchMap$com$solrimex$activities$ContactsActivity$ContactsOption;

    static {
        // Each entry sits in its own try. A constant missing from the loaded enum raises
        // NoSuchFieldError, which is swallowed, leaving that slot 0 and the remaining entries
        // filled.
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
        // Device, Twitter and Facebook map to 1, 2 and 3 whatever their ordinals are, so a
        // reordered enum still reaches the same case.
        $SwitchMap$com$solrimex$activities$ContactsActivity$ContactsOption =
                new int[ContactsActivity$ContactsOption.values().length];
        try {
            $SwitchMap$com$solrimex$activities$ContactsActivity$ContactsOption[ContactsActivity$ContactsOption.Device.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$solrimex$activities$ContactsActivity$ContactsOption[ContactsActivity$ContactsOption.Twitter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$solrimex$activities$ContactsActivity$ContactsOption[ContactsActivity$ContactsOption.Facebook.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
