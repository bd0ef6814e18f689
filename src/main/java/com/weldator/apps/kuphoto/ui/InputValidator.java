/*
 * A single check that decides whether the typed text is accepted.
 */
package com.weldator.apps.kuphoto.ui;

/**
 * Checks the text entered in a TextInputDialog; returning false keeps the dialog open.
 */
public interface InputValidator {
    boolean onNameEntered(String text);
}
