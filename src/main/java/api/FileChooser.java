package api;

import com.dravator.basic.common.http.bean.JsMediaFile;

import java.util.List;

/**
 * Picks files for a web page (the JS bridge's xhChooseFile) and copies them into the app's own
 * storage. Callers are told of the copies through {@link Listener}.
 */
public class FileChooser {

    /** Told once the picked files have been copied, with every copy (possibly none). */
    public interface Listener {
        void onFilesCopied(List<JsMediaFile> copiedFiles);
    }
}
