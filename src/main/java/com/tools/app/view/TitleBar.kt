/*
 * Custom title bar that inflates its child views into itself and styles them from XML attributes:
 * background color, left icon, title and right text with their colors. When an attribute is
 * missing, it falls back to a white background, a default back drawable and black text. The left
 * icon starts out calling onBackPressed on the hosting Activity. Public setters change the title,
 * the right text, its color and either click handler after construction. Setting a new left icon
 * listener replaces the default back behavior.
 */
package com.tools.app.view

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hnlyr.scanner.champain.R
import app.binding.TitleBarBinding

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This is declared before the init block because property initializers and init blocks run in
     * declaration order. If the init block came first, it would touch binding while it is still
     * null.
     */
    private val binding = TitleBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        init(context, attrs, defStyleAttr)
    }

    /**
     * This only acts when the context is itself an Activity. With any other context, a click on
     * the left icon does nothing.
     */
    private fun navigateBack(context: Context, v: View) {
        if (context is Activity) {
            context.onBackPressed()
        }
    }

    /**
     * Every styled attribute is read before the TypedArray is recycled, so all reads must stay
     * above the recycle call. A missing title or right text yields null, which leaves that
     * TextView empty.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.TitleBar, defStyleAttr, 0
        )

        // Set background color
        val bgColor = typedArray.getColor(
            R.styleable.TitleBar_bg_color,
            ContextCompat.getColor(context, R.color.white)
        )
        setBackgroundColor(bgColor)

        // Set left back button
        val backBtnRes = typedArray.getResourceId(
            R.styleable.TitleBar_left_icon,
            R.drawable.common_back
        )
        binding.leftIcon.setImageResource(backBtnRes)

        // Set title
        val titleText = typedArray.getString(R.styleable.TitleBar_title)
        binding.title.text = titleText

        // Set right text
        val rightText = typedArray.getString(R.styleable.TitleBar_right_text)
        binding.rightText.text = rightText

        val rightTextColor = typedArray.getColor(
            R.styleable.TitleBar_right_text_color,
            ContextCompat.getColor(context, R.color.black)
        )
        binding.rightText.setTextColor(rightTextColor)

        val titleColor = typedArray.getColor(
            R.styleable.TitleBar_title_text_color,
            ContextCompat.getColor(context, R.color.black)
        )
        binding.title.setTextColor(titleColor)

        typedArray.recycle()

        // Set back button click listener
        binding.leftIcon.setOnClickListener { view ->
            navigateBack(context, view)
        }
    }


    fun hideLeftIcon() {
        // INVISIBLE keeps the icon's space, so the title does not shift, and the click listener
        // stays attached.
        binding.leftIcon.visibility = View.INVISIBLE
    }

    fun setRightTextColor(color: Int) {
        binding.rightText.setTextColor(ColorStateList.valueOf(color))
    }

    fun setTitle(res: Int) {
        binding.title.setText(res)
    }


    fun setTitle(string: String) {
        binding.title.text = string
    }

    fun setLeftIconClick(listener: OnClickListener) {
        binding.leftIcon.setOnClickListener(listener)
    }

    fun setRightText(string: String) {
        binding.rightText.text = string
    }

    fun setRightTextClick(listener: OnClickListener) {
        binding.rightText.setOnClickListener(listener)
    }


}
