package unnamed;

public final class ShareTypeMap {
    // Maps ShareType ordinals to the case numbers used in switch statements
    public static final int[] $SwitchMap$unnamed$ShareType = new int[ShareType.values().length];

    static {
        // Each entry is set on its own, so a constant missing at run time leaves its slot 0
        // instead of stopping class loading.
        try {
            $SwitchMap$unnamed$ShareType[ShareType.Device.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ShareType[ShareType.Twitter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ShareType[ShareType.Facebook.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
