/*
 * Updates the broadcast name counter on each text change to show the current length over the
 * configured maximum. For example, 12 characters against a limit of 50 display as 12/50. It only
 * displays the count; no length is enforced here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.solrimex.R;
import com.solrimex.base.BaseBroadcastActivity;

public final class CounterTextWatcher implements TextWatcher {

    final BaseBroadcastActivity activity;

    public CounterTextWatcher(final BaseBroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.mTextCounterView.setText(s.length() + "/" + activity.getResources().getInteger(R.integer.broadcast_name_max_chars));
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
