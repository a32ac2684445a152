package com.raltalor.purple.android

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import resources.Drawables

/**
 * Glide module that sets the default request options for all images loaded with Glide,
 * decoding them with [DecodeFormat.PREFER_RGB_565].
 */
class PurpleGlideModule : E1.a_2() {
    override fun b(context: Context, builder: GlideBuilder) {
        // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. A 1000x1000 bitmap
        // takes 2 MB instead of 4 MB.
        builder.b(
            G1.d_2().n(Drawables.placeholder)
                .o(Drawables.placeholder)
                .n0(Drawables.placeholder)
                .q(DecodeFormat.PREFER_RGB_565)
                .g()
        )
    }
}
