// Small working replacement of the parts of Anko (org.jetbrains.anko) the app calls; no registry serves Anko.
package org.jetbrains.anko

/** Anko's error for a misuse such as a view without an id or reading a write-only property. */
open class AnkoException(message: String = "") : RuntimeException(message)
