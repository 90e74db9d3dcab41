package com.solrimex.activities.settings;

import android.app.Activity;

/**
 * Notification settings screen opened from the settings list. No layout or preference resource of
 * this version describes its contents, so it shows an empty screen.
 */
public class NotificationSettingsActivity extends Activity {
}
