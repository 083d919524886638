/*
 * Wraps CameraX behind one shared instance: startCamera gets the camera provider asynchronously,
 * then on the main thread picks a lens, binds preview, capture and analysis to the context's
 * lifecycle, records the zoom limits and posts CameraReadyEvent. The zoom, flash and photo methods
 * act on the bound camera and imageCapture. Before binding finishes they do nothing or fall back
 * to defaults, such as a ratio of 1f or a null photo result. takePhoto reports the orientation
 * last passed to setOrientation.
 */
package com.tools.app.common

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.OnImageSavedCallback
import androidx.camera.core.ImageCapture.OutputFileOptions
import androidx.camera.core.ImageCapture.OutputFileResults
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.tools.app.common.CameraHelper.PhotoCallback
import com.tools.app.flowbus.post
import com.tools.app.utils.Logger
import java.io.File
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min

class CameraHelper {

    companion object {
        /**
         * Created on first access; the synchronized lazy gives every caller the same object, even
         * when first accessed from several threads at once.
         */
        val instance: CameraHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CameraHelper()
        }
    }

    /**
     * 拍照结果回调
     */
    fun interface PhotoCallback {

        /**
         * A null uri means no photo was saved; orientation is then 0.
         */
        fun onPhotoResult(uri: Uri?, orientation: Int)
    }

    /** 相机实例 */
    private var camera: Camera? = null

    /** 进程相机提供者 */
    private var cameraProvider: ProcessCameraProvider? = null

    /** 预览 */
    private var preview: Preview? = null

    /** 拍照 */
    private var imageCapture: ImageCapture? = null

    /** 前置/后置相机镜头 0：前置 1：后置 */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**摄像头的缩放度数*/
    private var maxZoomRatio:Float = 1f
    /**
     * Both limits stay 1f until startCamera reads them from the bound camera.
     */
    private var minZoomRatio:Float = 1f
    /**
     * Amount adjustZoom moves the ratio per call.
     */
    private val zoomStep = 0.1f

    /** 图片解析 */
    private var imageAnalysis: ImageAnalysis? = null

    /** 当前屏幕方向 */
    private var orientation: Int = 0

    /**
     * 开启相机
     * @param context Context
     * @param previewView PreviewView
     */
    fun startCamera(context: Context, previewView: PreviewView) {
        // The provider is not ready at once; everything after this runs in the listener on the
        // main executor.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                cameraProvider = cameraProviderFuture.get()
                // The back lens is preferred and the front lens is the fallback; with neither, the
                // listener throws.
                lensFacing = when {
                    hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                    hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                    else -> throw IllegalStateException("Back and front camera are unavailable")
                }
                val preview = Preview.Builder().build()
                val imageCapture = ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                    .build()
                this.imageCapture = imageCapture
                val imageAnalysis = ImageAnalysis.Builder().build()
                this.imageAnalysis = imageAnalysis
                val cameraSelector =
                    CameraSelector.Builder().requireLensFacing(lensFacing).build()
                // The context must also be a LifecycleOwner, because the cast fails otherwise.
                cameraProvider?.run {
                    camera = bindToLifecycle(
                        context as LifecycleOwner,
                        cameraSelector,
                        preview,
                        imageCapture,
                        imageAnalysis,
                    )
                } ?: throw IllegalStateException("Camera initialization failed.")
                // The preview gets its surface only after binding succeeds.
                preview.setSurfaceProvider(previewView.surfaceProvider)
                this.preview = preview
                // The limits are read once here; if no zoom state is reported yet, they stay 1f.
                this.maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio ?: 1f
                this.minZoomRatio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio ?: 1f
                // Tells listeners that zoom, flash and capture can now be used.
                post(CameraReadyEvent.INSTANCE)
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    /** 是否有后置摄像头 */
    private fun hasBackCamera(): Boolean = cameraProvider?.hasCamera(
        CameraSelector.DEFAULT_BACK_CAMERA
    ) ?: false

    /** 是否有前置摄像头 */
    private fun hasFrontCamera(): Boolean =
        cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

    /**
     * 调整摄像头的缩放数
     * @param zoomIn Boolean
     */
    fun adjustZoom(zoomIn:Boolean):Float{
        val cur = getZoomRatio()
        if(zoomIn){
            // The new ratio is clamped to the limits, e.g. current 1.95 with max 2.0 gives
            // min(2.0, 2.05) = 2.0.
            val new = min(maxZoomRatio, cur + zoomStep)
            camera?.cameraControl?.setZoomRatio(new)
        }else {
            val new = max(minZoomRatio, cur - zoomStep)
            camera?.cameraControl?.setZoomRatio(new)
        }
        return getZoomRatio()
    }

    /**
     * Returns 1f when no camera is bound or no zoom state is reported.
     */
    fun getZoomRatio():Float = camera?.cameraInfo?.zoomState?.value?.zoomRatio?:1f

    /**
     * 可不可以调节摄像头的缩放数
     * @return Boolean
     */
    fun isZoomed(): Boolean {
        // toInt truncates, so limits of 1.0 to 1.9 give false and a max of 2.0 gives true.
        return maxZoomRatio.toInt() != 1 || minZoomRatio.toInt() != 1
    }

    fun getMinZoomRatio(): Float{
        return minZoomRatio
    }

    /**
     * Unlike adjustZoom, the value is not clamped to the recorded limits.
     */
    fun setZoomRatio(curRate:Float){
        camera?.cameraControl?.setZoomRatio(curRate)
    }

    /**
     * 设置闪光模式，3 表示常亮手电筒
     * @param flashMode Int
     */
    fun setFlashMode(flashMode: Int) {
        // For 3 the torch stays lit; any other value turns the torch off and is handed to
        // ImageCapture as its flash mode.
        if (flashMode == 3) {
            camera?.cameraControl?.enableTorch(true)
        } else {
            camera?.cameraControl?.enableTorch(false)
            imageCapture?.flashMode = flashMode
        }
    }

    /**
     * 设置当前屏幕方向
     * @param value Int
     */
    fun setOrientation(value: Int) {
        // The value is stored and logged only when it differs from the current one.
        if (this.orientation != value) {
            Logger.info("setOritation:$orientation")
            this.orientation = value
        }
    }

    /**
     * 拍照
     */
    fun takePhoto(context: Context, callback: PhotoCallback?) {
        // If capture is not bound yet, the callback gets null at once and the block below is
        // skipped.
        if (imageCapture == null) {
            callback?.onPhotoResult(null, 0)
        }
        imageCapture?.also {
            val listPermit = ContextCompat.getMainExecutor(context)
            // Each shot is written to a new temporary .jpg path.
            val options = OutputFileOptions.Builder(
                File(FileHelper.createTempPathWithExt(context, "jpg"))
            ).build()
            it.takePicture(options, listPermit,
                object : OnImageSavedCallback {
                    override fun onError(exception: ImageCaptureException) {
                        // A failed capture is reported the same way as an unbound camera.
                        callback?.onPhotoResult(null, 0)
                    }

                    override fun onImageSaved(outputFileResults: OutputFileResults) {
                        // The orientation is read when the save completes, not when the shot was
                        // requested.
                        callback?.onPhotoResult(outputFileResults.savedUri, orientation)
                    }
                }
            )
        }
    }
}
