/*
 * Rejects any inserted text made only of whitespace by replacing it with an empty string;
 * returning null accepts all other input unchanged.
 */
package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                     int dend) {
        return source != null && StringsKt.isBlank(source) ? "" : null;
    }
}
