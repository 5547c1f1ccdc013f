/*
 * A card at the end of an article that previews the next article: its title, its abstract and,
 * when available, a thumbnail of its main illustration. init inflates the layout, sends clicks on
 * the whole card to the ClickListener, and styles the card from the app design. applyTheme colours
 * it from the selected read-mode template and is called again when that template changes.
 * bindArticle fills the card for one Article. It shows a cached bitmap at once, or decodes the
 * illustration file in the background and posts the result back to the UI thread.
 */
package com.tornemex.adr.view.article;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bookdata.Article;
import app.document.Publication;
import app.document.Publication;
import app.readmode.ColorTemplate;
import app.readmode.ReadModeSettings;
import app.theme.ButtonDrawables;
import app.theme.DisplayUtils;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import res.IdRes;
import res.LayoutRes;

/**
 * Displays the next article as a component at the end of the current article
 */

public class ADRNextArticleView extends ConstraintLayout {

    private View rootView;
    private TextView titleView;
    private TextView descriptionView;
    private ClickListener clickListener;
    private ImageView thumbnailView;
    private View dividerView;
    /**
     * Shared by every instance, so illustration decodes run one at a time in submission order.
     */
    private static final ExecutorService THUMBNAIL_EXECUTOR = Executors.newSingleThreadExecutor();

    public ADRNextArticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, LayoutRes.view_next_article, this);

        // In the layout editor the card only shows a red background. The other view fields stay
        // null, so theming and binding are not set up.
        if (isInEditMode()) {
            rootView.setBackgroundColor(Color.RED);
            return;
        }

        // The listener is read at click time, so setClickListener may be called after init. With
        // no listener set, clicks do nothing.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        });

        thumbnailView = rootView.findViewById(IdRes.next_article_image);
        ImageView arrowView = rootView.findViewById(IdRes.next_article_arrow);
        titleView = rootView.findViewById(IdRes.next_article_title);
        descriptionView = rootView.findViewById(IdRes.next_article_abstract);
        TextView nextArticleView = rootView.findViewById(IdRes.next_article_label);
        View topDivider = rootView.findViewById(IdRes.next_article_top_divider);
        dividerView = rootView.findViewById(IdRes.next_article_divider);
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(this);
        // Pins the inflated root to this layout's start, end and bottom edges.
        constraints.connect(rootView.getId(), ConstraintSet.START, getId(), ConstraintSet.START);
        constraints.connect(rootView.getId(), ConstraintSet.END, getId(), ConstraintSet.END);
        constraints.connect(rootView.getId(), ConstraintSet.BOTTOM, getId(), ConstraintSet.BOTTOM);
        constraints.applyTo(this);

        ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
        topDivider.setBackgroundColor(ButtonDrawables.getPressedColor(design));
        nextArticleView.setTextColor(ButtonDrawables.getPressedColor(design));
        arrowView.setImageDrawable(ButtonDrawables.loadSecondaryBackground(design, getContext()));
        // Mirrors the arrow for right-to-left publications, using isRtl below rather than the
        // layout direction.
        arrowView.setRotationY(isRtl() ? 180f : 0f);

        nextArticleView.setTypeface(ButtonDrawables.getTypeface(design));
        titleView.setTypeface(ButtonDrawables.getTypefaceBold(design));
        descriptionView.setTypeface(ButtonDrawables.getTypefaceMedium(design));

        applyTheme();
    }

    void applyTheme() {
        ColorTemplate template = ReadModeSettings.Holder.getInstance().getSelectedTemplate();
        int background = template.getBackground();
        // The card background is the template background mixed with white using a 0.5 factor. The
        // text and divider take the template foreground.
        int nextArticleColor = DisplayUtils.blendColors(background, Color.WHITE, 0.5f);
        rootView.setBackgroundColor(nextArticleColor);
        titleView.setTextColor(template.getForeground());
        descriptionView.setTextColor(template.getForeground());
        dividerView.setBackgroundColor(template.getForeground());
    }

    void bindArticle(final Article article) {
        titleView.setText(article.getTitle());
        descriptionView.setText(article.getAbstractText());
        // Hidden first so that a thumbnail from an earlier binding is not shown for this article.
        // It becomes visible only once a bitmap is set.
        thumbnailView.setVisibility(GONE);
        final Publication publication = AdrApp.getArticle();
        // Without a publication, only the title and abstract are shown.
        if (publication == null) {
            return;
        }

        if (article.getMainIllus() != null) {
            // Bitmaps are looked up by article id, the same key under which cacheBitmap below
            // stores a decoded one, so a later binding can skip the decode.
            final Bitmap bitmap = publication.getBitmap(article.getId());
            if (bitmap != null) {
                thumbnailView.setImageBitmap(bitmap);
                thumbnailView.setVisibility(VISIBLE);
            } else if (bitmap == null && !publication.isRemote()) {
                try {
                    THUMBNAIL_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap bitmap = BitmapFactory.decodeFile(publication.getBasePath() + article.getMainIllus(), new BitmapFactory.Options());
                            if (bitmap != null) {
                                publication.cacheBitmap(bitmap, article.getId());
                                // Views may only be changed on the UI thread, so the decoded
                                // bitmap is posted to thumbnailView.
                                thumbnailView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        thumbnailView.setImageBitmap(bitmap);
                                        thumbnailView.setVisibility(VISIBLE);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    // If the task cannot be submitted, the failure is printed and the thumbnail
                    // stays hidden.
                    e.printStackTrace();
                }
            }
        }
    }

    void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isRtl() {
        // The direction comes from the current publication; with none loaded, the card is laid out
        // left-to-right.
        Publication publication = AdrApp.getArticle();
        if (publication != null) {
            return publication.isRtl();
        }
        return false;
    }

    public interface ClickListener {
        void onClick();
    }
}
