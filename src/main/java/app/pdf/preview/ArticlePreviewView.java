/*
 * Builds the article preview card: a page miniature, a page label and an action button over a
 * gradient, all coloured from the current ReaderStyle. Before the layout is inflated, initViews
 * picks the DocumentView that the miniature draws pages through. For PDF files this is the
 * PageController holder. Otherwise it is the TileManager singleton, which is given a book first if
 * it has none. Clicks on the miniature and on the button go to the ArticlePreviewListener.
 * showPages later fills the label and moves the miniature to the article's first page.
 */
package app.pdf.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bookdata.Article;
import app.document.DocumentView;
import app.document.PdfFileDocument;
import app.document.RichDocument;
import res.BoolRes;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import app.theme.ButtonDrawables;
import app.worker.PageController;
import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.ReaderStyle;
import com.tornemex.adr.view.article.ADRArticlePdfMiniature;
import tile.TileManager;

public class ArticlePreviewView extends ConstraintLayout {

    private ADRArticlePdfMiniature miniatureImage;

    private TextView articleTextView;
    private Button articleButton;

    private ConstraintLayout container;

    /**
     * Stays null until setListener is called, and both click handlers call it without a check, so
     * a listener must be set before the view can be clicked.
     */
    private ArticlePreviewListener previewListener;

    /**
     * Constructor
     *
     * @param context
     */
    public ArticlePreviewView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Initializes view.
     * @param context
     */
    void initViews(Context context) {
        DocumentView document;
        Class mClass = AdrApp.SingletonManager.getInstance().getCurrentItem().getClass();
        // A RichDocument is classified by the class of its inner PDF document, so a rich item that
        // wraps a PdfFileDocument takes the same PageController path as a plain PdfFileDocument.
        Class doctype = mClass == RichDocument.class ? ((RichDocument)AdrApp.SingletonManager.getInstance().getCurrentItem()).getPdfDocument().getClass() : mClass;
        if (doctype == PdfFileDocument.class) {
            document = PageController.PageControllerHolder.getInstance();
        } else {
            // check if book is loaded
            if (!TileManager.TileManagerSingleton.getInstance().hasBook() && AdrApp.getPdfDocument() != null) {
                ADRSetupParameter setup = AdrApp.SingletonManager.getInstance().getSetup();
                TileManager.TileManagerSingleton.getInstance().setBook(AdrApp.getPdfDocument(), setup.getBookSettings(), setup.getReaderSettings(), context);
            }
            document = TileManager.TileManagerSingleton.getInstance();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so the lookups below search this
        // view's own children.
        View view = inflater.inflate(LayoutRes.article_preview, this, true);

        container = (ConstraintLayout) view.findViewById(IdRes.preview_container);
        miniatureImage = (ADRArticlePdfMiniature) view.findViewById(IdRes.preview_miniature);
        articleTextView = (TextView) view.findViewById(IdRes.preview_pages);
        articleButton = (Button) view.findViewById(IdRes.preview_action);
        // From here on, the miniature renders its pages through the DocumentView chosen above.
        miniatureImage.setADRDocumentManager(document);

        miniatureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewListener.onPreviewClick();
            }
        });

        articleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                previewListener.onActionClick();
            }
        });

        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();

        int[] colors = new int[2];
        colors[0] = ButtonDrawables.getDividerColor(design);
        colors[1] = ButtonDrawables.getIconColor(design);

        // With the default top-to-bottom orientation, the divider colour at the top blends into
        // the icon colour at the bottom.
        GradientDrawable imageDrawable = new GradientDrawable();
        imageDrawable.setShape(GradientDrawable.RECTANGLE);
        imageDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        imageDrawable.setColors(colors);

        container.setBackground(imageDrawable);
        articleTextView.setTextColor(ButtonDrawables.getHighlightColor(design));
        
        Drawable drawable = ButtonDrawables.loadEndIcon(design, getContext());
        // Placed as the relative end drawable, so the icon follows the layout direction and sits
        // after the text.
        articleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);

        // Text, text colour and icon padding are applied only when this boolean resource is true;
        // otherwise the button shows just its end icon.
        if(getResources().getBoolean(BoolRes.show_button_text)) {
            articleButton.setText(StringRes.preview_action);
            articleButton.setTextColor(ButtonDrawables.getSurfaceTint(design));
            articleButton.setCompoundDrawablePadding((int) getResources().getDimension(DimenRes.button_padding));
        }
        articleButton.setBackgroundColor(Color.TRANSPARENT);
        articleButton.setBackground(ButtonDrawables.createRippleDrawable(getContext().getApplicationContext()));
        articleTextView.setTypeface(ButtonDrawables.getTypefaceMedium(design));
        articleButton.setTypeface(ButtonDrawables.getTypefaceMedium(design));
    }

    /**
     * Does nothing for an empty page array, so the previous label and miniature page stay. For
     * pages {5, 6, 7} the label uses the range string with 5 and 7 and the miniature is set to 4;
     * for {9} it uses the single-page string with 9 and sets 8.
     */
    public void showPages(Article article) {
        int [] pages = article.getPdfPageNumbers();
        if (pages.length > 0) {
            int firstPage = pages[0];
            if (pages.length > 1) {                
                 articleTextView.setText(getResources().getString(StringRes.page_range, pages[0], pages[pages.length-1]));
            } else {
                articleTextView.setText(getResources().getString(StringRes.single_page, firstPage));
            }            
            // The miniature gets the first page number minus one.
            miniatureImage.setPage(firstPage -1);
        }        
    }

    public void setListener(ArticlePreviewListener listener) {
        previewListener = listener;
    }

    public interface ArticlePreviewListener {
        void onPreviewClick();
        void onActionClick();
    }
}
