package unnamed;

/**
 * The state RecordService starts in and returns to when it is destroyed.
 */
public final class RecordState {

    public static final int state_idle_old = 0;

    private RecordState() {
    }
}
