/*
 * Attaches suppressed exceptions through reflection and creates Random instances, as an open base
 * whose methods subclasses can replace. SuppressedAccess looks up Throwable's addSuppressed and
 * getSuppressed once when it is first used; if addSuppressed is not found the field stays null and
 * addSuppressed does nothing.
 */
package app.util

import app.random.DefaultRandom
import java.lang.reflect.Method
import kotlin.random.Random

internal open class SuppressionHelper {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedAccess.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = DefaultRandom()

    object SuppressedAccess {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                // Only a method named addSuppressed with a single Throwable parameter is accepted.
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull {
                it.name == "getSuppressed"
            }
        }
    }
}
