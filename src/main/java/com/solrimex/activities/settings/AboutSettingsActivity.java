package com.solrimex.activities.settings;

import android.app.Activity;

/**
 * About screen opened from the settings list. No layout or resource of this version describes its
 * contents, so it shows an empty screen.
 */
public class AboutSettingsActivity extends Activity {
}
