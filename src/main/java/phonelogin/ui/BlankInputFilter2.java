/*
 * Rejects any insertion made only of whitespace, such as a typed space, by returning an empty
 * replacement; other text passes through unchanged.
 */
package phonelogin.ui;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class BlankInputFilter2 implements InputFilter {
    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        if (charSequence != null) {
            return StringsKt.isBlank(charSequence) ? "" : null;
        }
        return null;
    }
}
