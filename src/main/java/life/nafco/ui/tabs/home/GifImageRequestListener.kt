/*
 * Glide listener for animated GIF loads that makes each GIF play once and leaves failure handling
 * to Glide.
 */
package life.nafco.ui.tabs.home

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GifImageRequestListener: RequestListener<GifDrawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<GifDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Do nothing
        return false
    }

    override fun onResourceReady(
        resource: GifDrawable,
        model: Any,
        target: Target<GifDrawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A loop count of one stops the animation after a single pass instead of repeating.
        resource.setLoopCount(1)
        // Returning false lets Glide still deliver the drawable to the target.
        return false
    }
}
