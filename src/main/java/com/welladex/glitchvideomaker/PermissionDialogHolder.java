/*
 * Keeps the settings dialog in a static field so later denials can check whether it is already
 * showing.
 */
package com.welladex.glitchvideomaker;

import androidx.appcompat.app.AlertDialog;

public class PermissionDialogHolder {
    public static AlertDialog permissionDialog;
}
