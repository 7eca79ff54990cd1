/*
 * Starts the app, waits two seconds of main-looper time, then prints every text on the screen and
 * saves the rendered window as a PNG. texts walks the classic view tree; composeTexts reads the
 * semantics of Compose roots found along the way. GraphicsMode NATIVE makes Robolectric actually
 * draw, so the bitmap holds pixels.
 */
package com.talvara.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the stand-in server (stubs/), launches MainActivity under
 * Robolectric, prints the text the screen shows and saves a PNG of it to target/screen.png. Not a
 * test (surefire skips the name by default).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        stubs.StandInServer.shared()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // 20 steps of 100 ms run two seconds of queued main-thread work, which lets asynchronous
        // loading show on the screen.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        val root = controller.get().window.decorView.rootView
        println("== Screen text:")
        texts(root).forEach { println(it) }
        // Sized from the laid-out root, so it needs the idle time above for layout to have
        // happened.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: ${out.absolutePath}")
    }

    /**
     * Recursive: a TextView yields its text, and a ViewGroup yields its children's texts followed
     * by any Compose texts of its own.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } +
            composeTexts(view)
        else -> emptyList()
    }

    private fun composeTexts(view: View): List<String> {
        // Only a Compose root view exposes a semantics owner; any other view yields nothing.
        val owner = view as? androidx.compose.ui.node.RootForTest ?: return emptyList()
        val result = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { result += it.text }
            // Editable text is wrapped in brackets to set field contents apart from labels.
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { result += "[${it.text}]" }
            node.children.forEach(::walk)
        }
        // The unmerged tree keeps each text on its own node rather than merged into its parent.
        walk(owner.semanticsOwner.unmergedRootSemanticsNode)
        return result
    }
}
