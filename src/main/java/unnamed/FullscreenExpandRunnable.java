/*
 * Task that the playback state receiver posts with a delay; when it runs, it expands the
 * sliding-up panel of the receiver's activity.
 */
package unnamed;

final class FullscreenExpandRunnable implements Runnable {
    final PlaybackStateReceiver receiver;

    FullscreenExpandRunnable(PlaybackStateReceiver playbackStateReceiver) {
        this.receiver = playbackStateReceiver;
    }

    @Override
    public final void run() {
        this.receiver.activity.mSlidingUpPanelLayout.expandPanel();
    }
}
