package com.raltalor.purple.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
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
 * PurpleApplication then MainActivity (with -Dpurple.url as the launch intent's data), lets the screen run until it
 * has settled, then prints the texts the screen shows and writes the same screen to target/app-start.png.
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
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)

        // As a device's frames would: a frame of the main looper's time, then a draw (a pager's scroll settles
        // when it is drawn), until the start-up phases have ended and no progress indicator (the presenter's
        // catalogue or a content loader still loading) has shown for SETTLED_FRAMES frames in a row; at most 30 s.
        val end = System.currentTimeMillis() + 30_000
        var settledFrames = 0
        while (settledFrames < SETTLED_FRAMES && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            draw(screen, bitmap)
            val loading = app.appInitializationManager.job?.isCompleted != true || progressShown(screen)
            settledFrames = if (loading) 0 else settledFrames + 1
            Thread.sleep(10)
        }
        if (settledFrames < SETTLED_FRAMES) println("the screen had not settled after 30 s")

        // The last frame's draw is the screen read here: the looper has not run since.
        println("screen texts: " + texts(screen).joinToString(" | "))
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to target/app-start.png (${screen.width}x${screen.height})")
    }

    private fun draw(screen: View, bitmap: Bitmap) {
        screen.measure(exactly(screen.width), exactly(screen.height))
        screen.layout(0, 0, screen.width, screen.height)
        screen.draw(Canvas(bitmap.apply { eraseColor(0) }))
    }

    private fun progressShown(view: View): Boolean = view.isShown && (view is ProgressBar ||
        view is ViewGroup && (0 until view.childCount).any { progressShown(view.getChildAt(it)) })

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val SETTLED_FRAMES = 30
    }
}
