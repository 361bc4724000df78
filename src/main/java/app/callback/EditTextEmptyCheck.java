/*
 * Reports whether a Material text field is empty or holds only whitespace, by trimming its text.
 */
package app.callback;

import com.google.android.material.textfield.TextInputEditText;

public final class EditTextEmptyCheck {
  public static boolean isBlank(TextInputEditText textInputEditText) {
    return textInputEditText.getText().toString().trim().isEmpty();
  }
}
