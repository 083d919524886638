/*
 * Shows the result of one recognized document: its page images in a swipeable pager, above a
 * result panel whose header, preview and toolbar views all come from an OcrModule chosen by the
 * document type. The companion start sends some document types to their own result screens. Every
 * other type launches this activity, with the document and a from_page flag in the intent.
 * onCreate reads those extras and builds the module, then loadDocument fills the views and gives
 * the module callbacks for the load result, image toggling and file sharing. Leaving the screen
 * asks for confirmation while the document has no saved path.
 */
package com.tools.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.GeneralResultBinding
import app.binding.LayoutEmptyContentBinding
import app.dialog.ConfirmDialog
import app.dialog.InputDialog
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.common.isImageRecogType
import com.tools.app.common.isSkinIII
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

class GeneralResultActivity : BaseActivity() {

    private var document: Document? = null
    /**
     * Created in onCreate from the document type before loadDocument runs. Every view and callback
     * below reads it, so it must be set before setupViews is called.
     */
    private lateinit var mModule: OcrModule
    private val binding by lazy {
        GeneralResultBinding.inflate(layoutInflater)
    }

    /**
     * When true, a confirmed exit only finishes this screen. When false, a confirmed exit first
     * starts the main screen.
     */
    private var fromPage = false
    private val pageAdapter = ImagePagerAdapter(this)
    var currentPosition = 0
    private var pageCount = 0
    /**
     * Shows a 1-based counter: position 0 of 3 pages reads 1/3. The counter is hidden for zero or
     * one page.
     */
    private fun updateIndicator() {
        if (pageCount > 1) {
            binding.imageIndicator.visibility = View.VISIBLE
            binding.imageIndicator.text = "${currentPosition + 1}/$pageCount"
        } else {
            binding.imageIndicator.visibility = View.GONE
        }
    }

    /**
     * Each container is cleared before the module's view is added, so calling this again replaces
     * views rather than stacking them. The header wraps its content, while the preview and toolbar
     * fill their containers. The share button gets a listener only for skin III and only when it
     * is a TextView.
     */
    private fun setupViews() {
        binding.resultHeader.apply {
            removeAllViews()
            addView(mModule.getHeaderView(), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT))
        }
        binding.resultContent.apply {
            removeAllViews()
            addView(mModule.getPreviewView(), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        binding.bottomLayout.apply {
            removeAllViews()
            addView(mModule.getToolbarView(), ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        }
        binding.editTitle.setOnClickListener(::onTitleClick)
        binding.edit.setOnClickListener(::onRenameClick)
        if (isSkinIII() && binding.share is TextView) {
            binding.share.setOnClickListener(::onShareClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fromPage = intent.getBooleanExtra("from_page", false)
        document = intent.getSerializableExtra("recognized_doc") as Document
        if (document == null) {
            finish()
            return
        }
        com.tools.app.utils.Logger.info("recognize:${document!!.type}")

        val docType = document!!.type
        if (docType.isNotEmpty()) {
            Analytics.trackEvent(docType)
            // 仅对刚识别出、尚未保存的文档计一次试用
            if (com.tools.app.common.ScanTrialGate.isTrialAvailable(docType)
                && TextUtils.isEmpty(document!!.path)
            ) {
                com.tools.app.common.ScanTrialGate.recordTrialTry(docType)
            }
        }

        // The module must exist before loadDocument, which calls setupViews and
        // mModule.loadDocument.
        mModule = OcrModuleFactory.createModule(this, document!!.type)
        mModule.fileName = document!!.title
        binding.editTitle.text = document!!.title
        loadDocument()
        binding.back.setOnClickListener(::onBackClick)
        // The coroutine is bound to the activity lifecycle, so the delayed toggle is cancelled if
        // the activity is destroyed within 500 ms.
        lifecycleScope.launch {
            delay(500)
            mModule.performToggleClick()
        }
    }

    /**
     * The validator always returns true, so the dialog accepts any input. Only non-blank text,
     * trimmed, replaces both the visible title and the module's fileName. For example, '  scan '
     * becomes 'scan', while '   ' keeps the old title.
     */
    private fun onRenameClick(ignored: View) {
        InputDialog(this@GeneralResultActivity).apply {
            setTitle(getString(R.string.doc_action_rename))
            setValidator(object : InputDialog.InputValidator {
                override fun validate(fileName: String): Boolean {
                    if (!TextUtils.isEmpty(fileName.trim())) {
                        binding.editTitle.text = fileName.trim()
                        mModule.fileName = fileName.trim()
                    }
                    return true
                }
            })
        }.showWithText(binding.editTitle.text.toString())
    }

    /**
     * Triggers the module's export save action, and does nothing while the module has no export
     * binding.
     */
    private fun onShareClick(ignored: View) {
        mModule.exportBinding?.actionSave?.performClick()
    }

    private fun hideKeyboard() {
        val imm = binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * Animates the recognition layout's top margin from 292 dp down to 5 dp over 300 ms, moving
     * the panel up. The same params object is changed and reassigned on every frame so the view is
     * laid out again.
     */
    private fun collapseTopPanel() {
        this@GeneralResultActivity.hideKeyboard()
        var params = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        ValueAnimator.ofInt(292.dpToPx(), 5.dpToPx()).apply {
            duration = 300
            addUpdateListener {
                params.topMargin = it.animatedValue as Int
                binding.recognitionLayout.layoutParams = params
            }
        }.start()
    }

    /**
     * The reverse of collapseTopPanel: the margin grows from 5 dp to 292 dp over 300 ms, pushing
     * the panel back down.
     */
    private fun expandTopPanel() {
        this@GeneralResultActivity.hideKeyboard()
        var params = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        ValueAnimator.ofInt(5.dpToPx(), 292.dpToPx()).apply {
            duration = 300
            addUpdateListener {
                params.topMargin = it.animatedValue as Int
                binding.recognitionLayout.layoutParams = params
            }
        }.start()
    }

    /**
     * Replaces the module's preview with the empty-content layout. It is used when loading fails.
     */
    private fun showLoadingView() {
        binding.resultContent.removeAllViews()
        val layout = LayoutEmptyContentBinding.inflate(layoutInflater)
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        binding.resultContent.addView(layout.root, params)
    }

    /**
     * The adapter is attached and pageCount is set before updateIndicator, so the counter matches
     * the image list. The page callback then keeps currentPosition in step with swipes.
     */
    private fun loadDocument() {
        document?.let {
            setupViews()
            val images = it.imageArrayList()
            pageCount = images.size
            binding.imagePager.adapter = pageAdapter
            updateIndicator()
            pageAdapter.setImageUrls(images)
            binding.imagePager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPosition = position
                    updateIndicator()
                }
            })
            // On success, only convert and table modules that can export start an online preview;
            // other modules need no extra step. A toggle value of true expands the top panel and
            // false collapses it. Opened and saved files are both passed to sendFile.
            mModule.loadDocument(it) {
                onLoaded { success ->
                    if (success) {
                        mModule.run {
                            if (canExport()) {
                                when (this) {
                                    is OcrConvertModule -> previewOnline()
                                    is OcrTableModule -> previewOnline()
                                }
                            }
                        }
                    } else {
                        showLoadingView()
                    }
                }
                onImageToggled {
                    Logger.info("toggle to $it")
                    if (it) expandTopPanel() else collapseTopPanel()
                }
                onFileOpened { file ->
                    sendFile(this@GeneralResultActivity, file)
                }
                onFileSaved { file ->
                    sendFile(this@GeneralResultActivity, file)
                }
            }
        }
    }

    /**
     * Tapping the title behaves like the edit button and opens the rename dialog.
     */
    private fun onTitleClick(ignored: View) {
        binding.edit.performClick()
    }

    private fun onBackClick(ignored: View) {
        handleExit()
    }

    /**
     * Does not call super, so the back key never finishes the activity directly and always goes
     * through handleExit.
     */
    override fun onBackPressed() {
        handleExit()
    }

    /**
     * An empty path means the result has not been saved, so the user must confirm before leaving.
     * On confirm, a screen opened with fromPage just finishes. Otherwise the main screen is
     * started with IMAGE for image recognition types or OCR for the rest, and then this screen
     * finishes. The cancel button is given no action. A document with a path exits at once after
     * the keyboard is hidden.
     */
    private fun handleExit() {
        if (TextUtils.isEmpty(document!!.path)) {
            ConfirmDialog(this).apply {
                setContent(getString(R.string.recognition_result_exit_tips))
                setRightButton(getString(R.string.common_confirm)) {
                    if (fromPage) finish() else {
                        if (isImageRecogType(document!!.type)) {
                            startMain("IMAGE")
                        } else {
                            startMain("OCR")
                        }
                        finish()
                    }
                }
                setLeftButton(getString(R.string.common_cancel))
            }.show()
        } else {
            this@GeneralResultActivity.hideKeyboard()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * The checks run in order and the first match wins. RecognitionTags types go to the scan
         * count result, and tp_pdf, pzfy and hwremove each go to their own screen. Only the
         * remaining types open this activity. The extra keys must match the ones onCreate reads.
         */
        fun start(context: Context, doc: Document, fromPage: Boolean) {
            if (RecognitionTags.isSupported(doc.type)) {
                context.startScanCountResult(doc)
                return
            }
            // 图片转 PDF 走 ImageToPdfResultActivity
            if (TextUtils.equals(doc.type, "tp_pdf")) {
                ImageToPdfResultActivity.start(context, doc)
                return
            }
            // 图片翻译结果用专用页面
            if (TextUtils.equals(doc.type, "pzfy")) {
                context.startPicTranslateResult(doc)
                return
            }
            if (TextUtils.equals(doc.type, "hwremove")) {
                // 消除笔走专用结果页
                HandwritingRemoveResultActivity.start(context, doc)
                return
            }
            context.startActivity(Intent(context, GeneralResultActivity::class.java).apply {
                putExtra("recognized_doc", doc)
                putExtra("from_page", fromPage)
            })
        }
    }
}
