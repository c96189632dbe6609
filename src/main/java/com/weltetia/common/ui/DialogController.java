/*
 * Builds an AlertDialog from texts set beforehand and routes both button clicks to the subclass's
 * onClick, which tells them apart by its which argument.
 */
package com.weltetia.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message dialog with up to two buttons; a subclass handles the clicks. Set the texts, init with the
 * activity, then show.
 */
public abstract class DialogController implements DialogInterface.OnClickListener {
    protected AlertDialog alertDialog;
    private String title;
    private String message;
    private String positiveButton;
    private String negativeButton;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
    }

    public void setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
    }

    public void init(Activity activity) {
        // Reads the fields at this moment, so texts set after init change nothing until init runs
        // again.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        // A null button text leaves that button out of the dialog.
        if (positiveButton != null) {
            builder.setPositiveButton(positiveButton, this);
        }
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton, this);
        }
        alertDialog = builder.create();
    }

    public void show() {
        // Before init there is no dialog, so show does nothing rather than fail.
        if (alertDialog != null) {
            alertDialog.show();
        }
    }
}
