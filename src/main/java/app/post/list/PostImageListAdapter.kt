/*
 * Grid cell adapter for a post's attached images. It copies the given file list into a mutable
 * list and loads each path with Glide, reading only from cache when ImageLoader.isCacheOnly says
 * so, with a default placeholder.
 */
package app.post.list

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravator.basic.common.base.BaseViewHolderKt
import com.dravator.basic.dao.model.response.strait.PostFileData

import app.common.ImageLoader
import recycler.BaseRecyclerAdapter

import net.dravator.topics.R

class PostImageListAdapter(fileList: List<PostFileData>) :
    BaseRecyclerAdapter<PostFileData, BaseViewHolderKt>(R.layout.sc_item_post_image_list, fileList.toMutableList()) {

    override fun convert(holder: BaseViewHolderKt, item: PostFileData) {
        Glide.with(context)
                .load(item.path)
                .apply(RequestOptions().onlyRetrieveFromCache(ImageLoader.isCacheOnly(context)))
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(holder.getView(R.id.sc_image) as ImageView)
    }
}
