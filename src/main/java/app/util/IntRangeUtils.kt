/*
 * Computes the last value a stepped progression reaches, using modulo kept non-negative. Example:
 * start 1, end 10, step 4 gives 10 - 1 = 9, since (2 - 1) mod 4 = 1.
 */
package app.util

public fun differenceModulo(a: Int, b: Int, c: Int): Int {
    return positiveModulo(positiveModulo(a, c) - positiveModulo(b, c), c)
}

public fun getProgressionLastElement(
    start: Int,
    end: Int,
    step: Int
): Int =
    when {
        step > 0 -> if (start >= end) end else end - differenceModulo(end, start, step)
        step < 0 -> if (start <= end) end else end + differenceModulo(start, end, -step)
        else -> throw IllegalArgumentException("Step is zero.")
    }


internal fun positiveModulo(a: Int, b: Int): Int {
    val mod = a%b
    return if(mod < 0) mod+b  else mod
}
