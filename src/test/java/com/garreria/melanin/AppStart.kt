/*
 * Launches the app the way the launcher would and reports the screen it ends on. The launcher
 * intent's activity is built and set up, then up to eight times the current activity gets up to
 * three seconds to start another, which becomes current. The last activity's window is laid out at
 * a fixed size, its visible text printed in view-tree order, and its drawing written as a PNG.
 */
package com.garreria.melanin

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: the server stand-in up, the manifest's launcher
 * activity built through the application, each screen it opens followed for a while, then the
 * last screen's visible text printed and a PNG of it written (property start.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        println("Server stand-in at " + TestServer.server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // setup() takes the activity through create, start and resume, so it can start its next
        // screen; the class is loaded from the intent's component name.
        var activity: Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        println("Application: " + context.javaClass.name)
        repeat(8) {
            // runCatching lets a wait that ends with no started activity pass. nextStartedActivity
            // then consumes the intent; when it is null, return@repeat skips only this round, so
            // later rounds wait again on the same activity.
            runCatching { TestServer.waitFor(3_000) { shadowOf(activity).peekNextStartedActivity() != null } }
            val next = shadowOf(activity).nextStartedActivity ?: return@repeat
            intent = next
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
        println("Screen: " + activity.javaClass.name)
        val root = activity.window.decorView
        visibleText(root).forEach { println("  " + it) }
        // Exact 1080x1920 specs and a matching layout give the decor view a fixed size, so the
        // bitmap below is filled at the same size on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + png.absolutePath)
    }

    private fun visibleText(view: View): List<String> = when {
        // isShown also checks ancestors, so a hidden group drops all of its text. TextView
        // subclasses such as buttons are read before the ViewGroup case, and children are walked
        // in index order.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }
}
