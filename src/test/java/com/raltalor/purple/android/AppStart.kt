package com.raltalor.purple.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command runs it (tools/start-app.sh). It starts the app from its manifest,
 * PurpleApplication then MainActivity (with -Dpurple.url as the launch intent's data), waits for the start-up
 * phases, prints the texts the screen shows and writes the screen to target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = startedApp()
        val url = System.getProperty("purple.url").orEmpty()
        val intent = Intent(app, MainActivity::class.java)
        if (url.isNotEmpty()) intent.setAction(Intent.ACTION_VIEW).data = Uri.parse(url)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        awaitWithMainLooper(app.appInitializationManager.job)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        val screen = activity.window.decorView
        screen.measure(exactly(screen.width), exactly(screen.height))
        screen.layout(0, 0, screen.width, screen.height)
        println("screen texts: " + texts(screen).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/app-start.png (${screen.width}x${screen.height})")
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
