package thumbs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tornemex.adr.view.page.pdf.PdfPageViewGroup;

import java.util.List;

import app.pdf.preview.PageSelectionListener;
import app.theme.ExecutorPair;
import app.worker.PageController;
import app.worker.PageRange;

/**
 * Thumbnail bar adapter of a PDF: one PdfPageViewGroup per page range of the controller (one page,
 * or a spread), whose page taps reach the bar's listener.
 */
public final class PdfAdapterFactory {

    private PdfAdapterFactory() {
    }

    /**
     * @param thumb       the groups are thumbnails of a strip: each page in its own slot, as wide as its picture
     * @param adaptHeight the groups take their height from their width
     * @param minWidth    minimum width of a page view (the first thumbnail's width, -1 unknown)
     */
    public static RecyclerView.Adapter create(PageController controller, int layoutId, boolean thumb,
                                              boolean adaptHeight, int minWidth, ExecutorPair executors) {
        return new Adapter(controller.getActiveRanges(), layoutId, thumb, adaptHeight, minWidth, executors);
    }

    private static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements PageSelectionListener {
        private final List ranges;
        private final int layoutId;
        private final boolean thumb;
        private final boolean adaptHeight;
        private final int minWidth;
        private final ExecutorPair executors;
        private PageSelectionListener pageClickListener;

        Adapter(List ranges, int layoutId, boolean thumb, boolean adaptHeight, int minWidth, ExecutorPair executors) {
            this.ranges = ranges;
            this.layoutId = layoutId;
            this.thumb = thumb;
            this.adaptHeight = adaptHeight;
            this.minWidth = minWidth;
            this.executors = executors;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            PdfPageViewGroup group = (PdfPageViewGroup) view;
            group.setThumb(thumb);
            group.setAdaptHeight(adaptHeight);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PageRange range = (PageRange) ranges.get(position);
            ((PdfPageViewGroup) holder.itemView).bindPages(range, this, thumb,
                    position, minWidth, executors);
        }

        @Override
        public int getItemCount() {
            return ranges != null ? ranges.size() : 0;
        }

        @Override
        public void onPageSelected(int index) {
            if (pageClickListener != null) {
                pageClickListener.onPageSelected(index);
            }
        }

        @Override
        public void onPageUnselected(int index) {
            if (pageClickListener != null) {
                pageClickListener.onPageUnselected(index);
            }
        }

        @Override
        public void setOnPageClickListener(PageSelectionListener listener) {
            this.pageClickListener = listener;
        }
    }
}
