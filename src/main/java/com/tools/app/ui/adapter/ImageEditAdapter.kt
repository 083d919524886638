/*
 * Shows decoded images in a RecyclerView, one item per image, each with a CropView overlay that
 * edits crop corners, and renders the final JPEGs. setImages stores the paths and calls
 * prepareBitmaps, which decodes every path in a lifecycle coroutine. That coroutine fills bitmaps,
 * cropStates and cropPoints together, so one index addresses all three, then refreshes the list
 * and fires OnLoadListener. Rotation and crop toggling act on currentPosition, which the host
 * keeps in step through setCurrentPosition, and buildOutputPaths reads the same three lists to
 * write one file per bitmap.
 */
package com.tools.app.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.BitmapLoader
import com.tools.app.common.FileHelper
import app.binding.ImageEditBinding
import com.tools.app.ui.view.CropView
import com.tools.app.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.pqpo.smartcropperlib.SmartCropper

@SuppressLint("NotifyDataSetChanged")
class ImageEditAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolderWithBinding<ImageEditBinding>>() {
    /**
     * A path whose decode returns null gets no entry in the other lists, so an index here can
     * differ from the same index in bitmaps.
     */
    val paths = arrayListOf<String>()
    val bitmaps = arrayListOf<Bitmap>()
    /**
     * This is a per-image flag at the same index as bitmaps; true shows the crop overlay and makes
     * buildOutputPaths crop.
     */
    var cropStates = arrayListOf<Boolean>()
    /**
     * These are per-image corner points; null means none were detected, or they were dropped by
     * rotation or by binding with crop off.
     */
    val cropPoints = arrayListOf<Array<Point>?>()

    private var currentHolder: BaseViewHolderWithBinding<ImageEditBinding>? = null
    var currentPosition = 0
        private set

    /**
     * Set through setCanvasSize and passed to each CropView; 0 in either dimension means it is not
     * set.
     */
    var canvasWidth = 0
        private set
    var canvasHeight = 0
        private set

    private var cropListener: OnCropStateListener? = null
    private var zoomable = false
    var loadListener: OnLoadListener? = null
        private set
    fun setImages(
        value: ArrayList<String>,
        isCrop: Boolean = true,
        zoom: Boolean = false,
        listener: OnLoadListener? = null
    ) {
        loadListener = listener
        zoomable = zoom
        this.paths.clear()
        this.paths.addAll(value)
        prepareBitmaps(isCrop)
    }

    /**
     * All three lists are cleared first so they are rebuilt together and stay the same length.
     */
    fun prepareBitmaps(isCrop: Boolean) {
        bitmaps.clear()
        cropStates.clear()
        cropPoints.clear()
        (context as LifecycleOwner).lifecycleScope.launch {
            paths.forEach {
                Logger.info("prepare:$it")
                FileHelper.decodeSampledBitmap(it)?.let { bmp ->
                    bitmaps.add(bmp)
                    cropStates.add(isCrop)
                    // Corner detection with SmartCropper.scan runs only when a load listener was
                    // supplied; otherwise the slot gets null, which keeps cropPoints the same
                    // length as bitmaps.
                    if (loadListener != null) {
                        cropPoints.add(SmartCropper.scan(bmp))
                    } else {
                        cropPoints.add(null)
                    }

                }
            }
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.Main) {
                notifyDataSetChanged()
                loadListener?.onLoaded()
            }
        }
    }

    fun setCanvasSize(width: Int, height: Int) {
        canvasWidth = width
        canvasHeight = height
    }

    /**
     * Walks bitmaps in order, so result index i matches bitmap i. It crops only when the flag is
     * on and points exist, and every bitmap, cropped or not, goes through BitmapLoader().paint
     * before being saved as JPEG. Example: flags true, false, true with points p, p, null give one
     * cropped file and two uncropped ones.
     */
    fun buildOutputPaths(): ArrayList<String> {
        val result = arrayListOf<String>()
        bitmaps.forEachIndexed { index, bmp ->
            val points = cropPoints[index]
            if (cropStates[index] && points != null) {
                val croppedBmp = SmartCropper.crop(bmp, points)
                val compressBmp = BitmapLoader().paint(croppedBmp)
                val croppedPath = FileHelper.saveBitmapAsJpeg(context, compressBmp)
                result.add(croppedPath)
            } else {
                val compressBmp = BitmapLoader().paint(bmp)
                val croppedPath = FileHelper.saveBitmapAsJpeg(context, compressBmp)
                result.add(croppedPath)
            }
        }
        return result
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ImageEditBinding> {
        return BaseViewHolderWithBinding(
            ImageEditBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return bitmaps.size
    }

    override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ImageEditBinding>, position: Int) {
        // Keeps this holder from being recycled, so the delayed coroutine below does not write
        // into a holder rebound to another position.
        holder.setIsRecyclable(false)
        val binding = holder.binding
        val bitmap = bitmaps[position]
        binding.image.setImageBitmap(bitmap)
        binding.image.isZoomable = zoomable
        if (zoomable) {
            binding.image.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        binding.crop.setCropState(cropStates[position])
        binding.crop.setBitmap(bitmap)
        binding.crop.setBitmapSize(bitmap.width, bitmap.height)
        if (cropStates[position]) {
            (context as LifecycleOwner).lifecycleScope.launch {
                // Give the image view time to lay out before reading its matrix
                delay(200)
                // The product is zero when either side is unset, as with 1080 by 0, so the view
                // keeps its own canvas size.
                if (canvasWidth * canvasHeight != 0) {
                    holder.binding.crop.setCanvasSize(canvasWidth, canvasHeight)
                }
                holder.binding.crop.setCropPoints(cropPoints[position])
                val matrix = Matrix()
                holder.binding.image.getDisplayMatrix(matrix)
                holder.binding.crop.setBitmapMatrix(matrix)
                Logger.info("${currentPosition + 1} img matrix=>$matrix")
                // Points from dragging are written back at this position, where buildOutputPaths
                // later reads them.
                holder.binding.crop.setCropCallback(object : CropView.CropCallback {
                    override fun onCropFinished(rect: Rect, points: Array<Point>) {
                        cropPoints[position] = points
                    }
                })
            }
        } else {
            // With crop off, the stored points are dropped, so turning crop back on starts with no
            // points for this image.
            cropPoints[position] = null
            binding.crop.setCropCallback(null)
        }

        if (position == currentPosition) {
            currentHolder = holder
        }
    }

    fun setCropListener(callback: OnCropStateListener) {
        cropListener = callback
    }

    /**
     * Flips the current image's flag and rebinds all items so the overlay appears or disappears,
     * then reports the new state.
     */
    fun toggleCurrentCrop() {
        val isCrop = cropStates[currentPosition]
        cropStates[currentPosition] = !isCrop
        notifyDataSetChanged()
        cropListener?.onCropStateChanged(!isCrop)
    }

    /**
     * Old points are cleared because their coordinates refer to the unrotated bitmap; nothing
     * changes if rotateBitmap returns null.
     */
    fun rotateRight() {
        val bitmap = bitmaps[currentPosition]
        val rotateBitmap = FileHelper.rotateBitmap(bitmap, 90)
        rotateBitmap?.let {
            bitmaps[currentPosition] = it
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }
    }

    /**
     * Works like rotateRight, but rotates by -90 degrees.
     */
    fun rotateLeft() {
        val bitmap = bitmaps[currentPosition]
        val rotateBitmap = FileHelper.rotateBitmap(bitmap, -90)
        rotateBitmap?.let {
            bitmaps[currentPosition] = it
            cropPoints[currentPosition] = null
            notifyDataSetChanged()
        }
    }

    /**
     * Clamps to the last index, so asking for 5 with 3 items gives 2. It then reports that image's
     * crop flag so the host UI matches.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1
        }
        cropListener?.onCropStateChanged(cropStates[currentPosition])
    }

    interface OnCropStateListener {
        fun onCropStateChanged(cropState: Boolean)
    }

    interface OnLoadListener {
        fun onLoaded()
    }
}
