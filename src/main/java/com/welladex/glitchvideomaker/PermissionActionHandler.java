/*
 * Declares no methods. Its holders cast it to PermissionSettingsHandler.
 */
package com.welladex.glitchvideomaker;

public interface PermissionActionHandler {
}
