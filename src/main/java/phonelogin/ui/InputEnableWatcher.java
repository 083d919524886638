/*
 * Keeps the title view of a PlPhoneInputBinding enabled only while the watched text is non-blank;
 * the other two watcher callbacks do nothing.
 */
package phonelogin.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class InputEnableWatcher implements TextWatcher {
    public final PlPhoneInputBinding binding;

    public InputEnableWatcher(PlPhoneInputBinding plPhoneInputBinding) {
        this.binding = plPhoneInputBinding;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Unit unit;
        String obj;
        // Unit serves as a marker: it stays null only when the editable or its text is null, which
        // then disables the title. For example, "   " disables it and "12" enables it.
        if (editable != null && (obj = editable.toString()) != null) {
            this.binding.tvPlTitle.setEnabled(true ^ StringsKt.isBlank(obj));
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            this.binding.tvPlTitle.setEnabled(false);
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
