/*
 * Binds a payment option item whose ConstraintLayout root holds nine TextViews, one ImageView and
 * one CheckBox. Unlike the other bindings here it has no inflate method: callers must inflate the
 * layout themselves and pass its root to bind. bind looks up the eleven children in a fixed order
 * and throws a NullPointerException naming the first id that is missing.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class PayMethodItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView alipayText;

  @NonNull
  public final ImageView cardImage;

  /**
   * This is the only CheckBox in the layout. A view of another type under coupon_check makes the
   * assignment in bind throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CheckBox couponCheck;

  /**
   * Each field from textD to textS is bound from the id equal to its suffix in lower case, so
   * textDh comes from id dh and textMs from id ms.
   */
  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textDh;

  @NonNull
  public final TextView textH;

  @NonNull
  public final TextView textHm;

  @NonNull
  public final TextView textM;

  @NonNull
  public final TextView textMs;

  @NonNull
  public final TextView textS;

  @NonNull
  public final TextView wechatText;

  /**
   * Nine of the eleven children are TextViews stored by position, so two of them can be swapped in
   * a call without any compile error while binding the wrong views.
   */
  private PayMethodItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alipayText,
      @NonNull ImageView cardImage, @NonNull CheckBox couponCheck, @NonNull TextView textD,
      @NonNull TextView textDh, @NonNull TextView textH, @NonNull TextView textHm,
      @NonNull TextView textM, @NonNull TextView textMs, @NonNull TextView textS,
      @NonNull TextView wechatText) {
    this.rootLayout = rootView;
    this.alipayText = alipayText;
    this.cardImage = cardImage;
    this.couponCheck = couponCheck;
    this.textD = textD;
    this.textDh = textDh;
    this.textH = textH;
    this.textHm = textHm;
    this.textM = textM;
    this.textMs = textMs;
    this.textS = textS;
    this.wechatText = wechatText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Expects a root that the caller has already inflated from this item layout, since no inflate
   * method is offered. A null root fails in the first lookup, and a root that is not a
   * ConstraintLayout fails at the final cast.
   */
  @NonNull
  public static PayMethodItemBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // The field names do not follow these ids: alipay2 binds alipayText and card2 binds
      // cardImage, while wechat2 binds wechatText.
      id = R.id.alipay2;
      TextView alipayText = ViewBindings.findChildViewById(rootView, id);
      if (alipayText == null) {
        break missingId;
      }

      id = R.id.card2;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.coupon_check;
      CheckBox couponCheck = ViewBindings.findChildViewById(rootView, id);
      if (couponCheck == null) {
        break missingId;
      }

      id = R.id.d;
      TextView textD = ViewBindings.findChildViewById(rootView, id);
      if (textD == null) {
        break missingId;
      }

      id = R.id.dh;
      TextView textDh = ViewBindings.findChildViewById(rootView, id);
      if (textDh == null) {
        break missingId;
      }

      id = R.id.h;
      TextView textH = ViewBindings.findChildViewById(rootView, id);
      if (textH == null) {
        break missingId;
      }

      id = R.id.hm;
      TextView textHm = ViewBindings.findChildViewById(rootView, id);
      if (textHm == null) {
        break missingId;
      }

      id = R.id.m;
      TextView textM = ViewBindings.findChildViewById(rootView, id);
      if (textM == null) {
        break missingId;
      }

      id = R.id.ms;
      TextView textMs = ViewBindings.findChildViewById(rootView, id);
      if (textMs == null) {
        break missingId;
      }

      id = R.id.s;
      TextView textS = ViewBindings.findChildViewById(rootView, id);
      if (textS == null) {
        break missingId;
      }

      id = R.id.wechat2;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      return new PayMethodItemBinding((ConstraintLayout) rootView, alipayText, cardImage,
          couponCheck, textD, textDh, textH, textHm, textM, textMs, textS, wechatText);
    }
    // Reached only after a break, with id set to the lookup that failed; for example, a missing id
    // ms means d through m were found and s and wechat2 were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
