/*
 * Answers file-chooser requests from the WebView by capturing a photo or video, or by picking
 * content through the system picker, and returns the chosen URIs to the page. The companion holds
 * at most one pending ValueCallback. onShowFileChooser first answers any earlier callback with
 * null, then routes by capture flag and accept types to a direct capture, an action sheet or the
 * content picker. Each path ends in deliverResult, and activity results return through the
 * fragment's takePictureLauncher and whichever takePictureBack was set last.
 * requestLocationPermission separately handles geolocation prompts.
 */
package app.address

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.core.content.ContextCompat
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.base.PermissionHelper
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog
import java.io.File
import widget.ActionSheetDialog

open class WebFileChooser {
    companion object Picker {
        /**
         * Pending callback for the current request; it is null once answered.
         */
        private var fileCallback: ValueCallback<Array<Uri>>? = null

        fun onShowFileChooser(
            fragment: BaseFragment<*>,
            fCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?
        ) {
            // Answering the previous request with null means an earlier request is never left
            // unanswered when a new one replaces it.
            fileCallback?.onReceiveValue(null)
            fileCallback = fCallback

            // With capture requested, only the first accept type counts, and it goes straight to
            // the camera. With no accept types, the request ends with null.
            if (fileChooserParams?.isCaptureEnabled == true) {
                if (fileChooserParams.acceptTypes.isNotEmpty()) {
                    chooseByMimeType(fragment, fileChooserParams.acceptTypes[0])
                } else {
                    deliverResult(null)
                }
                return
            }

            // mode 1: multiple files may be selected
            val isMultiple = fileChooserParams?.mode == 1
            // An accept type starting with a dot is a file extension and becomes its MIME type, so
            // ".png" becomes "image/png" (an unknown extension becomes "*/*"). Other accept types
            // stay as they are.
            val mimeTypes =
                fileChooserParams?.acceptTypes?.map {
                    if (it.startsWith(".")) {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.substring(1)) ?: "*/*"
                    } else {
                        it
                    }
                }
            // Exactly one image or video type offers a choice between capturing and picking. Any
            // other mix, or null params, goes straight to the content picker.
            if (mimeTypes?.size == 1 && (mimeTypes[0].contains("image") || mimeTypes[0].contains("video"))) {
                showChooserDialog(
                    fragment,
                    mimeTypes[0],
                    isMultiple
                )
            } else {
                launchGalleryPicker(fragment, mimeTypes?.toTypedArray(), isMultiple)
            }
        }

        /**
         * Shows an action sheet whose positions 0, 1 and 2 lead to capture, to the content picker
         * limited to mimeType, and to a null answer.
         */
        private fun showChooserDialog(fragment: BaseFragment<*>, mimeType: String, isMultiple: Boolean){
            ActionSheetDialog.Builder(fragment.requireActivity())
                .setShowCancel(true)
                .setShowAnimation(true)
                .addItem(ActionSheetDialog.SheetItem("拍摄"))
                .addItem(ActionSheetDialog.SheetItem("从相册选择"))
                .addItem(ActionSheetDialog.SheetItem("取消"))
                .setOnItemClickListener { _, _, _position ->
                    when (_position) {
                        0 -> {
                            chooseByMimeType(fragment, mimeType)
                        }
                        1 -> {
                            launchGalleryPicker(fragment, arrayOf(mimeType), isMultiple)
                        }
                        2 -> {
                            deliverResult(null)
                        }
                    }
                }
                .setOnDismissListener {
                    // Dismissing answers null. If a result was already delivered, fileCallback is
                    // null and this does nothing.
                    deliverResult(null)
                }.build().showDialog()
        }

        /**
         * Clearing after answering makes every later deliverResult a no-op until onShowFileChooser
         * stores a new callback.
         */
        private fun deliverResult(uris: Array<Uri>?){
            fileCallback?.onReceiveValue(uris)
            fileCallback = null
        }

        private fun createImageUri(context: Context): Uri {
            // From Android Q the file goes in the app's own external pictures folder; before that,
            // it goes in a folder at the root of shared external storage.
            val basePath: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
            } else {
                "${Environment.getExternalStorageDirectory()}${File.separator}WebViewFilePickerProvider${File.separator}"
            }
            val folder = basePath?.let { File(it) }
            folder?.mkdirs()
            val filename = "img_${System.currentTimeMillis()}.png"
            val newFile = File(folder, filename)
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this folder, or getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(
                context,
                "${context.applicationContext.packageName}.WebViewFilePickerProvider",
                newFile
            )
        }

        private fun createImageCaptureIntent(uri: Uri): Intent {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // With EXTRA_OUTPUT the camera writes the photo to uri, so requestImageCapture
            // delivers the URI it created rather than reading the result. The grant flags let the
            // camera app write there.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            takePictureIntent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            return takePictureIntent
        }

        private fun createVideoCaptureIntent(): Intent {
            // No output URI is given, so the recorder chooses where to save and returns the
            // location in the result's data.
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            intent.flags =
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            return intent
        }

        private fun createContentIntent(mimeTypes: Array<String>?, isMultiple: Boolean): Intent {
            val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
            contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMultiple)
            // The broad type plus EXTRA_MIME_TYPES limits choices to the listed types. With no
            // list, any type can be picked.
            contentSelectionIntent.type = "*/*"
            if (mimeTypes?.isNotEmpty() == true) {
                contentSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            }
            return contentSelectionIntent
        }

        private fun chooseByMimeType(fragment: BaseFragment<*>, mimeType: String){
            when {
                mimeType.isNotEmpty() -> {
                    when {
                        mimeType.contains("image") -> {
                            requestImageCapture(fragment)
                        }
                        mimeType.contains("video") -> {
                            requestVideoCapture(fragment)
                        }
                        else -> {
                            deliverResult(null)
                        }
                    }
                }
                else -> deliverResult(null)
            }
        }

        fun requestLocationPermission(fragment: BaseFragment<*>, origin: String, callback: GeolocationPermissionsCallback, onRefuse: () -> Unit){
            var dialog : Dialog? = null
            // The explanation dialog is shown only when fine or coarse location is missing. The
            // request below runs either way and closes the dialog when it answers.
            if (ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                dialog = PermissionApplyInformDialog(fragment.requireContext(), "应用权限使用说明", "应用获取您的位置权限用于获取定位信息")
                dialog.show()
            }
            PermissionHelper.requestLocationPermissions(fragment) {
                dialog?.dismiss()
                // Any denied permission refuses the origin without retaining the choice and then
                // calls onRefuse. Otherwise the origin is allowed, also unretained.
                if (it.containsValue(false)){
                    callback.invoke(origin, false, false)
                    onRefuse.invoke()
                } else {
                    callback.invoke(origin, true, false)
                }
            }
        }

        private fun requestImageCapture(fragment: BaseFragment<*>){
            val context = fragment.requireContext()
            PermissionHelper.requestCameraPermission(context) {
                if (it){
                    // The URI is created before launching, so the handler below can return it once
                    // the camera reports RESULT_OK.
                    val imageUri = createImageUri(fragment.requireContext())
                    // The fragment has one takePictureBack, so setting it here replaces any
                    // earlier handler, and only this request receives the next result.
                    fragment.takePictureBack = { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            deliverResult(arrayOf(imageUri))
                        } else {
                            deliverResult(null)
                        }
                    }
                    fragment.takePictureLauncher.launch(createImageCaptureIntent(imageUri))
                } else {
                    deliverResult(null)
                }
            }
        }

        private fun requestVideoCapture(fragment: BaseFragment<*>){
            PermissionHelper.requestVideoCapturePermissions(fragment) {
                if (it.containsValue(false)){
                    deliverResult(null)
                } else {
                    fragment.takePictureBack = { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            // A successful recording without a data URI is delivered as Uri.EMPTY
                            // rather than null.
                            val videoUri = result.data?.data ?: Uri.EMPTY
                            deliverResult(arrayOf(videoUri))
                        } else {
                            deliverResult(null)
                        }
                    }
                    fragment.takePictureLauncher.launch(createVideoCaptureIntent())
                }
            }
        }

        private fun launchGalleryPicker(fragment: BaseFragment<*>, mimeTypes: Array<String>?, isMultiple: Boolean) {
            val intent = createContentIntent(mimeTypes, isMultiple)
            fragment.takePictureBack = { result ->
                when {
                    result.data != null -> {
                        deliverResult(
                            when {
                                // A single dataString wins over clipData when both are present. A
                                // result with neither, or with no data at all, ends with null.
                                result.data?.dataString != null -> {
                                    //如果返回一个单uri字符串，则使用它
                                    arrayOf(Uri.parse(result.data?.dataString))
                                }
                                result.data?.clipData != null -> {
                                    //如果ClipData包含一个或多个选定的uri，则聚合它们
                                    val clipData = result.data?.clipData!!
                                    Array(clipData.itemCount) { i ->
                                        val item = clipData.getItemAt(i)
                                        item.uri
                                    }
                                }
                                else -> {
                                    null
                                }
                            }
                        )
                    }
                    else -> {
                        deliverResult(null)
                    }
                }
            }
            fragment.takePictureLauncher.launch(intent)
        }

    }
}
