package pager;

import androidx.fragment.app.FragmentManager;

import com.tornemex.adr.view.page.tile.TiledPageFragment;
import com.tornemex.adr.view.widget.ReaderPagerAdapter;
import com.tornemex.adr.view.widget.SelectableFragment;

import tile.TileManager;

/**
 * Pager adapter of a tile document: one TiledPageFragment per page range of the tile manager
 * (one page, or a spread in book mode), mirrored like the PDF adapter when the pager is reversed.
 */
public class ImagePageAdapter extends ReaderPagerAdapter {

    private final TileManager manager;
    private boolean reversed;

    private ImagePageAdapter(FragmentManager fragmentManager, TileManager manager) {
        super(fragmentManager);
        this.manager = manager;
        this.reversed = manager.isLoaded();
    }

    public static ImagePageAdapter create(FragmentManager fragmentManager, TileManager manager) {
        return new ImagePageAdapter(fragmentManager, manager);
    }

    /** The ranges change with the display mode: re-read them. */
    public void refresh() {
        reversed = manager.isLoaded();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return manager.getTileRanges() != null ? manager.getTileRanges().size() : 0;
    }

    @Override
    public SelectableFragment getItem(int position) {
        if (reversed) {
            position = getCount() - 1 - position;
        }
        int[] range = (int[]) manager.getTileRanges().get(position);
        // isReady() tells whether the book is remote (streamed).
        return TiledPageFragment.newInstance(manager.getPagesFor(range), manager.isReady());
    }
}
