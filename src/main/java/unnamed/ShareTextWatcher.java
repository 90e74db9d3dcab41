/*
 * Keeps the share fragment's counter showing how many characters remain, recomputed on every text
 * change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrimex.activities.ShareActivity;

public final class ShareTextWatcher implements TextWatcher {
    final ShareActivity.ShareFragment fragment;

    public ShareTextWatcher(ShareActivity.ShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining is the max length minus the current length; for example, a max of 140 with 150
        // typed shows -10, so the counter can go negative.
        this.fragment.mTextCounter.setText(new Integer(ShareActivity.ShareFragment.getMaxLength(this.fragment) - s.length()).toString());
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
