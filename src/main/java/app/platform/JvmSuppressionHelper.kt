package app.platform

import app.util.SuppressionHelper
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * The SuppressionHelper for the Java 7+ runtime: Throwable.addSuppressed is there, so it is called
 * directly instead of through reflection, and random numbers come from the thread's own generator.
 */
internal open class JvmSuppressionHelper : SuppressionHelper() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun createRandom(): Random = ThreadLocalRandom.current().asKotlinRandom()
}
