/*
 * A full-screen preview page for a single video: the path is stored in the arguments, the view is
 * a VideoView with system play controls, and playback pauses when the fragment pauses.
 */
package app.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.VideoView
import androidx.fragment.app.Fragment

/** One video of a full-screen media preview, with play controls; it stops when its page is left. */
class VideoPreviewFragment : Fragment() {
    companion object {
        private const val KEY_PATH = "KEY_PATH"

        @JvmStatic
        fun newInstance(path: String) = VideoPreviewFragment().apply {
            arguments = Bundle().apply { putString(KEY_PATH, path) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VideoView(inflater.context).apply {
            setMediaController(MediaController(inflater.context))
            // Only sets the source; nothing here starts playback, so the controller is how it
            // begins.
            setVideoPath(arguments?.getString(KEY_PATH))
        }

    override fun onPause() {
        // view is the VideoView returned by onCreateView; the safe cast skips the pause when no
        // view exists.
        super.onPause()
        (view as? VideoView)?.pause()
    }
}
