/*
 * Holds only the shared permission request code, 124.
 */
package com.belmetix.virasat.utils

object PermissionUtilityUpdated {
    const val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124
}
