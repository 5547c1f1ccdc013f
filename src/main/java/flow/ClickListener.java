package flow;

/** Told which page a table-of-contents row leads to when it is tapped (zero-based). */
public interface ClickListener {
    void onEntryClicked(int page);
}
