/*
 * Shared helpers for the Robolectric tests: starting the servers the app talks to, running the
 * main looper, making PNGs with text, following started activities and answering gallery pickers.
 * Work from other threads only shows up once the paused main looper runs. idle therefore advances
 * it by a set time, and waitUntil alternates looper runs with real sleeps until a condition holds.
 * Started activities are only recorded, so nextActivity and start build them from the recorded
 * intent. pick registers Gallery as a content provider and answers the picker with content URIs
 * that map back to the files.
 */
package com.hnlyr.scanner.champain

import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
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
        // The timeout runs on the wall clock, because the answers come from real threads. Each
        // round runs 100 ms of looper time and then sleeps 50 ms of real time.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle(100)
            if (condition()) return true
            Thread.sleep(50)
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition()
    }

    /** A white PNG with the lines in black, large enough for tesseract; needs @GraphicsMode(NATIVE). */
    fun textImage(name: String, vararg lines: String): File {
        // The height is 160 plus 120 per line, so two lines give 400 px. Baselines at 140, 260 and
        // so on keep the 72 px text clear of the edges.
        val bitmap = Bitmap.createBitmap(1200, 160 + 120 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 72f }
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 140f + 120 * i, paint) }
        // Reusing a name overwrites the earlier file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** The activity the app started last, built and resumed, past intents that name none (pickers, share sheets); null when none was started. */
    fun nextActivity(): Activity? {
        // Intents without a component, such as pickers and share sheets, are consumed and skipped.
        // The first intent with a component is built and returned, or null once nothing is left.
        while (true) {
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
            if (intent.component != null) return start(intent)
        }
    }

    /**
     * Builds the activity class named by the intent, with the intent itself, through create, start
     * and resume; asSubclass throws if the name is not an Activity.
     */
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    /** A gallery as a device has one: content URIs whose row carries the file's path, as MediaStore's do. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        // Every query answers one row, whatever the projection or selection: id 1, the URI's path
        // as DATA and the last segment as display name. Because pick builds the URI from the file
        // path, DATA is that file's path.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME))
                .apply { addRow(arrayOf(1, uri.path, uri.lastPathSegment)) }
        // Opens the file at the URI's path read-only, whatever mode is asked for.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        // Writes are refused: insert gives null, and delete and update report zero rows.
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Answers the activity's last started picker with the files from the gallery, several as clip data; none means cancel. */
    fun pick(activity: Activity, vararg files: File) {
        // Registers the provider under authority "gallery" before building any URI for it.
        Robolectric.setupContentProvider(Gallery::class.java, "gallery")
        val uris = files.map { Uri.parse("content://gallery" + it.path) }
        val data = uris.firstOrNull()?.let { Intent().setData(it) }
        // With several files, the first URI goes in data and also starts the ClipData, and the
        // rest are added as items in order.
        if (uris.size > 1) data!!.clipData = ClipData.newRawUri("images", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        val shadow = shadowOf(activity)
        // Takes the activity's result request, then clears its other recorded starts so that the
        // picker is not mistaken for a screen later.
        val request = shadow.nextStartedActivityForResult.intent
        shadow.clearNextStartedActivities()
        // No files means RESULT_CANCELED with no data.
        shadow.receiveResult(request, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        idle()
    }

    /**
     * A getter, so it always returns the current test's application.
     */
    val app get() = RuntimeEnvironment.getApplication()
}
