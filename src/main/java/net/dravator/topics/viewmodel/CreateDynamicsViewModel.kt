package net.dravator.topics.viewmodel

import androidx.lifecycle.LiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.response.strait.UploadFileResponse
import java.io.File
import net.dravator.topics.base.RequestResult
import net.dravator.topics.base.StraitCircleViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Publishing a post: its files uploaded first, then the post with their ids. */
class CreateDynamicsViewModel : StraitCircleViewModel() {

    /** Uploads the files at the paths given (the post's pictures or video) for the plate. */
    fun uploadFiles(fileList: List<String?>, plateCode: String): LiveData<RequestResult<UploadFileResponse>> =
        live(request {
            val parts = fileList.filterNotNull().map { File(it) }.map {
                MultipartBody.Part.createFormData("files", it.name, it.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
            }
            val fields = HashMap<String, RequestBody>()
            params("plateCode" to plateCode).forEach { (k, v) -> fields[k] = v.toRequestBody("text/plain".toMediaTypeOrNull()) }
            uploadFiles(fields, parts)
        })

    /** Publishes the post, or saves the edit of the post id; fileIds are the uploaded files' ids, comma separated. */
    fun createPost(
        id: String?, plateCode: String?, topicId: String?, content: String, title: String, fileIds: String
    ): LiveData<RequestResult<BaseResponse>> =
        live(request {
            savePost(params("id" to id, "plateCode" to plateCode, "topicId" to topicId, "content" to content,
                "title" to title, "fileIds" to fileIds.ifEmpty { null }))
        })

    /** As [createPost], with the place the post was written at. */
    fun publishPost(
        id: String?, plateCode: String?, topicId: String?, title: String, content: String, address: String, fileIds: String
    ): LiveData<RequestResult<BaseResponse>> =
        live(request {
            savePost(params("id" to id, "plateCode" to plateCode, "topicId" to topicId, "content" to content,
                "title" to title, "address" to address.ifEmpty { null }, "fileIds" to fileIds.ifEmpty { null }))
        })
}
