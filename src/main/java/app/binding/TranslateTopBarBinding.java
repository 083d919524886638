/*
 * Binds the translation top bar layout, layout_top_bar_translate: back and exchange images, source
 * and target language labels, a language RecyclerView, a divider line, an inner top bar container
 * and a constraint Group. inflate inflates the XML and passes the root to bind. bind resolves all
 * eight children in a fixed order and builds the binding only when each one is present; otherwise
 * it throws, naming the first absent id. Only the three-argument inflate exists here, so callers
 * choose the parent and attachment explicitly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class TranslateTopBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView exchange;

  @NonNull
  public final TextView langFrom;

  @NonNull
  public final RecyclerView langRecyclerView;

  @NonNull
  public final TextView langTo;

  /**
   * Plain View with no subtype, so only generic View methods apply to it without a cast.
   */
  @NonNull
  public final View line;

  /**
   * A ConstraintLayout child distinct from rootView; getRoot returns the outer layout, not this
   * one.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * A ConstraintLayout helper Group: it draws nothing itself, and visibility set on it is applied
   * to the views it references.
   */
  @NonNull
  public final Group translateGroup;

  private TranslateTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView exchange, @NonNull TextView langFrom,
      @NonNull RecyclerView langRecyclerView, @NonNull TextView langTo, @NonNull View line,
      @NonNull ConstraintLayout topBar, @NonNull Group translateGroup) {
    this.rootView = rootView;
    this.back = back;
    this.exchange = exchange;
    this.langFrom = langFrom;
    this.langRecyclerView = langRecyclerView;
    this.langTo = langTo;
    this.line = line;
    this.topBar = topBar;
    this.translateGroup = translateGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind always receives the layout's own root rather than
    // the parent. Attachment, when requested, is done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_bar_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateTopBarBinding bind(@NonNull View rootView) {
    // Lookups run in this fixed sequence and each sets id beforehand, so with several views
    // missing only the earliest one in the sequence is reported.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exchange;
      ImageView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.lang_from;
      TextView langFrom = ViewBindings.findChildViewById(rootView, id);
      if (langFrom == null) {
        break missingId;
      }

      // The field is named langRecyclerView while the id and this local keep the spelling
      // lang_recyclerview.
      id = R.id.lang_recyclerview;
      RecyclerView langRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (langRecyclerview == null) {
        break missingId;
      }

      id = R.id.lang_to;
      TextView langTo = ViewBindings.findChildViewById(rootView, id);
      if (langTo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.translate_group;
      Group translateGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateGroup == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new TranslateTopBarBinding((ConstraintLayout) rootView, back, exchange, langFrom,
          langRecyclerview, langTo, line, topBar, translateGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
