/*
 * Shows one page of a four-page guide. newInstance stores the page index in the arguments,
 * onCreate reads it back, and onViewCreated uses it to load that page's animation, title and
 * subtitle. onCreate runs before the view exists, so the index is always set before updateContent
 * reads it.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentGuideBinding
import com.hnlyr.scanner.champain.R
import com.tools.app.base.BaseFragment

class GuideFragment : BaseFragment() {

  companion object {
    private val titles = listOf(
      R.string.guide_title_1,
      R.string.guide_title_2,
      R.string.guide_title_3,
      R.string.guide_title_4,
    )
    private val subtitles = listOf(
      R.string.guide_subtitle_1,
      R.string.guide_subtitle_2,
      R.string.guide_subtitle_3,
      R.string.guide_subtitle_4,
    )

    @JvmStatic
    fun newInstance(index: Int): GuideFragment {
      return GuideFragment().apply {
        arguments = Bundle().apply {
          // This key must match the one read in onCreate. A missing argument falls back to page 0.
          putInt("param_index", index)
        }
      }
    }
  }

  private var index: Int = 0
  private val binding by lazy {
    FragmentGuideBinding.inflate(layoutInflater)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return binding.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      index = it.getInt("param_index", 0)
    }
  }

  override fun onResume() {
    super.onResume()
    binding.animationView.playAnimation()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    updateContent()
  }

  // Each guide page loads its animation from the assets folder "guide_<index>".
  private fun updateContent() {
    val folderName = "guide_$index"
    binding.animationView.imageAssetsFolder = "$folderName/images"
    binding.animationView.setAnimation("$folderName/data.json")
    // Zero repeats plays the animation once. onResume starts it again each time the page comes
    // back into view.
    binding.animationView.setRepeatCount(0)
    // The index must be 0 to 3. Any other value makes these list lookups throw.
    binding.titleView.setText(titles[index])
    binding.subtitleView.setText(subtitles[index])
  }
}
