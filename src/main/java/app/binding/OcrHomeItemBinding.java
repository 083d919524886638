/*
 * Binds a home list item layout made of six OCR entry groups. Each group is a ConstraintLayout
 * container with an image, and four of the groups also have a title. Only the three-argument
 * inflate exists, so callers always state the parent and whether to attach. inflate builds the
 * view tree without attaching it through the inflater and passes the root to bind. bind checks all
 * 16 child views in a fixed order and throws on the first missing one, so every field of a
 * returned binding is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hnlyr.scanner.champain.R;

public final class OcrHomeItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout ocrAr;

    @NonNull
    public final ImageView ocrArImg;

    @NonNull
    public final TextView ocrArTitle;

    @NonNull
    public final ConstraintLayout ocrCard;

    @NonNull
    public final ImageView ocrCardImg;

    @NonNull
    public final TextView ocrCardTitle;

    @NonNull
    public final ConstraintLayout ocrCount;

    @NonNull
    public final ImageView ocrCountImg;

    @NonNull
    public final TextView ocrCountTitle;

    /**
     * The Excel and PDF groups have no title field. A title added to either in the layout gets no
     * binding, while removing a title id from the other four groups makes bind throw.
     */
    @NonNull
    public final ConstraintLayout ocrExcel;

    @NonNull
    public final ImageView ocrExcelImg;

    @NonNull
    public final ConstraintLayout ocrPdf;

    @NonNull
    public final ImageView ocrPdfImg;

    @NonNull
    public final ConstraintLayout ocrWord;

    @NonNull
    public final ImageView ocrWordImg;

    @NonNull
    public final TextView ocrWordTitle;

    /**
     * The constructor is private, so instances come only from bind after every view has been
     * checked for null.
     */
    private OcrHomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ocrAr,
            @NonNull ImageView ocrArImg, @NonNull TextView ocrArTitle,
            @NonNull ConstraintLayout ocrCard, @NonNull ImageView ocrCardImg,
            @NonNull TextView ocrCardTitle, @NonNull ConstraintLayout ocrCount,
            @NonNull ImageView ocrCountImg, @NonNull TextView ocrCountTitle,
            @NonNull ConstraintLayout ocrExcel, @NonNull ImageView ocrExcelImg,
            @NonNull ConstraintLayout ocrPdf, @NonNull ImageView ocrPdfImg,
            @NonNull ConstraintLayout ocrWord, @NonNull ImageView ocrWordImg,
            @NonNull TextView ocrWordTitle) {
        this.rootView = rootView;
        this.ocrAr = ocrAr;
        this.ocrArImg = ocrArImg;
        this.ocrArTitle = ocrArTitle;
        this.ocrCard = ocrCard;
        this.ocrCardImg = ocrCardImg;
        this.ocrCardTitle = ocrCardTitle;
        this.ocrCount = ocrCount;
        this.ocrCountImg = ocrCountImg;
        this.ocrCountTitle = ocrCountTitle;
        this.ocrExcel = ocrExcel;
        this.ocrExcelImg = ocrExcelImg;
        this.ocrPdf = ocrPdf;
        this.ocrPdfImg = ocrPdfImg;
        this.ocrWord = ocrWord;
        this.ocrWordImg = ocrWordImg;
        this.ocrWordTitle = ocrWordTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OcrHomeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params for the root. Because false is passed
        // here, the returned view is the item root and not the parent, and it stays detached
        // unless attachToParent is true.
        View root = inflater.inflate(R.layout.item_home_ocr_5, parent, false);
        // Attaching with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OcrHomeItemBinding bind(@NonNull View rootView) {
        // id is set before each lookup so that after a break it identifies the view that was not
        // found.
        int id;
        missingId: {
            id = R.id.ocr_ar;
            ConstraintLayout ocrAr = ViewBindings.findChildViewById(rootView, id);
            if (ocrAr == null) {
                break missingId;
            }

            id = R.id.ocr_ar_img;
            // For example, if ocr_ar is present but ocr_ar_img is missing, control breaks here
            // with id equal to R.id.ocr_ar_img. The exception names that image, and the card,
            // count, excel, pdf and word groups are never searched.
            ImageView ocrArImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrArImg == null) {
                break missingId;
            }

            id = R.id.ocr_ar_title;
            TextView ocrArTitle = ViewBindings.findChildViewById(rootView, id);
            if (ocrArTitle == null) {
                break missingId;
            }

            id = R.id.ocr_card;
            ConstraintLayout ocrCard = ViewBindings.findChildViewById(rootView, id);
            if (ocrCard == null) {
                break missingId;
            }

            id = R.id.ocr_card_img;
            ImageView ocrCardImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrCardImg == null) {
                break missingId;
            }

            id = R.id.ocr_card_title;
            TextView ocrCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (ocrCardTitle == null) {
                break missingId;
            }

            id = R.id.ocr_count;
            ConstraintLayout ocrCount = ViewBindings.findChildViewById(rootView, id);
            if (ocrCount == null) {
                break missingId;
            }

            id = R.id.ocr_count_img;
            ImageView ocrCountImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrCountImg == null) {
                break missingId;
            }

            id = R.id.ocr_count_title;
            TextView ocrCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (ocrCountTitle == null) {
                break missingId;
            }

            id = R.id.ocr_excel;
            ConstraintLayout ocrExcel = ViewBindings.findChildViewById(rootView, id);
            if (ocrExcel == null) {
                break missingId;
            }

            id = R.id.ocr_excel_img;
            ImageView ocrExcelImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrExcelImg == null) {
                break missingId;
            }

            id = R.id.ocr_pdf;
            ConstraintLayout ocrPdf = ViewBindings.findChildViewById(rootView, id);
            if (ocrPdf == null) {
                break missingId;
            }

            id = R.id.ocr_pdf_img;
            ImageView ocrPdfImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrPdfImg == null) {
                break missingId;
            }

            id = R.id.ocr_word;
            ConstraintLayout ocrWord = ViewBindings.findChildViewById(rootView, id);
            if (ocrWord == null) {
                break missingId;
            }

            id = R.id.ocr_word_img;
            ImageView ocrWordImg = ViewBindings.findChildViewById(rootView, id);
            if (ocrWordImg == null) {
                break missingId;
            }

            id = R.id.ocr_word_title;
            TextView ocrWordTitle = ViewBindings.findChildViewById(rootView, id);
            if (ocrWordTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, which throws ClassCastException if the item
            // layout uses another root type.
            return new OcrHomeItemBinding((ConstraintLayout) rootView, ocrAr, ocrArImg, ocrArTitle,
                    ocrCard, ocrCardImg, ocrCardTitle, ocrCount, ocrCountImg, ocrCountTitle,
                    ocrExcel, ocrExcelImg, ocrPdf, ocrPdfImg, ocrWord, ocrWordImg, ocrWordTitle);
        }
        // The numeric id is turned into its package:type/name form so the message is readable. An
        // id unknown to these resources throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
