/*
 * Updates a "typed/max" character counter on every text change, reading the maximum from the
 * about_length integer resource each time.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrimex.R;
import com.solrimex.fragments.ProfileInfoFragment;

public final class CommentTextWatcher implements TextWatcher {
    final ProfileInfoFragment fragment;

    public CommentTextWatcher(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // charSequence holds the full new text, so 12 characters with an about_length of 160 shows
        // "12/160".
        this.fragment.mTextCounterView.setText(charSequence.length() + "/" + this.fragment.getResources().getInteger(R.integer.about_length));
    }

    public void afterTextChanged(Editable editable) {
    }
}
