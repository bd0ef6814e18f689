/*
 * Builds an AlertDialog around a single-line EditText with OK and Cancel buttons. show must run
 * before the OK listener is attached, because AlertDialog creates its buttons only on show. Cancel
 * keeps the default behaviour and closes the dialog without asking the validator.
 */
package com.weldator.apps.kuphoto.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.weldator.apps.kuphoto.R;

/**
 * Dialog with one text field. OK hands the text to the validator and closes the dialog only when
 * it accepts the text.
 */
public class TextInputDialog implements View.OnClickListener {
    private final AlertDialog dialog;
    private final EditText input;
    private final InputValidator validator;

    public TextInputDialog(Context context, String title, String text, String hint, InputValidator validator) {
        this.validator = validator;
        input = new EditText(context);
        input.setSingleLine(true);
        input.setText(text);
        input.setHint(hint);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.button_ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public void show() {
        dialog.show();
        // Replaces the button's own handler, which would close the dialog on every click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The validator sees the text exactly as typed, with nothing trimmed.
        if (validator.onNameEntered(input.getText().toString())) {
            dialog.dismiss();
        }
    }
}
