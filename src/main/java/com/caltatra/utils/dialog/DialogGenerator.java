/*
 * Contract for dialogs that can be shown, refreshed with new content and dismissed.
 */
package com.caltatra.utils.dialog;

public interface DialogGenerator {
    void show();

    void refresh();

    void dismiss();
}
