// Small working replacement of the parts of Anko (org.jetbrains.anko) the app calls; no registry serves Anko.
@file:JvmName("Sdk15PropertiesKt")

package org.jetbrains.anko

import android.widget.TextView

/** Write-only, as in Anko: `view.textColor = color` calls setTextColor(color). */
var TextView.textColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw AnkoException("'TextView.textColor' property does not have a getter")
    set(v) = setTextColor(v)

/** Anko's dip: dp in pixels for this view's display. */
fun android.view.View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun android.view.View.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/** Anko's dip on a Context: dp in pixels for its display. */
fun android.content.Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

fun android.content.Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

/** Anko's intentFor: an Intent for the activity T with the extras given. */
inline fun <reified T : Any> android.content.Context.intentFor(vararg params: Pair<String, Any?>): android.content.Intent =
    org.jetbrains.anko.internals.AnkoInternals.createIntent(this, T::class.java, params)
