/*
 * Turns hardware media-button presses into playback commands for StreamService. Each handled key
 * becomes an intent carrying "PLAY_PAUSE", "PLAY_NEXT" or "PLAY_PREVIOUS" as its action, sent with
 * startService.
 */
package com.solrimex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.solrimex.services.StreamService;

public class MediaButtonBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = MediaButtonBroadcastReceiver.class
			.getSimpleName();

	public MediaButtonBroadcastReceiver() {
		super();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
			KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			// A press delivers a key-down and then a key-up event. Returning on anything but
			// ACTION_DOWN means each press sends one command instead of two.
			if (event.getAction() != KeyEvent.ACTION_DOWN)
				return;

			// Only play/pause, next and previous are mapped; any other key code falls through the
			// switch and sends nothing.
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				Intent intentMediaButton = new Intent(context, StreamService.class);
				intentMediaButton.setAction("PLAY_PAUSE");
				context.startService(intentMediaButton);
				break;
			 case KeyEvent.KEYCODE_MEDIA_NEXT:
		         Intent intentMediaNext = new Intent(context, StreamService.class);
		         intentMediaNext.setAction("PLAY_NEXT");
		         context.startService(intentMediaNext);
		         break;
		     case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
		         Intent intentMediaPrevious = new Intent(context, StreamService.class);
		         intentMediaPrevious.setAction("PLAY_PREVIOUS");
		         context.startService(intentMediaPrevious);
				break;
			}
		}
	}
}
