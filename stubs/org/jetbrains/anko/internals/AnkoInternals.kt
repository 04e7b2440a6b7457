// Small working replacement of Anko's AnkoInternals (org.jetbrains.anko.internals): the Intent builder behind intentFor.
package org.jetbrains.anko.internals

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.AnkoException

object AnkoInternals {
    /** An Intent for the class with the extras given (String, Int, Long, Boolean, Parcelable, Serializable). */
    @JvmStatic
    fun <T> createIntent(ctx: Context, clazz: Class<out T>, params: Array<out Pair<String, Any?>>): Intent =
        Intent(ctx, clazz).apply {
            params.forEach { (key, value) ->
                when (value) {
                    null -> putExtra(key, null as String?)
                    is String -> putExtra(key, value)
                    is Int -> putExtra(key, value)
                    is Long -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                    is android.os.Parcelable -> putExtra(key, value)
                    is java.io.Serializable -> putExtra(key, value)
                    else -> throw AnkoException("Intent extra $key has wrong type ${value.javaClass.name}")
                }
            }
        }
}
