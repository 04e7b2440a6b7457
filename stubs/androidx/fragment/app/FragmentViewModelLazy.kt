// Stands in for androidx.fragment:fragment-ktx's FragmentViewModelLazy (Google's Maven, not served
// here): `by viewModels()` gives the fragment's own ViewModel, made on first use.
package androidx.fragment.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this)[VM::class.java] }
