package phonelogin.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AuthPageBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout buttonContainer;

  public final AppCompatImageView logoImage;

  public final AppCompatImageView closeImage;

  public final AppCompatImageView backImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView descText;

  public final AppCompatTextView agreementText;

  public AuthPageBinding(ConstraintLayout rootLayout,
      LinearLayout buttonContainer, AppCompatImageView logoImage,
      AppCompatImageView closeImage, AppCompatImageView backImage,
      AppCompatTextView titleText, AppCompatTextView descText,
      AppCompatTextView agreementText) {
    this.rootLayout = rootLayout;
    this.buttonContainer = buttonContainer;
    this.logoImage = logoImage;
    this.closeImage = closeImage;
    this.backImage = backImage;
    this.titleText = titleText;
    this.descText = descText;
    this.agreementText = agreementText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
