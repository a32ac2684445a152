/*
 * Checks that image loads through Glide pick up the app's default options. A load of a file that
 * does not exist leaves a bitmap placeholder in the view. A decoded JPEG comes back as RGB_565.
 * The second load runs on an IO coroutine because submit().get() blocks its thread, while
 * awaitWithMainLooper keeps the main looper turning so Glide's main-thread callbacks can run.
 */
package com.raltalor.purple.android

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlideTest {

    @Test
    fun loadsUseTheModulesDefaultOptions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = ImageView(activity)
        Glide.with(activity).load(File(activity.filesDir, "missing.png")).into(view)
        // into() puts a drawable in the view as it starts the load, so the cast and pixel read
        // need no idling first.
        val placeholder = (view.drawable as BitmapDrawable).bitmap
        assertEquals(Color.rgb(0xCF, 0xD8, 0xDC), placeholder.getPixel(0, 0))

        val image = File(activity.filesDir, "image.jpg")
        // The source bitmap is ARGB_8888, so an RGB_565 result can only come from the decode
        // options.
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val loading = CoroutineScope(Dispatchers.IO).async { Glide.with(activity).asBitmap().load(image).submit().get() }
        awaitWithMainLooper(loading)
        assertEquals(Bitmap.Config.RGB_565, runBlocking { loading.await() }.config)
    }
}
