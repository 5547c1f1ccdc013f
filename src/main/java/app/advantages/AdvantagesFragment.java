/*
 * Shows a list of advantage cards taken from the activity-scoped user view model. When the view is
 * created, the fragment sets up the toolbar and the RecyclerView, observes the view model's
 * advantages result, and passes each delivered list to the nested adapter. The adapter places an
 * optional text header before the cards. Each card holder binds the image, title and text, makes
 * links in the text clickable, and checks after layout whether the text is long enough to collapse
 * behind a show-more button. The show-more and close buttons switch between the short and full
 * text with an animated transition, and expanding also records an analytics event.
 */
package app.advantages;

import kotlin.Lazy;
import kotlin.Unit;
import analytics.Event;
import analytics.Screen;
import app.binding.CardItemBinding;
import app.binding.ListScreenBinding;
import app.binding.TextViewBinding;
import app.extensions.ClickUtils;
import app.extensions.Dimens;
import app.extensions.IntentUtils;
import app.extensions.RecyclerViews;
import app.extensions.StringResources;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbedor.clubtimmisa.R;
import com.dalbedor.clubtimmisa.app.activity.MainActivity;
import com.dalbedor.clubtimmisa.app.widget.toolbar.Toolbar;
import com.dalbedor.clubtimmisa.model.advantages.Advantage;
import com.dalbedor.clubtimmisa.viewmodel.implementation.UserViewModel;
import com.squareup.picasso.Picasso;

import finder.FinderExtensionsKt;

import java.util.List;

import app.repository.Repository;

import io.reactivex.Observable;

import app.text.bit.BitExtensionsKt;
import app.text.bit.SchematicExtensionsKt;
import app.text.bit.UriHandler;

import schematic.SchematicWorker;

/**
 * The binding comes from createBinding and is read through getBinding(). The disposables,
 * createResult and trackEvent used below are reached without qualification from the base class
 * chain.
 */
public final class AdvantagesFragment extends HiltBaseFragment<ListScreenBinding> implements MainActivity.NavigationListener {

    /**
     * An empty holder with a private constructor; it exposes no members.
     */
    public static final Companion Companion = new Companion();
    /**
     * Returned by getScreenTracker so the base class can attribute tracking to this screen.
     */
    private final Screen screen = Screen.Advantages;
    /**
     * Resolved on the first getViewModel() call. The store, extras and factory all come from the
     * host activity, so the UserViewModel is the one kept in the activity's store, not a
     * fragment-private instance.
     */
    private final Lazy viewModel;
    /**
     * Created with the fragment, so it outlives each view. onDestroyView only detaches it, and its
     * last list is kept for the next view.
     */
    private final AdvantageAdapter adapter = new AdvantageAdapter();

    public AdvantagesFragment() {
        // Always null, so the extras producer below always falls back to the activity's default
        // creation extras.
        final kotlin.jvm.functions.Function0 extrasProducer = null;
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(UserViewModel.class), new kotlin.jvm.functions.Function0() {
            @Override
            public ViewModelStore invoke() {
                // requireActivity throws IllegalStateException when no activity is attached, so
                // the lazy must not be resolved before attachment; here it is first read in
                // onViewCreated.
                ViewModelStore viewModelStore = requireActivity().getViewModelStore();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            }
        }, new kotlin.jvm.functions.Function0() {
            @Override
            public CreationExtras invoke() {
                CreationExtras creationExtras;
                if (extrasProducer != null) {
                    creationExtras = (CreationExtras) extrasProducer.invoke();
                    if (creationExtras != null) {
                        return creationExtras;
                    }
                }
                creationExtras = requireActivity().getDefaultViewModelCreationExtras();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(creationExtras, "requireActivity().defaultViewModelCreationExtras");
                return creationExtras;
            }
        }, new kotlin.jvm.functions.Function0() {
            @Override
            public ViewModelProvider.Factory invoke() {
                ViewModelProvider.Factory factory = requireActivity().getDefaultViewModelProviderFactory();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
                return factory;
            }
        });
    }

    /**
     * This and each NavigationListener callback below forward to the interface's default
     * implementations with this fragment as the receiver. Override the body of one of them to
     * change only that behaviour.
     */
    @Override
    public void setupToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.setupToolbar(this, toolbar);
    }

    @Override
    public boolean onMenuItemLongPress(int action, View view) {
        return MainActivity.NavigationListener.DefaultImpls.onMenuItemLongPress(this, action, view);
    }

    @Override
    public void onMenuItemClick(int action, View view) {
        MainActivity.NavigationListener.DefaultImpls.onMenuItemClick(this, action, view);
    }

    @Override
    public void onNavigationClick(View view) {
        MainActivity.NavigationListener.DefaultImpls.onNavigationClick(this, view);
    }

    @Override
    public void onToolbarAction(View view) {
        MainActivity.NavigationListener.DefaultImpls.onToolbarAction(this, view);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        MainActivity.NavigationListener.DefaultImpls.bindToolbar(this, toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        getBinding().toolbar.setActionMain(1);
        getBinding().toolbar.setProfileButtonVisible(true);

        // The same adapter instance is attached on every view creation, so rows reappear from its
        // kept list before the view model delivers again.
        RecyclerView recyclerView = getBinding().recyclerView;
        kotlin.jvm.internal.Intrinsics.checkNotNull(recyclerView);
        RecyclerViews.setUpLayout(recyclerView);
        RecyclerViews.setUpSpacing(recyclerView);
        RecyclerViews.setUpInsets(recyclerView);
        recyclerView.setAdapter(adapter);

        // The observer is bound to the view lifecycle, so updates stop when the view is destroyed.
        // Only the resource's data is used: a null data value reaches setAdvantages as null and
        // empties the list, header included.
        getViewModel().refreshAdvantages().observe(getViewLifecycleOwner(), createResult(new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object o) {
                Repository.Resource it = (Repository.Resource) o;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                adapter.setAdvantages((List) it.getData());
                return Unit.INSTANCE;
            }
        }));
    }

    @Override
    public void onDestroyView() {
        // The adapter field outlives the view, so the RecyclerView's reference to it is dropped
        // here. It is set again in the next onViewCreated.
        getBinding().recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    protected ListScreenBinding createBinding(LayoutInflater inflater) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        ListScreenBinding listScreenBinding = ListScreenBinding.inflate(inflater);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listScreenBinding, "inflate(...)");
        return listScreenBinding;
    }

    public static final class Companion {
        private Companion() {

        }
    }

    /**
     * Supplies the fixed screen value held in the screen field.
     */
    @Override
    protected Screen getScreenTracker() {
        return screen;
    }

    /**
     * Adapter positions start with the header, when present, and continue with the cards. For
     * example, with a non-blank header and three advantages, getItemCount is 4: position 0 is the
     * header and positions 1 to 3 map to list indexes 0 to 2.
     */
    final class AdvantageAdapter extends RecyclerView.Adapter {

        /**
         * Built once from two string resources when the adapter is created, which happens during
         * fragment construction. A blank result removes the header row entirely.
         */
        private final String headerText = StringResources.combine(R.string.advantages_intro_title, R.string.advantages_intro_body);
        /**
         * Null until the first setAdvantages call. A null list yields zero rows.
         */
        private List advantages;

        public final class AdvantageViewHolder extends RecyclerView.ViewHolder {
            private final CardItemBinding binding;

            public AdvantageViewHolder(CardItemBinding itemViewBinding) {
                super(itemViewBinding.getRoot());
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewBinding, "itemViewBinding");
                binding = itemViewBinding;
                AdvantagesFragment fragment = AdvantagesFragment.this;
                // Each holder subscribes once, at creation, to its two button click streams. The
                // subscriptions go into the fragment's composite disposable, so their lifetime
                // follows that container rather than the holder.
                Observable showMoreClicks = ClickUtils.clicks(itemViewBinding.secondaryButton, 0L, 1, null);
                io.reactivex.disposables.CompositeDisposable expandDisposables = fragment.getDisposables();
                // The lambda passes the holder itself, so a click acts on whatever item the holder
                // is bound to at that moment.
                io.reactivex.disposables.Disposable expandSubscription = showMoreClicks.subscribe(u -> onExpandClick(AdvantageViewHolder.this));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expandSubscription, "subscribe(...)");
                io.reactivex.rxkotlin.DisposableKt.plusAssign(expandDisposables, expandSubscription);
                Observable closeClicks = ClickUtils.clicks(itemViewBinding.button, 0L, 1, null);
                io.reactivex.disposables.CompositeDisposable closeDisposables = fragment.getDisposables();
                io.reactivex.disposables.Disposable closeSubscription = closeClicks.subscribe(u -> onCloseClick(AdvantageViewHolder.this));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(closeSubscription, "subscribe(...)");
                io.reactivex.rxkotlin.DisposableKt.plusAssign(closeDisposables, closeSubscription);
            }

            /**
             * getBindingAdapterPosition is negative (NO_POSITION) while the holder is not bound to
             * a settled position. This returns null in that case instead of letting the adapter
             * throw.
             */
            private Advantage getAdvantage() {
                int position = getBindingAdapterPosition();
                return position >= 0 ? AdvantageAdapter.this.getAdvantage(position) : null;
            }

            private void collapse() {
                setExpanded(false);
            }

            /**
             * The visibility switch happens first; the event then carries the item's title, or
             * null when the position is unavailable.
             */
            private void expand() {
                setExpanded(true);
                Advantage advantage = getAdvantage();
                trackEvent(Event.EventType.AdvantageExpand, advantage != null ? advantage.getTitle() : null);
            }

            /**
             * The delayed transition covers the whole RecyclerView, so the card's height change
             * and the shifting neighbours animate together. The four views flip in pairs: the
             * short text and show-more are visible only when collapsed, and the full text and
             * close only when expanded.
             */
            private void setExpanded(boolean expanded) {
                androidx.transition.TransitionManager.beginDelayedTransition(getBinding().recyclerView);
                CardItemBinding binding = this.binding;
                View titleView = binding.titleText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "advantageTextCollapsed");
                titleView.setVisibility(!expanded ? View.VISIBLE : View.GONE);
                View subtitleView = binding.subtitleText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subtitleView, "advantageTextExpanded");
                subtitleView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                View expandView = binding.secondaryButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expandView, "advantageBtnShowMore");
                expandView.setVisibility(!expanded ? View.VISIBLE : View.GONE);
                View collapseView = binding.button;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collapseView, "advantageBtnClose");
                collapseView.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }

            /**
             * Holders are recycled, so every bind resets the image, the texts and all expand state
             * before the new item's layout is measured.
             */
            public final void bind(final Advantage item) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
                final CardItemBinding binding = this.binding;
                String imageUrl = kotlin.text.StringsKt.trim(item.getImageUrl()).toString();
                if (kotlin.text.StringsKt.startsWith(imageUrl, "http", false)) {
                    View imageView = binding.icon;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "advantageImage");
                    imageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(imageUrl).into(binding.icon);
                } else {
                    View imageView = binding.icon;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "advantageImage");
                    imageView.setVisibility(View.GONE);
                }

                // Both text views receive the same text. The collapsed and expanded states differ
                // only in line limit and visibility.
                binding.footerText.setText(item.getTitle());

                binding.titleText.setText(item.getText());
                binding.subtitleText.setText(item.getText());

                // Applies the same link handling to both text views: HTML links are made
                // clickable, underlined and tinted with the caption colour. Taps go to
                // onLinkClicked with the item captured at this bind.
                SchematicWorker.Companion.workOn(new TextView[]{binding.titleText, binding.subtitleText}, new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object receiver) {
                        SchematicWorker $this$workOn = (SchematicWorker) receiver;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$workOn, "$this$workOn");
                        SchematicExtensionsKt.addSchematicClickable($this$workOn, new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object handler) {
                                final UriHandler $this$addSchematicClickable = (UriHandler) handler;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$addSchematicClickable, "$this$addSchematicClickable");
                                FinderExtensionsKt.addHtmlLink($this$addSchematicClickable);
                                BitExtensionsKt.addUnderline($this$addSchematicClickable);
                                BitExtensionsKt.addTextColor($this$addSchematicClickable, Dimens.getColor(AdvantagesFragment.AdvantageAdapter.AdvantageViewHolder.this, R.color.caption_color));
                                $this$addSchematicClickable.onClick(new kotlin.jvm.functions.Function1() {
                                    @Override
                                    public Object invoke(Object link) {
                                        Uri uri = (Uri) link;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uri, "uri");
                                        onLinkClicked(item, uri);
                                        return Unit.INSTANCE;
                                    }
                                });
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });

                // collapsedMaxLines is the line count kept when collapsed. lineLimit is the
                // threshold above which show-more appears. For example, with a limit of 4 and a
                // collapsed count of 3, a 6-line text is cut to 3 lines with an ellipsis and gets
                // the button, while a 4-line text stays whole.
                int collapsedMaxLines = Dimens.getInteger(this, R.integer.advantage_collapsed_max_line_count);
                int lineLimit = Dimens.getInteger(this, R.integer.advantage_max_line_show_more);

                // The buttons and the full text start hidden, and the short text starts visible.
                // Show-more is revealed later only if the line check passes.
                View collapseView = binding.button;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(collapseView, "advantageBtnClose");
                collapseView.setVisibility(View.GONE);
                View expandView = binding.secondaryButton;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(expandView, "advantageBtnShowMore");
                expandView.setVisibility(View.GONE);
                View subtitleView = binding.subtitleText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subtitleView, "advantageTextExpanded");
                subtitleView.setVisibility(View.GONE);
                View titleView2 = binding.titleText;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView2, "advantageTextCollapsed");
                titleView2.setVisibility(View.VISIBLE);

                // Lifts any limit left from a previously bound item, so getLineCount measures the
                // whole text.
                binding.titleText.setMaxLines(Integer.MAX_VALUE);

                // The line count is only known once the item has been laid out
                View itemView = binding.getRoot();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "getRoot(...)");
                // If the item is already laid out with no layout pending, the check is posted so
                // it runs after the current pass. Otherwise it waits for the next layout change.
                if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested()) {
                    binding.titleText.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The comparison is strict, so a text exactly at the limit is never
                            // truncated.
                            if (binding.titleText.getLineCount() > lineLimit) {
                                binding.titleText.setMaxLines(collapsedMaxLines);
                                binding.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                View showMore = binding.secondaryButton;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(showMore, "advantageBtnShowMore");
                                showMore.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // Removed before anything else so the check runs once per bind; later
                            // re-layouts, including the one caused by truncation, do not repeat
                            // it.
                            view.removeOnLayoutChangeListener(this);
                            binding.titleText.post(new Runnable() {
                                @Override
                                public final void run() {
                                    if (binding.titleText.getLineCount() > lineLimit) {
                                        binding.titleText.setMaxLines(collapsedMaxLines);
                                        binding.titleText.setEllipsize(TextUtils.TruncateAt.END);
                                        View showMore = binding.secondaryButton;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(showMore, "advantageBtnShowMore");
                                        showMore.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    });
                }
            }

            /**
             * Logs the link and its scheme at debug level, then opens it with the item view's
             * context. The item argument is only carried through from bind.
             */
            private void onLinkClicked(Advantage advantage, Uri link) {
                timber.log.Timber.Forest.d("Link clicked: %s (scheme: %s)", link, link.getScheme());
                Context context = this.itemView.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                IntentUtils.openUrl$default(context, link, false, 2, null);
            }
            /**
             * Close only collapses and records nothing, while expand also records the analytics
             * event.
             */
            private static void onCloseClick(AdvantageViewHolder holder) {
                holder.collapse();
            }
            private static void onExpandClick(AdvantageViewHolder holder) {
                holder.expand();
            }
        }
        /**
         * The header text is set once at creation. onBindViewHolder skips header holders, which is
         * correct only while headerText never changes.
         */
        public final class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(TextViewBinding itemViewBinding) {
                super(itemViewBinding.getRoot());
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewBinding, "itemViewBinding");
                itemViewBinding.textView.setText(headerText);
            }
        }

        /**
         * Returns 1 when headerText contains any non-whitespace character, else 0. Every
         * position-to-index conversion subtracts this value.
         */
        public final int getHeaderCount() {
            return !kotlin.text.StringsKt.isBlank(headerText) ? 1 : 0;
        }

        /**
         * The list is stored by reference, and notifyDataSetChanged rebinds every visible row, so
         * expand state is reset on each delivery.
         */
        public final void setAdvantages(List advantages) {
            this.advantages = advantages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            List advantages = this.advantages;
            // A null list gives 0 even when the header is non-blank. An empty list gives only the
            // header row, if there is one.
            return advantages != null ? advantages.size() + getHeaderCount() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the header and type 2 is a card. These must match the cases in onCreateViewHolder(), whose
            // default throws.
            return position < getHeaderCount() ? 1 : 2;
        }

        /**
         * Header rows need no binding; only card holders receive their item.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
            if (holder instanceof AdvantageViewHolder) {
                ((AdvantageViewHolder) holder).bind(getAdvantage(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (viewType) {
                case 1:
                    TextViewBinding inflate = TextViewBinding.inflate(inflater);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
                    holder = new HeaderViewHolder(inflate);
                    break;
                case 2:
                    CardItemBinding cardInflate = CardItemBinding.inflate(inflater);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cardInflate, "inflate(...)");
                    holder = new AdvantageViewHolder(cardInflate);
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            return holder;
        }

        /**
         * Converts an adapter position to a list index by subtracting the header count. It throws
         * IllegalStateException when the list or the element is null, and an out-of-range index
         * fails inside List.get.
         */
        private Advantage getAdvantage(int position) {
            List advantages = this.advantages;
            if (advantages != null) {
                Advantage advantage = (Advantage) advantages.get(position - getHeaderCount());
                if (advantage != null) {
                    return advantage;
                }
            }
            throw new IllegalStateException();
        }
    }

    /**
     * The first call resolves the lazy, which fetches or creates the view model through the
     * activity.
     */
    private final UserViewModel getViewModel() {
        return (UserViewModel) this.viewModel.getValue();
    }

}
