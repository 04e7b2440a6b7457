/*
 * Holds one shared SuppressionHelper, a JvmSuppressionHelper created on first use.
 */
package app.util

import app.platform.JvmSuppressionHelper

internal object RandomHolder {
    @JvmField
    internal val instance: SuppressionHelper = JvmSuppressionHelper()
}
