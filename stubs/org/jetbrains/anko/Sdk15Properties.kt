// Small working replacement of the parts of Anko (org.jetbrains.anko) the app calls; no registry serves Anko.
@file:JvmName("Sdk15PropertiesKt")

package org.jetbrains.anko

import android.widget.TextView

/** Write-only, as in Anko: `view.textColor = color` calls setTextColor(color). */
var TextView.textColor: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw AnkoException("'TextView.textColor' property does not have a getter")
    set(v) = setTextColor(v)
