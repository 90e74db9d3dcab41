/*
 * Turns playback and recording events, told apart by the intent's action string, into updates of
 * the BaseActivity's playback and record panels. Paused and completed events reset the play
 * buttons and stop the seekbar updater, and playing and resumed events start it. Preparing,
 * prepared, stopped and error events set button state and progress. Update-UI and play-next events
 * keep the full-screen pager in step with the stream service's queue, and no-connection and
 * recording-limit events stop recording. The seekbar updater, its handler and mIsRunning are
 * shared with the seekbar listener; starting or stopping always checks that flag, which keeps at
 * most one updater posted.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.analytics.tracking.android.MapBuilder;
import com.solrimex.SolrimexApplication;
import com.solrimex.adapters.FullScreenPlayPagerAdapter;
import com.solrimex.base.BaseActivity;
import com.solrimex.utils.DisplayUtils;
import com.solrimex.utils.TimeUtils;

public final class PlaybackBroadcastReceiver extends BroadcastReceiver {
   final BaseActivity activity;

   public PlaybackBroadcastReceiver(BaseActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      // Every intent delivered here needs an action, because equals is called on it directly.
      String action = intent.getAction();
      // While mSlidingUpPanelLayout is null, every action is ignored, the recording ones included.
      if(this.activity.mSlidingUpPanelLayout != null) {
         // Paused and completed are tested first, then playing and resumed, then each remaining
         // action in turn; an unknown action changes nothing.
         if(!action.equals("COMPLETED") && !action.equals("PAUSED")) {
            if(!action.equals("PLAYING") && !action.equals("RESUMED")) {
               if(action.equals("PREPARED")) {
                  // Prepared only re-enables the two play buttons that preparing disabled.
                  this.activity.mPlayBtn.setClickable(true);
                  this.activity.mFullScreenPlayBtn.setClickable(true);
               } else if(action.equals("PREPARING")) {
                  // Preparing resets playback info, sets both button images and disables the
                  // buttons until PREPARED arrives. It also shows the playback panel in place of
                  // the record panel.
                  this.activity.initPlaybackInfo();
                  this.activity.mFullScreenPlayBtn.setImageResource(2130837921);
                  this.activity.mPlayBtn.setImageResource(2130838008);
                  this.activity.mPlayBtn.setClickable(false);
                  // The queue position is stored first because the pager reads it back two lines
                  // later.
                  BaseActivity.setQueuePosition(this.activity, this.activity.mStreamService.getCurrentQueuePos());
                  this.activity.mSlidingUpPanelLayout.showPanel();
                  this.activity.mFullscreenViewPager.setCurrentItem(BaseActivity.getQueuePosition(this.activity));
                  this.activity.mFullScreenPlayBtn.setClickable(false);
                  this.activity.mRecordContainer.setVisibility(View.GONE);
                  this.activity.mPlaybackContainer.setVisibility(View.VISIBLE);
               } else if(action.equals("STOPPED")) {
                  // Stopped zeroes the seekbar and the elapsed label and clears mUserSeek. It
                  // removes the updater only when mIsRunning says one is posted.
                  this.activity.mPlaybackSeekbar.setProgress(0);
                  this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0L));
                  this.activity.mUserSeek = false;
                  if(this.activity.mIsRunning) {
                     BaseActivity.getHandler(this.activity).removeCallbacks(BaseActivity.getSeekbarUpdater(this.activity));
                     this.activity.mIsRunning = false;
                  }
               } else if(action.equals("ERROR")) {
                  // Error sets the button images, re-enables both buttons and zeroes progress.
                  // Unlike stopped, mUserSeek is cleared only when the updater was running.
                  this.activity.mFullScreenPlayBtn.setImageResource(2130837922);
                  this.activity.mPlayBtn.setImageResource(2130838009);
                  this.activity.mPlayBtn.setClickable(true);
                  this.activity.mFullScreenPlayBtn.setClickable(true);
                  this.activity.mPlaybackSeekbar.setProgress(0);
                  this.activity.mCurrentDurationView.setText(TimeUtils.formatRecordDuration(0L));
                  if(this.activity.mIsRunning) {
                     BaseActivity.getHandler(this.activity).removeCallbacks(BaseActivity.getSeekbarUpdater(this.activity));
                     this.activity.mIsRunning = false;
                     this.activity.mUserSeek = false;
                  }
               } else if(action.equals("UPDATE_UI")) {
                  // Update-UI builds the full-screen adapter from the service's queue on first
                  // use; later events pass the queue to add instead of replacing the adapter.
                  BaseActivity.setQueuePosition(this.activity, this.activity.mStreamService.getCurrentQueuePos());
                  // On creation, the listener and station user are set before setAdapter attaches
                  // the adapter. For a station, the station user is refreshed on every event.
                  if(BaseActivity.getFullScreenAdapter(this.activity) == null) {
                     BaseActivity.setFullScreenAdapter(this.activity, new FullScreenPlayPagerAdapter(this.activity, this.activity.mStreamService.getBroadcastQueue()));
                     BaseActivity.getFullScreenAdapter(this.activity).setListener(this.activity);
                     if(this.activity.mStreamService.isPlayingStation()) {
                        BaseActivity.getFullScreenAdapter(this.activity).setStationUser(this.activity.mStreamService.getCurrentBroadcastUser());
                     }

                     this.activity.mFullscreenViewPager.setAdapter(BaseActivity.getFullScreenAdapter(this.activity));
                  } else {
                     if(this.activity.mStreamService.isPlayingStation()) {
                        BaseActivity.getFullScreenAdapter(this.activity).setStationUser(this.activity.mStreamService.getCurrentBroadcastUser());
                     }

                     BaseActivity.getFullScreenAdapter(this.activity).add(this.activity.mStreamService.getBroadcastQueue(), this.activity.mStreamService.isPlayingStation());
                  }

                  // The pager moves only when it is off the stored position. For example, page 2
                  // with queue position 3 jumps to 3, while page 3 makes no call.
                  if(this.activity.mFullscreenViewPager.getCurrentItem() != BaseActivity.getQueuePosition(this.activity)) {
                     this.activity.mFullscreenViewPager.setCurrentItem(BaseActivity.getQueuePosition(this.activity));
                  }
               } else if(action.equals("PLAY_NEXT")) {
                  // Play-next builds the adapter when it is missing, but never adds to an existing
                  // one. It always sets the current page.
                  BaseActivity.setQueuePosition(this.activity, this.activity.mStreamService.getCurrentQueuePos());
                  if(BaseActivity.getFullScreenAdapter(this.activity) == null) {
                     BaseActivity.setFullScreenAdapter(this.activity, new FullScreenPlayPagerAdapter(this.activity, this.activity.mStreamService.getBroadcastQueue()));
                     BaseActivity.getFullScreenAdapter(this.activity).setListener(this.activity);
                     if(this.activity.mStreamService.isPlayingStation()) {
                        BaseActivity.getFullScreenAdapter(this.activity).setStationUser(this.activity.mStreamService.getCurrentBroadcastUser());
                     }

                     this.activity.mFullscreenViewPager.setAdapter(BaseActivity.getFullScreenAdapter(this.activity));
                  }

                  this.activity.mFullscreenViewPager.setCurrentItem(BaseActivity.getQueuePosition(this.activity));
               } else if(action.equals("no_connection")) {
                  // No-connection resets the record hint, stops recording, hides the record panel
                  // and shows a toast.
                  BaseActivity.resetRecordHintShown(this.activity);
                  this.activity.mRecordService.stopRecording();
                  this.activity.hideRecordSlidePanel();
                  DisplayUtils.showToastOnUIThread(this.activity, this.activity.getString(2131624148));
                  // The event reads getCurrentBroadcast after stopRecording, so the service must
                  // still hold that broadcast once stopped.
                  this.activity.mEasyTracker.send(MapBuilder.createEvent("app_action", "created_broadcast", "" + this.activity.mRecordService.getCurrentBroadcast().id, (Long)null).build());
               } else if(action.equals("recording_limit")) {
                  // Recording-limit does the same stop and hide, then opens the local broadcast
                  // list after a 250 ms delay.
                  BaseActivity.resetRecordHintShown(this.activity);
                  this.activity.mRecordService.stopRecording();
                  this.activity.hideRecordSlidePanel();
                  (new Handler()).postDelayed(new StartLocalBroadcastListRunnable(this), 250L);
               }
            } else {
               // The updater starts only if none is posted and the service reports a positive
               // duration; a duration of 0 leaves it off.
               if(!this.activity.mIsRunning && this.activity.mStreamService.getDuration() > 0) {
                  this.activity.mUserSeek = false;
                  BaseActivity.getHandler(this.activity).post(BaseActivity.getSeekbarUpdater(this.activity));
                  this.activity.mIsRunning = true;
               }

               // Only resumed swaps the button images; playing keeps the ones set when preparing
               // began.
               if(action.equals("RESUMED")) {
                  this.activity.mFullScreenPlayBtn.setImageResource(2130837921);
                  this.activity.mPlayBtn.setImageResource(2130838008);
               }

               // With the full-screen preference on, the panel expands on every playing or resumed
               // event.
               if(SolrimexApplication.getFullscreenPref()) {
                  this.activity.mSlidingUpPanelLayout.expandPanel();
               }
            }
         } else {
            // Paused and completed set the play-state images, clear mUserSeek and remove a posted
            // updater. Only completed also hides the playback panel.
            this.activity.mFullScreenPlayBtn.setImageResource(2130837922);
            this.activity.mPlayBtn.setImageResource(2130838009);
            this.activity.mUserSeek = false;
            if(this.activity.mIsRunning) {
               BaseActivity.getHandler(this.activity).removeCallbacks(BaseActivity.getSeekbarUpdater(this.activity));
               this.activity.mIsRunning = false;
            }

            if(action.equals("COMPLETED")) {
               this.activity.hidePlaybackSlidePanel();
            }
         }
      }

   }
}
