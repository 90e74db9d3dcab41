/*
 * Builds a lookup table from each ContactSourceType constant's ordinal to a fixed case number:
 * Device to 1, Twitter to 2 and Facebook to 3.
 */
package unnamed;

public final class ShareTypeMap {
    // Maps ContactSourceType ordinals to the case numbers used in switch statements
    public static final int[] $SwitchMap$unnamed$ShareType = new int[ContactSourceType.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            $SwitchMap$unnamed$ShareType[ContactSourceType.Device.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ShareType[ContactSourceType.Twitter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ShareType[ContactSourceType.Facebook.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
