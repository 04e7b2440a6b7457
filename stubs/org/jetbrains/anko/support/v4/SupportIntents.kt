// Small working replacement of Anko's support-fragment intent helper (org.jetbrains.anko.support.v4); no registry serves Anko.
@file:JvmName("SupportIntentsKt")

package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment

/** Anko's intentFor from a fragment: an Intent for the activity T with the extras given. */
inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    org.jetbrains.anko.internals.AnkoInternals.createIntent(requireActivity(), T::class.java, params)
