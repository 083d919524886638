/*
 * Shows one recognized Document. Its images appear in a ViewPager2 with a page counter, and an
 * OcrModule chosen by the document type fills the header, content and toolbar areas. onCreate
 * reads the document from the intent and creates the module before calling showDocument, because
 * setupViews reads the module's views. The module's loadDocument callbacks decide what happens
 * next: an empty state, an online preview, header expand or collapse animations, or sending a
 * file. Leaving the screen goes through onExitRequested, which asks for confirmation while the
 * document has no path. The companion Launcher sends some types to other screens before starting
 * this one.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.GeneralResultBinding
import app.binding.LayoutEmptyContentBinding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.ScanTrialGate
import com.tools.app.common.dpToPx
import com.tools.app.common.isImageRecogType
import com.tools.app.common.isSkinII
import com.tools.app.common.sendFile
import com.tools.app.common.startMain
import com.tools.app.common.startPicTranslateResult
import com.tools.app.common.startScanCountResult
import com.tools.app.db.Document
import com.tools.app.factory.OcrConvertModule
import com.tools.app.factory.OcrModule
import com.tools.app.factory.OcrModuleFactory
import com.tools.app.factory.OcrTableModule
import com.tools.app.factory.RecognitionTags
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.utils.Logger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.login3.Analytics

/**
 * 识别结果页（皮肤二）
 */
class GeneralResultSkinIIActivity : BaseActivity() {

    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy {
        GeneralResultBinding.inflate(layoutInflater)
    }

    // 来源页面标记
    private var fromPage: Boolean = false

    // 识别结果
    private var document: Document? = null

    // 识别工具模块
    private lateinit var module: OcrModule

    // 图片翻页器
    private var currentIndex = 0
    /**
     * Number of images in the pager, set in showDocument from imageArrayList; updateIndicator
     * compares it to 1.
     */
    private var pageCount = 0
    /**
     * Created at field initialization with this activity and attached to the pager in
     * showDocument.
     */
    private val pagerAdapter = ImagePagerAdapter(this)

    /**
     * Under skin II the page is never full screen; otherwise the base class decides.
     */
    override fun isFullScreen(): Boolean {
        return if (isSkinII()) false else super.isFullScreen()
    }

    override fun getStatusBarColorRes(): Int {
        return if (isSkinII()) R.color.home_page_bg_color else super.getStatusBarColorRes()
    }

    /**
     * Dark status bar icons under skin II, light ones otherwise.
     */
    override fun isLightStatusBar(): Boolean {
        return !isSkinII()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("from_page", false)
        document = intent.getSerializableExtra("recognized_doc") as Document
        binding.back.setOnClickListener { finish() }


        // 识别工具
        val documentValue = document
        if (documentValue == null) {
            finish()
            return
        }
        Logger.info("recognize:${documentValue.type}")
        if (documentValue.type.isNotEmpty()) {
            Analytics.trackEvent(documentValue.type)
            // A trial use is recorded only when the type still has a trial available and the
            // document has no path yet, so reopening a document that has a path does not count
            // again.
            if (ScanTrialGate.isTrialAvailable(documentValue.type) &&
                TextUtils.isEmpty(documentValue.path)
            ) {
                ScanTrialGate.recordTrialTry(documentValue.type)
            }
        }

        // Must run before showDocument, since setupViews and loadDocument both use this lateinit
        // module.
        module = OcrModuleFactory.createModule(this@GeneralResultSkinIIActivity, documentValue.type)
        // The module's file name starts as the document title; RenameListener later updates both
        // together.
        module.fileName = documentValue.title
        binding.editTitle.setText(documentValue.title)
        showDocument()

        // 返回
        binding.back.setOnClickListener { onExitRequested() }

        // 延迟 500ms 后执行切换
        lifecycleScope.launch {
            // Tied to lifecycleScope, so the toggle is cancelled if the activity is destroyed
            // within the 500 ms.
            delay(500)
            module.performToggleClick()
        }
    }

    /**
     * The system back action uses the same exit check as the back button.
     */
    override fun onBackPressed() {
        onExitRequested()
    }

    /**
     * 设置图片索引
     */
    fun setCurrentIndex(index: Int) {
        // Called from the pager's page-change callback before updateIndicator.
        currentIndex = index
    }

    /**
     * 更新指示器
     */
    private fun updateIndicator() {
        // With 3 images and currentIndex 0 the text reads "1/3"; with zero or one image the
        // counter is hidden.
        if (pageCount > 1) {
            binding.imageIndicator.visibility = android.view.View.VISIBLE
            binding.imageIndicator.text = "${currentIndex + 1}/$pageCount"
        } else {
            binding.imageIndicator.visibility = android.view.View.GONE
        }
    }

    /**
     * 折叠动画
     */
    private fun collapseHeader() {
        hideKeyboard()
        // The same params object is changed in place and set again on every frame so the layout is
        // updated.
        val params = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // The top margin moves from 292dp to 5dp over 300 ms; expandHeader runs the same animation
        // in reverse.
        val start = dpToPx(292)
        val end = dpToPx(5)
        ValueAnimator.ofInt(start, end).apply {
            duration = 300
            addUpdateListener { animation ->
                params.topMargin = animation.animatedValue as Int
                binding.recognitionLayout.layoutParams = params
            }
        }.start()
    }

    private fun hideKeyboard() {
        val imm = binding.root.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so it works whichever view currently has focus.
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * 重设页面各区域视图
     */
    private fun setupViews() {
        // 重设顶部区域
        binding.resultHeader.removeAllViews()
        // The header area shows the module's header view; each area is emptied first so a repeat
        // call does not stack views.
        binding.resultHeader.addView(module.getHeaderView(), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))

        // 重设内容区域
        binding.resultContent.removeAllViews()
        val previewView = module.getPreviewView()
        binding.resultContent.addView(previewView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

        // 重设底部工具栏
        binding.bottomLayout.removeAllViews()
        binding.bottomLayout.addView(module.getToolbarView(), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        // Tapping the title does the same as the edit button.
        binding.editTitle.setOnClickListener {
            binding.edit.performClick()
        }
        binding.edit.setOnClickListener {
            InputDialog(this).apply {
                setTitle(getString(R.string.doc_action_rename))
                // RenameListener applies a non-blank name to the title and the module, and accepts
                // every input.
                setValidator(RenameListener())
                showWithText(binding.editTitle.text.toString())
            }
        }
    }

    /**
     * 退出提示
     */
    private fun onExitRequested() {
        // Not null here, because onCreate returns before wiring this path when the document is
        // missing.
        val documentValue = document!!
        // A document with no path asks for confirmation first; one with a path closes at once
        // after hiding the keyboard.
        if (TextUtils.isEmpty(documentValue.path)) {
            // 提示
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.common_confirm)) {
                    // When opened from another page, only this screen closes; otherwise the main
                    // screen opens on the "IMAGE" or "OCR" tab, chosen by isImageRecogType, before
                    // finishing.
                    if (fromPage) {
                        finish()
                    } else {
                        //返回主页
                        if (isImageRecogType(document!!.type)) {
                            this@GeneralResultSkinIIActivity.startMain("IMAGE")
                        } else {
                            this@GeneralResultSkinIIActivity.startMain("OCR")
                        }
                        finish()
                    }
                }
                setLeftButton(getString(R.string.common_cancel))
                show()
            }
        } else {
            hideKeyboard()
            finish()
        }
    }

    /**
     * 加载展示文件
     */
    private fun showDocument() {
        val documentValue = document
        if (documentValue != null) {
            setupViews()
            val imageUrls = documentValue.imageArrayList()
            // Set before updateIndicator so the counter matches the new list.
            pageCount = imageUrls.size
            binding.imagePager.adapter = pagerAdapter
            updateIndicator()

            pagerAdapter.setImageUrls(imageUrls)
            // Registered each time showDocument runs; onCreate calls it once.
            binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setCurrentIndex(position)
                    updateIndicator()
                }
            })

            module.loadDocument(documentValue) {
                // started false replaces the preview with the empty layout. When started is true
                // and the module can export, only convert and table modules open the online
                // preview.
                onLoaded { started ->
                    if (started) {
                        val moduleValue = module
                        if (moduleValue.canExport()) {
                            if (moduleValue is OcrConvertModule) {
                                moduleValue.previewOnline()
                            } else if (moduleValue is OcrTableModule) {
                                moduleValue.previewOnline()
                            }
                        }
                    } else {
                        showEmptyState()
                    }
                }

                onImageToggled { original ->
                    Logger.info("toggle to $original")
                    // true plays the expand animation and false plays the collapse animation; both
                    // hide the keyboard first.
                    if (original) {
                        //展开
                        expandHeader()
                    } else {
                        // 收起
                        collapseHeader()
                    }
                }
                // Opening and saving a file both hand it to sendFile.
                onFileOpened { file ->
                    sendFile(this@GeneralResultSkinIIActivity, file)
                }

                onFileSaved { file ->
                    sendFile(this@GeneralResultSkinIIActivity, file)
                }
            }
        }
    }

    /**
     * 空處理
     */
    private fun showEmptyState() {
        // Removes the preview view that setupViews added, leaving the header and toolbar as they
        // are.
        binding.resultContent.removeAllViews()
        val view = LayoutEmptyContentBinding.inflate(layoutInflater)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        binding.resultContent.addView(view.root, params)
    }

    /**
     * 展开页面
     */
    private fun expandHeader() {
        hideKeyboard()
        val params = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        val start = dpToPx(5)
        val end = dpToPx(292)
        ValueAnimator.ofInt(start, end).apply {
            duration = 300
            addUpdateListener { animation ->
                params.topMargin = animation.animatedValue as Int
                binding.recognitionLayout.layoutParams = params
            }
        }.start()
    }

    /**
     * Adds nothing beyond the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    private inner class RenameListener: InputDialog.InputValidator {
        override fun validate(fileName: String): Boolean {
            // Blank or whitespace-only names are ignored; "  Report " is stored as "Report".
            // Returning true lets the dialog accept every input.
            if (!TextUtils.isEmpty(fileName.trim())) {
                binding.editTitle.setText(fileName.trim())
                module.fileName = fileName.trim()
            }
            return true
        }
    }

    /**
     * Checks run in order: types supported by RecognitionTags go to the scan-count result, then
     * "tp_pdf" and "pzfy" go to their own screens, and only the remaining types open this
     * activity.
     */
    companion object Launcher {
        fun start(context: Context, doc: Document, fromPage: Boolean) {
            if (RecognitionTags.isSupported(doc.type)) {
                context.startScanCountResult(doc)
                return
            }
            if (TextUtils.equals(doc.type, "tp_pdf")) {
                ImageToPdfResultActivity.start(context, doc)
                return
            }
            if (TextUtils.equals(doc.type, "pzfy")) {
                context.startPicTranslateResult(doc)
                return
            }

            val intent = Intent(context, GeneralResultSkinIIActivity::class.java)
            // The keys match those read in onCreate; the document travels as a Serializable extra.
            intent.putExtra("recognized_doc", doc)
            intent.putExtra("from_page", fromPage)
            context.startActivity(intent)
        }
    }

}
