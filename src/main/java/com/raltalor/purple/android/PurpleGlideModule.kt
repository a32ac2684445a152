package com.raltalor.purple.android

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import resources.Drawables

/**
 * Glide module that sets the default request options for all images loaded with Glide,
 * decoding them with [DecodeFormat.PREFER_RGB_565].
 */
@GlideModule
class PurpleGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. A 1000x1000 bitmap
        // takes 2 MB instead of 4 MB.
        builder.setDefaultRequestOptions(
            RequestOptions().error(Drawables.placeholder)
                .fallback(Drawables.placeholder)
                .placeholder(Drawables.placeholder)
                .format(DecodeFormat.PREFER_RGB_565)
                .disallowHardwareConfig()
        )
    }
}
