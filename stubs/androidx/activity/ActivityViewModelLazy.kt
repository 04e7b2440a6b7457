// Stands in for androidx.activity:activity-ktx's ActivityViewModelLazy (Google's Maven, not served
// here): `by viewModels()` gives the activity's own ViewModel, made on first use.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }
