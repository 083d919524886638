/*
 * Binds a layout holding a banner, an included header, an animation view, six title texts and a
 * tab strip with its pager into one object of typed fields. Either inflate overload inflates the
 * layout and passes the root to bind. bind resolves every child in a fixed order and stops at the
 * first one missing; only when all are found does it build the instance through the private
 * constructor. The included header arrives already wrapped in its own binding, so callers reach
 * its views through fragHeader rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.hnlyr.scanner.champain.R;
import com.youth.banner.Banner;

public final class OcrSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  /**
   * Holds the binding of the included header layout, not a raw view; its own fields give access to
   * the header's children.
   */
  @NonNull
  public final HomeVipEntryBinding fragHeader;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView ocrArTitle;

  @NonNull
  public final TextView ocrCardTitle;

  @NonNull
  public final TextView ocrCountTitle;

  @NonNull
  public final TextView ocrExcelTitle;

  @NonNull
  public final TextView ocrPdfTitle;

  @NonNull
  public final TextView ocrWordTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 tabPager;

  private OcrSkinBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull HomeVipEntryBinding fragHeader, @NonNull LottieAnimationView lottie,
      @NonNull TextView ocrArTitle, @NonNull TextView ocrCardTitle, @NonNull TextView ocrCountTitle,
      @NonNull TextView ocrExcelTitle, @NonNull TextView ocrPdfTitle, @NonNull TextView ocrWordTitle,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 tabPager) {
    this.rootView = rootView;
    this.banner = banner;
    this.fragHeader = fragHeader;
    this.lottie = lottie;
    this.ocrArTitle = ocrArTitle;
    this.ocrCardTitle = ocrCardTitle;
    this.ocrCountTitle = ocrCountTitle;
    this.ocrExcelTitle = ocrExcelTitle;
    this.ocrPdfTitle = ocrPdfTitle;
    this.ocrWordTitle = ocrWordTitle;
    this.tabLayout = tabLayout;
    this.tabPager = tabPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OcrSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root has nothing to resolve its layout_ attributes against, and
    // the result is never attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OcrSkinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent; the
    // addView that follows does the attaching, and it requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ocr_skin2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OcrSkinBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the lookup that failed; for example, if banner and frag_header
    // resolve but lottie does not, id holds R.id.lottie and the message below names that resource.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.frag_header;
      View fragHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragHeader == null) {
        break missingId;
      }
      // The header view is bound right away, before the remaining lookups, so this nested binding
      // is built even if a later child turns out to be missing.
      HomeVipEntryBinding binding_fragHeader = HomeVipEntryBinding.bind(fragHeader);

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.ocr_ar_title;
      TextView ocrArTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrArTitle == null) {
        break missingId;
      }

      id = R.id.ocr_card_title;
      TextView ocrCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCardTitle == null) {
        break missingId;
      }

      id = R.id.ocr_count_title;
      TextView ocrCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrCountTitle == null) {
        break missingId;
      }

      id = R.id.ocr_excel_title;
      TextView ocrExcelTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrExcelTitle == null) {
        break missingId;
      }

      id = R.id.ocr_pdf_title;
      TextView ocrPdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrPdfTitle == null) {
        break missingId;
      }

      id = R.id.ocr_word_title;
      TextView ocrWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (ocrWordTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      ViewPager2 tabPager = ViewBindings.findChildViewById(rootView, id);
      if (tabPager == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new OcrSkinBinding((ConstraintLayout) rootView, banner, binding_fragHeader, lottie,
          ocrArTitle, ocrCardTitle, ocrCountTitle, ocrExcelTitle, ocrPdfTitle, ocrWordTitle,
          tabLayout, tabPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
