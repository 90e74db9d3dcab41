package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.solrimex.fragments.SetUserNameFragment;

import java.util.regex.Pattern;

/**
 * Limits user name input to letters, digits, dot, underscore and hyphen.
 */
public final class UsernameInputFilter implements InputFilter {
  final SetUserNameFragment fragment;

  public UsernameInputFilter(SetUserNameFragment instance){
    fragment = instance;
  }
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    String character;

    // One bad character rejects the whole insert, so pasting "ab c" adds nothing.
    for(int index = start; index < end; ++index) {
      character = String.valueOf(source.charAt(index));
      // drop the whole input if any character is outside the allowed set
      if(!Pattern.compile("[a-zA-Z0-9._-]").matcher(character).matches()) {
        return "";
      }
    }

    // null keeps the input unchanged
    return null;
  }
}
