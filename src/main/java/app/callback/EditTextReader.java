/*
 * Returns a Material text field's current text with leading and trailing whitespace trimmed.
 */
package app.callback;

import com.google.android.material.textfield.TextInputEditText;

public final class EditTextReader {
  public static String getTrimmedText(TextInputEditText textInputEditText) {
    return textInputEditText.getText().toString().trim();
  }
}
