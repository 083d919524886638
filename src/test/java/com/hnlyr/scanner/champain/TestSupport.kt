package com.hnlyr.scanner.champain

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.io.File
import java.time.Duration

/**
 * What the tests share: the stand-in servers, waiting for work that other threads hand to the main
 * looper, images with text in them, and following the activities the app starts.
 */
object TestSupport {
    fun servers() = StandIns.start()

    /** Runs the main looper for the given time. */
    fun idle(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitUntil(timeoutMs: Long = 20_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (condition()) return true
            Thread.sleep(50)
        }
        return condition()
    }

    /** A white PNG with the lines in black, large enough for tesseract; needs @GraphicsMode(NATIVE). */
    fun textImage(name: String, vararg lines: String): File {
        val bitmap = Bitmap.createBitmap(1200, 160 + 120 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 140f + 120 * i, paint) }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The activity the app started last, built and resumed; null when none was started. */
    fun nextActivity(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        return start(intent)
    }

    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** Answers the activity's last started picker (GET_CONTENT) with the files. */
    fun pick(activity: Activity, vararg files: File) {
        val shadow = shadowOf(activity)
        val request = shadow.nextStartedActivityForResult
        val data = Intent().setData(Uri.fromFile(files.first()))
        if (files.size > 1) {
            data.clipData = android.content.ClipData.newRawUri("images", Uri.fromFile(files[0])).apply {
                files.drop(1).forEach { addItem(android.content.ClipData.Item(Uri.fromFile(it))) }
            }
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    val app get() = RuntimeEnvironment.getApplication()
}
