/*
 * Shows a group of check-in boarding passes as a horizontal, snapping pager. Each page lists one
 * pass's flight details and a barcode image that is generated asynchronously. The outer view owns
 * the group and the page title that counts the pages, and keeps the title in step with scroll
 * positions while it is attached to a window. The inner adapter and holder read the group back
 * from the outer view on every bind and click. Taps on a page's barcode icon or button are turned
 * into BarcodeModel values and pushed into a shared subject that callers observe through
 * getHideObservable.
 */
package com.dalbedor.clubtimmisa.app.widget.travels;

import app.binding.FlightDetailsBinding;
import app.binding.PagerSectionBinding;

import app.extensions.ClickUtils;
import app.extensions.DateFormatter;
import app.extensions.Dimens;
import app.extensions.RecyclerViews;
import app.extensions.StringResources;

import app.viewmodel.ErrorHandler;

import io.reactivex.subjects.PublishSubject;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.dalbedor.clubtimmisa.app.widget.PagerIndicator;
import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.CheckinExtensionsKt;
import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass;
import com.selrarel.languagecenter.view.LanguageCenterButton;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.LocalTime;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.barcode.BarcodeModel;

import app.codes.BarcodeGenerator;

public final class BoardingPassView extends BoardingPassViewBase {
    /**
     * Must be set before any page binds, because bindPass calls generate on it without a null
     * check.
     */
    public BarcodeGenerator barcodeGenerator;
    private final PagerSectionBinding binding;
    private ErrorHandler errorHandler;
    /**
     * Read only when a page holder is created, so a later setItemAlpha changes only holders made
     * after the call.
     */
    private float itemAlpha;
    /**
     * Applied to each page's divider when its holder is created; while null, the divider keeps
     * whatever background its layout gives it.
     */
    private Drawable itemBackground;
    private final BoardingPassAdapter adapter;
    /**
     * Single source for the adapter's count, its binds and the barcode lookups on click, so
     * replacing it needs a reload through applyGroupChange.
     */
    private CheckinBoardingPassGroup boardingPassGroup;
    /**
     * Holds the scroll-position subscription made on attach; it is cleared, not disposed, on
     * detach, so it can take a new subscription on the next attach.
     */
    private final CompositeDisposable disposables;
    /**
     * Each attached page holder subscribes its barcode stream into this subject, so every page's
     * taps reach one outward stream.
     */
    private final PublishSubject hideSubject;

    /**
     * Both constructors run the same setup: inflate the section into this view, then wire the list
     * to the adapter, a horizontal layout manager (orientation 0), a snap helper that stops on
     * whole pages, and the indicator.
     */
    public BoardingPassView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.disposables = new CompositeDisposable();
        this.adapter = new BoardingPassAdapter();
        this.itemAlpha = 1.0f;
        PublishSubject subject = PublishSubject.create();
        this.hideSubject = subject;
        PagerSectionBinding inflate = PagerSectionBinding.inflate(LayoutInflater.from(getContext()), this);
        this.binding = inflate;
        inflate.pagerList.setAdapter(this.adapter);
        inflate.pagerList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        new PagerSnapHelper().attachToRecyclerView(inflate.pagerList);
        PagerIndicator pagerIndicator = inflate.pageIndicator;
        RecyclerView recyclerView = inflate.pagerList;
        pagerIndicator.setupWithRecyclerView(recyclerView);
    }

    public BoardingPassView(Context context) {
        super(context);
        this.disposables = new CompositeDisposable();
        this.adapter = new BoardingPassAdapter();
        this.itemAlpha = 1.0f;
        PublishSubject subject = PublishSubject.create();
        this.hideSubject = subject;
        PagerSectionBinding inflate = PagerSectionBinding.inflate(LayoutInflater.from(getContext()), this);
        this.binding = inflate;
        inflate.pagerList.setAdapter(this.adapter);
        inflate.pagerList.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        new PagerSnapHelper().attachToRecyclerView(inflate.pagerList);
        PagerIndicator pagerIndicator = inflate.pageIndicator;
        RecyclerView recyclerView = inflate.pagerList;
        pagerIndicator.setupWithRecyclerView(recyclerView);
    }

    // Reloads the pages when no previous group was shown or it differs from the new one
    private void applyGroupChange(CheckinBoardingPassGroup group, CheckinBoardingPassGroup previousGroup) {
        // The reload is needed when the previous group is missing, has a different item count, has
        // a different flight number at any index, or differs by CheckinExtensionsKt.isEqualTo. An
        // identical group skips notifyDataSetChanged but still updates the title and indicator
        // visibility.
        boolean changed;
        // With no previous group, the pages are always reloaded.
        if (previousGroup == null) {
            changed = true;
        } else if (previousGroup.getItems().size() != group.getItems().size()) {
            changed = true;
        } else {
            boolean flightChanged = false;
            List<CheckinBoardingPass> previousItems = previousGroup.getItems();
            // The sizes are equal here, so indexing the new group by the previous group's index
            // stays in range.
            for (int index = 0; index < previousItems.size(); index++) {
                if (!Objects.equals(previousItems.get(index).getFlightNumber(),
                        group.getItems().get(index).getFlightNumber())) {
                    flightChanged = true;
                    break;
                }
            }
            changed = flightChanged || !CheckinExtensionsKt.isEqualTo(previousGroup, group);
        }
        PagerSectionBinding views = this.binding;
        if (changed) {
            this.adapter.notifyDataSetChanged();
            // post queues the refresh on the view's message queue, so it runs after this call
            // returns and the adapter notify has been issued, and the indicator and current
            // position are read afterwards.
            post(() -> {
                views.pageIndicator.refresh();
                updatePageNumber(getCurrentPosition());
            });
        }
        // The title and dots show only when there is more than one page. With one pass or none,
        // both are gone.
        if (group.getItems().size() > 1) {
            views.titleView.setVisibility(View.VISIBLE);
            views.pageIndicator.setVisibility(View.VISIBLE);
        } else {
            views.titleView.setVisibility(View.GONE);
            views.pageIndicator.setVisibility(View.GONE);
        }
    }

    private void updatePageNumber(int position) {
        // Positions are zero-based but the title is one-based. Example: a group of 3 scrolled to
        // position 1 shows page 2 with count 3.
        int pageNumber = position + 1;
        CheckinBoardingPassGroup group = this.boardingPassGroup;
        List<CheckinBoardingPass> items;
        int pageCount;
        // A missing group or item list counts as 0 pages, so the title can still be formatted.
        if (group != null && (items = group.getItems()) != null) {
            pageCount = items.size();
        } else {
            pageCount = 0;
        }
        String format = StringResources.getString(2131755128, 2131755127);
        // Locale.ROOT keeps the number formatting independent of the device locale; the format
        // takes the page number first, then the count.
        this.binding.titleView.setText(String.format(Locale.ROOT, format, pageNumber, pageCount));
    }

    private int getCurrentPosition() {
        return RecyclerViews.getCurrentPosition(this.binding.pagerList);
    }

    private void setCurrentPosition(int position) {
        this.binding.pagerList.scrollToPosition(position);
    }

    public final Observable getHideObservable() {
        // hide() returns the subject as a plain Observable, so callers can subscribe but cannot
        // push values into it.
        Observable hidden = this.hideSubject.hide();
        return hidden;
    }

    /** The barcode taps (BarcodeModel), as getHideObservable. */
    public final Observable events() {
        return getHideObservable();
    }

    public final BarcodeGenerator getBarcodeGenerator() {
        return this.barcodeGenerator;
    }

    public final CheckinBoardingPassGroup getBoardingPassGroup() {
        return this.boardingPassGroup;
    }

    public final ErrorHandler getErrorHandler() {
        return this.errorHandler;
    }

    public final float getItemAlpha() {
        return this.itemAlpha;
    }

    public final Drawable getItemBackground() {
        return this.itemBackground;
    }

    public final TextView getPageNumbers() {
        AppCompatTextView appCompatTextView = this.binding.titleView;
        return appCompatTextView;
    }

    public final PagerIndicator getPagerIndicator() {
        PagerIndicator pagerIndicator = this.binding.pageIndicator;
        return pagerIndicator;
    }

    @Override
    protected void onAttachedToWindow() {
        // The subscription is made per attach and is ended by the matching detach.
        super.onAttachedToWindow();
        CompositeDisposable compositeDisposable = this.disposables;
        RecyclerView recyclerView = this.binding.pagerList;
        Observable<Integer> positions = ClickUtils.scrollPositions(recyclerView);
        Disposable disposable = positions.subscribe(position -> {
            // Negative positions are skipped and leave the title unchanged.
            if (position >= 0) {
                updatePageNumber(position);
            }
        });
        io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, disposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs before super so the scroll subscription stops before the view leaves the window.
        this.disposables.clear();
        super.onDetachedFromWindow();
    }

    public final void setBarcodeGenerator(BarcodeGenerator generator) {
        this.barcodeGenerator = generator;
    }

    public final void setBoardingPassGroup(CheckinBoardingPassGroup checkinBoardingPassGroup) {
        CheckinBoardingPassGroup checkinBoardingPassGroup2 = this.boardingPassGroup;
        // The field is set before applyGroupChange so the adapter's count and binds triggered by
        // the reload read the new group. A null group is stored but causes no reload and no
        // visibility change.
        this.boardingPassGroup = checkinBoardingPassGroup;
        if (checkinBoardingPassGroup != null) {
            applyGroupChange(checkinBoardingPassGroup, checkinBoardingPassGroup2);
        }
    }

    public final void setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    public final void setItemAlpha(float alpha) {
        this.itemAlpha = alpha;
    }

    public final void setItemBackground(Drawable drawable) {
        this.itemBackground = drawable;
    }

    final class BoardingPassAdapter extends RecyclerView.Adapter {
        public BoardingPassAdapter() {
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
            BoardingPassViewHolder holder = (BoardingPassViewHolder) viewHolder;
            holder.getBoundDisposables().clear();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public int getItemCount() {
            // Returns 0 when no group or item list is set, so an empty pager shows nothing.
            CheckinBoardingPassGroup boardingPassGroup = BoardingPassView.this.getBoardingPassGroup();
            if (boardingPassGroup != null) {
                List<CheckinBoardingPass> items = boardingPassGroup.getItems();
                if (items != null) {
                    return items.size();
                }
            }
            return 0;
        }

        public final class BoardingPassViewHolder extends RecyclerView.ViewHolder {
            private final FlightDetailsBinding binding;
            /**
             * Collects the barcode image subscription of the current bind through doOnSubscribe,
             * and is cleared at the start of each bindPass.
             */
            private final CompositeDisposable itemDisposables;
            /**
             * Collects both the click-stream subscription and the barcode image subscription, and
             * is cleared when the holder's view detaches.
             */
            private final CompositeDisposable boundDisposables;

            public BoardingPassViewHolder(FlightDetailsBinding flightDetailsBinding) {
                super(flightDetailsBinding.getRoot());
                this.binding = flightDetailsBinding;
                this.boundDisposables = new CompositeDisposable();
                this.itemDisposables = new CompositeDisposable();
                // Alpha and background are taken from the outer view once per holder, at creation.
                flightDetailsBinding.getRoot().setAlpha(BoardingPassView.this.getItemAlpha());
                Drawable itemBackground = BoardingPassView.this.getItemBackground();
                if (itemBackground != null) {
                    flightDetailsBinding.divider.setBackground(itemBackground);
                }
            }

            /**
             * Builds the stream of barcode taps for this page. Clicks on the icon or the button
             * are merged, mapped to the holder's adapter position at tap time, kept only if inside
             * the current group, then turned into a BarcodeModel with the icon view and the pass's
             * barcode.
             */
            public final Observable<BarcodeModel> getBarcodeObservable() {
                AppCompatImageView appCompatImageView = this.binding.icon;
                // Flag 1 leaves the interval argument at its default
                Observable barcodeClicks = ClickUtils.clicks(appCompatImageView, 0L, 1, null);
                LanguageCenterButton languageCenterButton = this.binding.button;
                Observable clicks = Observable.merge(barcodeClicks, ClickUtils.clicks(languageCenterButton, 0L, 1, null));
                Observable<Integer> positions = clicks.map(unit -> getBindingAdapterPosition());
                // The position from getBindingAdapterPosition() must fall inside the current group. Example: with 3
                // passes, -1 and 3 are dropped and 0..2 pass.
                Observable<Integer> validPositions = positions.filter(position -> {
                    boolean valid = false;
                    if (position >= 0) {
                        CheckinBoardingPassGroup boardingPassGroup = BoardingPassView.this.getBoardingPassGroup();
                        List<CheckinBoardingPass> items;
                        int size;
                        if (boardingPassGroup != null && (items = boardingPassGroup.getItems()) != null) {
                            size = items.size();
                        } else {
                            size = 0;
                        }
                        if (position < size) {
                            valid = true;
                        }
                    }
                    return valid;
                });
                // The group is read again at tap time, so the model reflects the pass at that
                // position in the group now set. A missing barcode becomes an empty string rather
                // than null.
                Observable<BarcodeModel> barcodes = validPositions.map(position -> {
                    AppCompatImageView barcodeView = this.binding.icon;
                    CheckinBoardingPassGroup boardingPassGroup = BoardingPassView.this.getBoardingPassGroup();
                    String barcode = null;
                    if (boardingPassGroup != null) {
                        List<CheckinBoardingPass> items = boardingPassGroup.getItems();
                        if (items != null) {
                            CheckinBoardingPass checkinBoardingPass = items.get(position);
                            if (checkinBoardingPass != null) {
                                barcode = checkinBoardingPass.getBarcode();
                            }
                        }
                    }
                    if (barcode == null) {
                        barcode = "";
                    }
                    return new BarcodeModel(barcodeView, barcode);
                });
                // Adding the subscription to boundDisposables ties its lifetime to the view's
                // attachment, as onViewDetachedFromWindow clears it.
                Observable<BarcodeModel> result = barcodes.doOnSubscribe(disposable ->
                        io.reactivex.rxkotlin.DisposableKt.plusAssign(getBoundDisposables(), disposable));
                return result;
            }

            public final void bindPass(CheckinBoardingPass checkinBoardingPass) {
                // itemDisposables receives the barcode subscription of each bind (added through doOnSubscribe
                // below). It is reset here before the next one starts.
                this.itemDisposables.clear();
                FlightDetailsBinding views = this.binding;
                BoardingPassView boardingPassView = BoardingPassView.this;
                // Each text field is filled on every bind, because a recycled holder still shows
                // the previous pass until it is overwritten.
                views.label1.setText(DateFormatter.formatDate(checkinBoardingPass.getDepartureDate()));
                views.footer.setText(checkinBoardingPass.getJourneyInfo().getOriginName());
                views.caption.setText(checkinBoardingPass.getDepartureStation());
                views.label4.setText(checkinBoardingPass.getJourneyInfo().getDestinationName());
                views.label3.setText(checkinBoardingPass.getArrivalStation());
                views.label5.setText(CheckinExtensionsKt.getFlight(checkinBoardingPass));
                views.footer2.setText(CheckinExtensionsKt.getPassengerDisplayName(checkinBoardingPass));
                TextView textView = views.note;
                String seat = checkinBoardingPass.getSeat();
                // A missing seat, gate or boarding time is shown as empty text, so no value left
                // over from a recycled pass remains.
                if (seat == null) {
                    seat = "";
                }
                textView.setText(seat);
                TextView textView2 = views.label6;
                String boardingGate = checkinBoardingPass.getBoardingGate();
                if (boardingGate == null) {
                    boardingGate = "";
                }
                textView2.setText(boardingGate);
                TextView textView3 = views.title;
                LocalTime boardingTime = checkinBoardingPass.getBoardingTime();
                String boardingTimeText = boardingTime != null ? DateFormatter.formatTime(boardingTime) : null;
                if (boardingTimeText == null) {
                    boardingTimeText = "";
                }
                textView3.setText(boardingTimeText);
                views.label2.setText(DateFormatter.formatTime(checkinBoardingPass.getDepartureTime()));
                views.subtitle.setText(checkinBoardingPass.getBookingClass());
                CompositeDisposable compositeDisposable = this.boundDisposables;
                // The image size comes from an integer resource and the barcode is drawn from the
                // pass's barcode string. The result arrives asynchronously into the icon view.
                Single<Bitmap> barcodeImage = boardingPassView.getBarcodeGenerator().generate(
                        checkinBoardingPass.getBarcode(), Dimens.getInteger(this, 2131427336));
                Disposable disposable = barcodeImage
                        .doOnSubscribe(subscription -> io.reactivex.rxkotlin.DisposableKt.plusAssign(getItemDisposables(), subscription))
                        .subscribe(bitmap -> views.icon.setImageBitmap(bitmap), throwable -> {
                            ErrorHandler errorHandler = boardingPassView.getErrorHandler();
                            if (errorHandler != null) {
                                errorHandler.onError(throwable);
                            }
                        });
                io.reactivex.rxkotlin.DisposableKt.plusAssign(compositeDisposable, disposable);
            }

            public final CompositeDisposable getItemDisposables() {
                return this.itemDisposables;
            }

            public final CompositeDisposable getBoundDisposables() {
                return this.boundDisposables;
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
            BoardingPassViewHolder holder = (BoardingPassViewHolder) viewHolder;
            super.onViewAttachedToWindow(holder);
            // The subscription is made on each attach rather than on bind, and the matching detach
            // clears it through boundDisposables, so each attached page feeds the subject through
            // one subscription at a time.
            holder.getBarcodeObservable().subscribe(BoardingPassView.this.hideSubject);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BoardingPassViewHolder holder = (BoardingPassViewHolder) viewHolder;
            CheckinBoardingPassGroup boardingPassGroup = BoardingPassView.this.getBoardingPassGroup();
            // With no group set nothing is bound, and the holder keeps its previous content.
            if (boardingPassGroup != null) {
                holder.bindPass(boardingPassGroup.getItems().get(position));
            }
        }

        @Override
        public BoardingPassViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToParent is false because the RecyclerView adds the item view itself.
            FlightDetailsBinding flightDetailsBinding = FlightDetailsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new BoardingPassViewHolder(flightDetailsBinding);
        }
    }
}
