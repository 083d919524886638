/*
 * Runs a document-scanning camera screen: a camera preview fragment, a mask overlay that draws the
 * crop frame for the chosen scan mode, a horizontal mode list, flash and gallery controls, and an
 * animated guide. A camera shot goes through cropAndAddImage, which turns the photo upright by its
 * EXIF orientation, maps the mask's crop frame onto the bitmap and saves the cut-out; a gallery
 * pick is added whole. Both routes append to imagePaths and then call refreshProgress. That method
 * updates the tips and progress label. Once the mode's required image count is reached, it
 * re-saves the images, opens the edit screen and finishes. Changing the mode drops any images
 * already collected.
 */
package com.tools.app.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScanActivityBinding
import app.geometry.MutablePoint
import com.hnlyr.scanner.champain.R
import com.tools.app.App
import com.tools.app.PermissionTool
import com.tools.app.base.AppPreferences
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileHelper
import com.tools.app.common.OcrHomeConfig
import com.tools.app.common.CameraReadyEvent
import com.tools.app.common.ZoomRatioEvent
import com.tools.app.common.dpToPx
import com.tools.app.common.enableTouchScale
import com.tools.app.common.clipToRoundedCorners
import com.tools.app.common.getScreenWidth
import com.tools.app.common.isSkinI
import com.tools.app.common.registerFilePicker
import com.tools.app.common.showToastRes
import com.tools.app.common.startScanEdit
import com.tools.app.entity.ScanItem
import com.tools.app.flowbus.observe
import com.tools.app.ui.adapter.ScanModeAdapter
import com.tools.app.utils.Logger
import java.io.File

/**
 * Full-screen activity with dark status-bar icons; the camera itself lives in a CameraFragment
 * placed into previewArea.
 */
class ScanCameraActivity : BaseActivity() {

    companion object {
        /**
         * Launches this screen from any Context with a plain explicit intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ScanCameraActivity::class.java))
        }
    }


    private val binding by lazy {
        ScanActivityBinding.inflate(layoutInflater)
    }

    /**
     * Paths collected for the current mode, in capture order; its size is the progress index that
     * refreshProgress compares with the mode's count.
     */
    private val imagePaths = arrayListOf<String>()

    /**
     * Set after the first storage-permission denial, so a second denial sends the user to app
     * settings instead.
     */
    private var permissionDenied = false

    /**
     * True only while checkFlashMode sets the radio group from code, so the change listener
     * ignores that programmatic check.
     */
    private var presettingFlash = false

    /**
     * 当前选中的模式
     */
    private var selectedIndex = 1

    override fun isFullScreen() = true
    override fun isLightStatusBar() = false

    /**
     * Gallery picker: only the first returned uri is used, resolved to a file path and added
     * without any mask cropping.
     */
    private val permissionLauncher = registerFilePicker { uris ->
        if (uris.isNotEmpty()) {
            imagePaths.add(FileHelper.resolveUriToPath(uris[0], baseContext).toString())
            refreshProgress()
        }
    }

    /**
     * Created at construction with this activity as context; setupViews attaches it to the mode
     * RecyclerView.
     */
    private val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Read by the shutter button; when null the volume counts as 0 and no click sound plays.
     */
    private var audioManager: AudioManager? = null

    /**
     * Bridges the camera helper back to the activity; the mode argument is ignored, and a null uri
     * means nothing is added.
     */
    private class PickResultCallback(private val activity: ScanCameraActivity) : CameraHelper.PhotoCallback {
        override fun onPhotoResult(uri: Uri?, mode: Int) {
            uri?.let { activity.cropAndAddImage(it) }
        }
    }

    public val scanItems: List<ScanItem> = OcrHomeConfig.scanItems

    /**
     * Reused buffers that binding.mask.getMaskRect fills before each crop; cropAndAddImage reads
     * both to place the crop frame on the photo.
     */
    public val maskRect = Rect()

    public val cropRect = Rect()
    private fun setupViews() {
        // Mask sizes are only known after layout, so this listener removes itself and runs once to
        // size the canvas and draw the frame for the starting mode.
        binding.mask.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.mask.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.mask.setCanvasSize(binding.mask.width, binding.mask.height)
                val scanItem: ScanItem = scanItems[selectedIndex]
                binding.mask.setMaskSize(scanItem.width, scanItem.height, scanItem.radius, scanItem.template1)
                // 首次进入识别界面，显示引导图
                if (AppPreferences.getGuideShownCount("ocr_guide_scan$selectedIndex") == 0) {
                    AppPreferences.setGuideShownCount("ocr_guide_scan$selectedIndex", 1)
                    showGuide()
                }
            }
        })
        binding.close.setOnClickListener {
            hideGuide()
            finish()
        }
        binding.scanCloseLottie.setOnClickListener {
            hideGuide()
        }
        binding.scanLottie.setOnClickListener {
            hideGuide()
        }
        binding.gallery.setOnClickListener {
            hideGuide()
            requestStoragePermission()
        }
        binding.capture.enableTouchScale(0.8f)
        binding.capture.setOnClickListener {
            hideGuide()
            // The shutter sound plays only when the system stream volume is above zero, so a muted
            // device takes silent photos.
            if ((audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0) > 0) {
                val sound = MediaActionSound()
                sound.play(MediaActionSound.SHUTTER_CLICK)
            }
            CameraHelper.instance.takePhoto(this, PickResultCallback(this))
        }

        // Without isSkinI the help button stays hidden; updateHelpVisibility later applies the
        // same rule together with the mode check.
        if (!isSkinI()) {
            binding.help.visibility = View.GONE
        }
        // Toggles the guide: scanLottiePart is visible exactly while the guide is shown.
        binding.help.setOnClickListener {
            if (binding.scanLottiePart.visibility == View.VISIBLE) {
                hideGuide()
            } else {
                showGuide()
            }
        }

        binding.flash.setOnClickListener {
            hideGuide()
            if (binding.flashChooser.visibility != View.VISIBLE) {
                binding.flashChooser.visibility = View.VISIBLE
                checkFlashMode()
            } else {
                binding.flashChooser.visibility = View.GONE
            }
        }

        // Once the camera reports ready, the saved flash mode is applied to it and the flash icon
        // is matched; the mapping 0 auto, 1 on, 2 off, anything else light must stay the same
        // here, in the group listener and in checkFlashMode.
        observe(CameraReadyEvent.INSTANCE) {
            val flashMode = AppPreferences.getCameraFlash()
            CameraHelper.instance.setFlashMode(flashMode)
            val drawableRes: Int = when (flashMode) {
                0 -> R.drawable.ic_flash_auto
                1 -> R.drawable.ic_flash_on
                2 -> R.drawable.ic_flash_off
                else -> R.drawable.ic_flash_light
            }
            CameraHelper.instance.setFlashMode(flashMode)
            binding.flash.setImageResource(drawableRes)
        }

        // Handles a user's flash choice: it is applied to the camera, saved to preferences, and
        // the chooser closes.
        binding.flashGroup.setOnCheckedChangeListener { group, checkedId ->
            if (presettingFlash) return@setOnCheckedChangeListener
            hideGuide()
            val flashMode: Int
            val drawableRes: Int
            when (checkedId) {
                R.id.flash_auto -> {
                    flashMode = 0
                    drawableRes = R.drawable.ic_flash_auto
                }

                R.id.flash_on -> {
                    flashMode = 1
                    drawableRes = R.drawable.ic_flash_on
                }

                R.id.flash_off -> {
                    flashMode = 2
                    drawableRes = R.drawable.ic_flash_off
                }

                else -> {
                        flashMode = 3
                        drawableRes = R.drawable.ic_flash_light
                    }

            }
            CameraHelper.instance.setFlashMode(flashMode)
            AppPreferences.setCameraFlash(flashMode)
            binding.flashChooser.visibility = View.GONE
            binding.flash.setImageResource(drawableRes)
        }


        // 设置 RecyclerView
        val recyclerView = binding.modeRecyclerview
        recyclerView.layoutManager = layoutManager
        val adapter = ScanModeAdapter()
        adapter.setSelectedIndex(selectedIndex)
        adapter.setItems(scanItems)
        recyclerView.adapter = adapter
        adapter.setOnScanItemClickListener(object : ScanModeAdapter.OnScanItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                hideGuide()
                // Choosing another mode discards images already taken, because they were cropped
                // to the old mode's frame; the mask is redrawn and the rects refreshed before the
                // progress label is recalculated.
                if (position != selectedIndex) {
                    imagePaths.clear()
                    adapter.setSelectedIndex(position)
                    selectedIndex = position
                    updateHelpVisibility()
                    val scanItem: ScanItem = scanItems[selectedIndex]
                    binding.mask.setMaskSize(scanItem.width, scanItem.height, scanItem.radius, scanItem.template1)
                    binding.mask.getMaskRect(maskRect, cropRect)
                    adapter.notifyDataSetChanged()
                    refreshProgress()
                }
            }
        })

        updateHelpVisibility()
        refreshProgress()

        // Shows zoom with one decimal, for example a ratio of 1.5 gives "1.5x".
        observe(ZoomRatioEvent.INSTANCE) { zoomRatio ->
            binding.zoom.zoomText.setText(String.format("%.1f", zoomRatio) + "x")
        }
    }

    /**
     * 更新帮助按钮的可见性
     */
    public fun updateHelpVisibility() {
        // Help is offered only for mode index 1 and only when isSkinI holds.
        if (selectedIndex == 1 && isSkinI()) {
            binding.help.visibility = View.VISIBLE
        } else {
            binding.help.visibility = View.GONE
        }
    }

    /**
     * 更新进度条，当前截图完成的情况下，更新至下一张去操作
     */
    public fun refreshProgress() {
        // Compares images collected (index) with images required (count); for example count 2 with
        // one path gives index 1, so the frame switches to template2 and the label reads "2/2".
        val scanItem = scanItems[selectedIndex]
        val count = scanItem.count
        val index = imagePaths.size
        // 如果是拍摄一次就能完成的就不显示进度条
        if (count == 1) {
            binding.imageProgress.visibility = View.GONE
        } else {
            binding.imageProgress.visibility = View.VISIBLE
        }
        // 需要拍两张的情况下，拍第二张时要重新绘制裁切框
        if (index == 1 && count == 2) {
            binding.mask.setMaskSize(scanItem.width, scanItem.height, scanItem.radius, scanItem.template2)
        }
        updateTips()
        val paths = mutableListOf<String>()
        for (i in imagePaths.indices) {
            // Every stored image is reloaded on each call, decoded with limit 1000, rotated by its
            // EXIF tag and saved again as JPEG; EXIF values other than 90, 180 and 270 leave it
            // unrotated.
            if (imagePaths[i].isNullOrBlank()) continue
            // 调整一下图像
            var orientation = 0;
            // 解析文件的旋转
            val exif = ExifInterface(File(imagePaths[i]))
            val attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            Logger.info("exif:$attribute")
            when (attribute) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    orientation = 90
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    orientation = 180
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    orientation = 270
                }
            }
            var savePath = imagePaths[i]
            val bitmap = FileHelper.decodeSampledBitmap(savePath, 1000)
            val tempBitmap = if (bitmap != null) FileHelper.rotateBitmap(bitmap, orientation % 360) else null
            savePath = FileHelper.saveBitmapAsJpeg(this, tempBitmap)
            // Falls back to the stored path when saving returns an empty path, so a failed re-save
            // still keeps the image in the list.
            if (!TextUtils.isEmpty(savePath)) {
                paths.add(savePath)
            } else if (!TextUtils.isEmpty(imagePaths[i])) {
                paths.add(imagePaths[i])
            }
        }
        // 判断当前截图的数量够了就直接显示截图结果
        if (index == count) {
            startScanEdit(ArrayList(paths), selectedIndex)
            finish()
        } else {
            binding.imageProgress.setText((index + 1).toString() + "/" + count)
        }
    }

    /**
     * Only screens where isSkinI holds get a guide. The mask and tips are hidden while the
     * animation plays.
     */
    private fun showGuide() {
        if (!isSkinI()) {
            return
        }
        Logger.info("show:guide_scan")
        binding.mask.visibility = View.GONE
        binding.scanTipsDown.visibility = View.GONE
        binding.scanTipsUp.visibility = View.GONE

        binding.scanLottie.setImageAssetsFolder("guide_scan/images")
        binding.scanLottie.setAnimation("guide_scan/data.json")
        // A repeat count of 0 makes the animation play once after the entry animation ends.
        binding.scanLottie.repeatCount = 0
        binding.scanLottie.clipToRoundedCorners(20F)

        val scaleX = ObjectAnimator.ofFloat(binding.scanLottie, View.SCALE_X, 0f, 1f)
        val scaleY = ObjectAnimator.ofFloat(binding.scanLottie, View.SCALE_Y, 0f, 1f)
        // The view starts shrunk to zero, offset right by half the screen width minus 20dp and up
        // by 320dp, then grows into place over 500 ms.
        val translationX = ObjectAnimator.ofFloat(binding.scanLottie,
            View.TRANSLATION_X,
            (getScreenWidth(this) / 2.0f - 20.dpToPx()),
            0f)
        val translationY = ObjectAnimator.ofFloat(binding.scanLottie,
            View.TRANSLATION_Y,
            320.dpToPx() * -1.0f,
            0f)
        val alpha = ObjectAnimator.ofFloat(binding.scanLottie, View.ALPHA, 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, translationX, translationY, alpha)
        animatorSet.setDuration(500)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.scanCloseLottie.visibility = View.VISIBLE

                binding.scanLottie.playAnimation()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                binding.scanLottiePart.visibility = View.VISIBLE
            }
        })
        animatorSet.start()
    }

    /**
     * Tip text depends on the mode's name resource; the scan_1 mode asks for the front side first,
     * then the back once one image exists.
     */
    private fun updateTips() {
        val scanItem = scanItems[selectedIndex]
        var tipText = ""
        when (scanItem.name) {
            R.string.scan_0, R.string.scan_1_1 -> {
                val itemName = getString(R.string.scan_item_name_common)
                tipText = getString(R.string.scan_camera_tips_up_common, itemName)
            }
            R.string.scan_1 -> {
                // 身份证正反面
                if (imagePaths.size == 0) {
                    tipText = getString(R.string.scan_camera_tips_up_idcard_front)
                } else {
                    tipText = getString(R.string.scan_camera_tips_up_idcard_back)
                }
            }
            else -> {
                tipText = getString(R.string.scan_camera_tips_up_common, getString(scanItem.name))
            }
        }
        binding.scanTipsUp.text = tipText
    }

    /**
     * Plays showGuide's animation in reverse. It is called on almost every tap even when no guide
     * is shown; its end handler then just re-shows the mask and tips.
     */
    private fun hideGuide() {
        val scaleX = ObjectAnimator.ofFloat(binding.scanLottie, View.SCALE_X, 1f, 0f)
        val scaleY = ObjectAnimator.ofFloat(binding.scanLottie, View.SCALE_Y, 1f, 0f)
        val translationX = ObjectAnimator.ofFloat(binding.scanLottie,
            View.TRANSLATION_X,
            0f,
            (getScreenWidth(this) / 2.0f - 20.dpToPx()))
        val translationY = ObjectAnimator.ofFloat(binding.scanLottie,
            View.TRANSLATION_Y,
            0f,
            320.dpToPx() * -1.0f)
        val alpha = ObjectAnimator.ofFloat(binding.scanLottie, View.ALPHA, 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(scaleX, scaleY, translationX, translationY, alpha)
        animatorSet.setDuration(500)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.scanLottiePart.visibility = View.GONE
                binding.mask.visibility = View.VISIBLE
                binding.scanTipsDown.visibility = View.VISIBLE
                binding.scanTipsUp.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                binding.scanCloseLottie.visibility = View.GONE
            }
        })
        animatorSet.start()
    }

    /**
     * Turns the camera photo upright using its EXIF tag, crops it to the mask's crop frame and
     * stores the result. If decoding or rotation yields null, nothing is added and progress does
     * not move.
     */
    private fun cropAndAddImage(uri: Uri) {
        val exif = ExifInterface(File(uri.path));
        val attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        var orientation = 0;
        when (attribute) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                orientation = 90
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                orientation = 180
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                orientation = 270
            }
        }
        val bitmap = uri.path?.let { FileHelper.decodeSampledBitmap(it) }
        val tempBitmap: Bitmap? = if (bitmap != null) FileHelper.rotateBitmap(bitmap, orientation) else null
        if (tempBitmap != null) {
            binding.mask.getMaskRect(maskRect, cropRect)
            // 如果出现错误的情况下
            if (maskRect.width() * maskRect.height() * cropRect.width() * cropRect.height() == 0) {
                imagePaths.add(uri.path.toString())
            } else {
                // The matrix scales the bitmap uniformly so it fills the mask and centers the
                // overflow. For example, a 3000x4000 photo in a 1080x1920 mask has image ratio
                // 0.75 and mask ratio 0.5625, so the height scale 0.48 applies and x shifts by
                // (1080 − 1440)/2 = −180.
                val scWidth = maskRect.width() * 1.0f / tempBitmap.width
                val scHeight = maskRect.height() * 1.0f / tempBitmap.height
                val imageRatio = tempBitmap.width * 1.0f / tempBitmap.height
                val maskRatio = maskRect.width() * 1.0f / maskRect.height()
                val isLongImage = maskRatio > imageRatio
                val matrix = Matrix()
                val scale: Float
                if (isLongImage) {
                    scale = scWidth
                    matrix.postScale(scale, scale)
                    // 对齐Mask
                    matrix.postTranslate(0f, ((maskRect.height() - scale * tempBitmap.height) / 2).toFloat())
                } else {
                    scale = scHeight
                    matrix.postScale(scale, scale)
                    // 对齐Mask
                    matrix.postTranslate(((maskRect.width() - scale * tempBitmap.width) / 2).toFloat(), 0f)
                }
                // The crop frame corners are passed with that bitmap-to-mask matrix to
                // MutablePoint.inverseTransform, which gives the bitmap pixel corners to cut.
                val topLeft = MutablePoint.inverseTransform(Point(cropRect.left, cropRect.top), matrix)
                val bottomRight = MutablePoint.inverseTransform(Point(cropRect.right, cropRect.bottom), matrix)
                val cropBitmap = FileHelper.cropBitmap(tempBitmap, topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
                // If cropping returns null, the unrotated original photo path is stored instead.
                if (cropBitmap != null) {
                    val savePath = FileHelper.saveBitmapAsJpeg(this, cropBitmap)
                    imagePaths.add(savePath)
                } else {
                    imagePaths.add(uri.path.toString())
                }
            }
            refreshProgress()
        }
    }

    /**
     * Opens the gallery at once if read access is already granted. Otherwise it requests access,
     * and the grant callback opens the gallery.
     */
    private fun requestStoragePermission() {
        val requiredPermission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (PermissionTool.hasPermission(requiredPermission)) {
            permissionLauncher.launch(false)
        } else {
            val explanation = getString(R.string.permission_apply_read_external_storage)
            PermissionTool.requestPermission(this, requiredPermission, explanation,
                { permissionLauncher.launch(false) },
                {
                    showToastRes(R.string.please_allow_read_external_storage)
                    // The first denial only records the flag; a later denial goes to
                    // openAppSettings.
                    if (!permissionDenied) {
                        permissionDenied = true
                    } else {
                        openAppSettings()
                    }
                })
        }
    }

    private fun openAppSettings() {
        // When no rationale is to be shown, the request cannot be asked again, so the app's system
        // settings page opens; otherwise the request is made again.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.setData(Uri.fromParts("package", App.instance.packageName, null))
            startActivity(intent)
        } else {
            requestStoragePermission()
        }
    }

    /**
     * Syncs the radio group to the saved flash mode when the chooser opens. RadioGroup.check fires
     * the change listener, so presettingFlash blocks it from re-saving and closing the chooser.
     */
    private fun checkFlashMode() {
        val flashMode = AppPreferences.getCameraFlash()
        val btnId: Int =
            when (flashMode) {
                0 -> R.id.flash_auto
                1 -> R.id.flash_on
                2 -> R.id.flash_off
                else -> R.id.flash_light
            }
        presettingFlash = true
        binding.flashGroup.check(btnId)
        presettingFlash = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        // The AudioManager is fetched before setupViews so the shutter button can read the volume.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        // the CameraX preview (BaseActivity drops saved fragments, so it is added on every create)
        supportFragmentManager.beginTransaction().replace(binding.previewArea.id, CameraFragment()).commit()
        // Runs after setContentView and the fragment transaction, because it needs the bound views
        // to be attached.
        setupViews()
    }
}
