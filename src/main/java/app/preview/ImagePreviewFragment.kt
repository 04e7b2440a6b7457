/*
 * A full-screen preview page for a single image: the path is stored in the fragment arguments, and
 * the view is a plain ImageView that Glide fills, fitted to the screen.
 */
package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/** One picture of a full-screen media preview, fitted to the screen. */
class ImagePreviewFragment : Fragment() {
    companion object {
        private const val KEY_PATH = "KEY_PATH"

        @JvmStatic
        fun newInstance(path: String) = ImagePreviewFragment().apply {
            // Kept in the arguments so the path survives fragment recreation.
            arguments = Bundle().apply { putString(KEY_PATH, path) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ImageView(inflater.context).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            // Glide is tied to this view's lifecycle; with no path, null is passed to the load.
            Glide.with(this).load(arguments?.getString(KEY_PATH)).into(this)
        }
}
