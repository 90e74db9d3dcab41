package unnamed;

/**
 * The states StreamService moves through while playing a broadcast.
 */
public final class PlaybackState {

    public static final int STOPPED = 0;
    public static final int PREPARING = 1;
    public static final int PREPARED = 2;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int COMPLETED = 5;

    private PlaybackState() {
    }
}
