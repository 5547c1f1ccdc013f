/*
 * Holds the reader's display settings (article and EPUB text ratios, paragraph interval, color
 * template and book mode) in one lazily created instance that observers watch. Changing a ratio,
 * the interval or the template checks or clamps the value and notifies observers. It then saves
 * every setting to shared preferences and, when a path is configured, to a preferences.json file;
 * setBookMode saves without notifying. loadPreferences restores the file's values when the file
 * exists, else falls back to loadDefaults. buildStyleScript turns the current state into
 * JavaScript that sets CSS variables and body styles.
 */
package app.readmode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tornemex.adr.ADRSetupParameter;
import com.tornemex.adr.AdrApp.SingletonManager;

import res.DimenRes;
import app.theme.ButtonDrawables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;

import org.json.JSONObject;

public class ReadModeSettings extends Observable {
    /**
     * These are shared-preference keys; the JSON file uses its own key names, written in
     * writePreferencesFile.
     */
    private static final String COLOR_TEMPLATE = "COLOR_TEMPLATE";
    private static final String BOOK_MODE_ACTIVE = "BOOK_MODE_ACTIVE";
    private static final String READER_PREFERENCES = "ADAPTIVE_READ_MODE_READER_PREFERENCES";
    private static final String KEY_TEXT_RATIO_ARTICLE = "TEXT_RATIO_ARTICLE_KEY";
    private static final String KEY_TEXT_RATIO_EPUB = "TEXT_RATIO_EPUB_KEY";
    private static final String KEY_PARAGRAPH_INTERVAL = "PARAGRAPH_INTERVAL";
    // Step by which the paragraph interval is increased or decreased
    private final float paragraphIntervalStep = 0.1f;
    /**
     * initTemplates fills this list with three templates, and the saved color template setting is
     * an index into it.
     */
    private final ArrayList<ColorTemplate> templates;
    /**
     * This multiplier is applied only when ratios are read through getTextRatio; it stays 1.0
     * unless loadDefaults reads it from the mScale resource.
     */
    private float scale = 1.0f;
    private ColorTemplate selectedTemplate;
    /**
     * These ratios are stored unscaled; setTextRatio keeps them between the setup's thumb and page
     * values: thumb width to page width for articles, thumb height to page height for EPUB.
     */
    private float articleTextRatio;
    private float epubTextRatio;
    /**
     * setParagraphInterval keeps this between 0 and 1, and it moves in steps of
     * paragraphIntervalStep.
     */
    private float paragraphInterval;
    private boolean bookMode;

    /** Kotlin-style access to the shared settings. */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Delegates to Holder, so Kotlin-style and Java callers get the same instance.
         */
        public ReadModeSettings getInstance() {
            return Holder.getInstance();
        }
    }

    public abstract static class Holder extends ReadModeSettings {
        private static ReadModeSettings INSTANCE = null;

        /**
         * Gets the current instance of the ReadModeSettings.
         *
         * @return instance of the ReadModeSettings.
         */
        public static ReadModeSettings getInstance() {
            // The instance is built on the first call, and later calls return that same object.
            if (INSTANCE == null) {
                INSTANCE = new ReadModeSettings();
            }
            return INSTANCE;
        }
    }

    /**
     * Starts from setup values, a zero paragraph interval and book mode on; initTemplates then
     * picks the first template, so selectedTemplate is non-null after construction.
     */
    ReadModeSettings() {
        articleTextRatio = getAppSettings().getThumbWidth();
        epubTextRatio = getAppSettings().getThumbHeight();
        paragraphInterval = 0f;
        templates = new ArrayList<>();
        bookMode = true;
        initTemplates();
    }

    /**
     * Pull the preferences path from the ADRSetupParameter
     */
    private File preferencesFile() {
        // The path comes from the setup's getTitleOverride; a null or empty value means no file,
        // so shared preferences alone hold the settings.
        String path = SingletonManager.getInstance().getSetup().getTitleOverride();
        if (path == null || TextUtils.isEmpty(path)) {
            return null;
        }
        // A path that names a .pdf or .xml file is cut back to its directory, keeping the trailing
        // separator; e.g. "docs/book.pdf" becomes "docs/", giving "docs/preferences.json". A name
        // with no separator, such as "book.pdf", becomes empty and then just the separator.
        if (path.endsWith(".pdf") || path.endsWith(".xml")) {
            path = path.substring(0, path.lastIndexOf(File.separator) + 1);
        }
        // A directory path without a trailing separator gets one, so "docs" also yields
        // "docs/preferences.json".
        if (!path.endsWith(File.separator)) {
            path += File.separator;
        }
        return new File(path + "preferences.json");
    }

    /**
     * Sets the CSS value for paragraph intervals for the webview.
     *
     * @param paragraphInterval the paragraph interval CSS value.
     */
    private void setParagraphInterval(float paragraphInterval) {
        // A value outside 0 to 1 is dropped with no change, notification or save; e.g. a step down
        // from 0.05 gives about -0.05 and is ignored.
        if (paragraphInterval < 0.0f || paragraphInterval > 1.0f) {
            return;
        }

        this.paragraphInterval = paragraphInterval;

        // setChanged must come first; otherwise Observable.notifyObservers does nothing.
        setChanged();
        notifyObservers();


        Context application = SingletonManager.getInstance().getSetup().getApplication();
        savePreferences(application, true);
    }

    private void setTextRatio(int mode, float newRatio) {
        // Mode 2 selects the EPUB ratio and its height-based limits; any other mode uses the
        // article ratio and width-based limits.
        boolean isEpubText = (mode == 2);
        float minimum = isEpubText ? SingletonManager.getInstance().getSetup().getThumbHeight() : SingletonManager.getInstance().getSetup().getThumbWidth();
        float maximum = isEpubText ? SingletonManager.getInstance().getSetup().getPageHeight() : SingletonManager.getInstance().getSetup().getPageWidth();
        // Clamps the value to the range from minimum to maximum; e.g. with minimum 0.5 and maximum
        // 2.0, a request of 2.2 stores 2.0 and a request of 0.3 stores 0.5.
        float clamped = Math.min(Math.max(newRatio, minimum), maximum);

        if (isEpubText) {
            epubTextRatio = clamped;
        } else {
            articleTextRatio = clamped;
        }

        setChanged();
        notifyObservers();

        Context application = SingletonManager.getInstance().getSetup().getApplication();
        savePreferences(application, true);
    }

    /**
     * Writes all five values to the private shared preferences with apply, which commits
     * asynchronously. The template is saved as its list index, or -1 when the selection is not in
     * the list. The flag decides whether the JSON file is rewritten as well.
     */
    private void savePreferences(Context application, boolean writePreferences) {
        SharedPreferences preferences = application.getSharedPreferences(READER_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(KEY_TEXT_RATIO_ARTICLE, articleTextRatio);
        editor.putFloat(KEY_TEXT_RATIO_EPUB, epubTextRatio);
        editor.putFloat(KEY_PARAGRAPH_INTERVAL, paragraphInterval);
        editor.putInt(COLOR_TEMPLATE, templates.indexOf(selectedTemplate));
        editor.putBoolean(BOOK_MODE_ACTIVE, bookMode);
        editor.apply();
        if (writePreferences) {
            writePreferencesFile();
        }
    }

    /**
     * Gets the App settings
     *
     * @return ADRSetupParameter current app settings.
     */
    private ADRSetupParameter getAppSettings() {
        return SingletonManager.getInstance().getSetup();
    }

    /**
     * Writes the preferences to file instead of the application storage
     */
    private void writePreferencesFile() {
        // Does nothing when no path is configured; otherwise it overwrites the file with the five
        // values under the JSON keys that loadPreferences reads back. Any JSON or I/O exception is
        // swallowed, so after a failure only the shared-preferences copy holds that change.
        File preferencesFile = preferencesFile();
        if (preferencesFile == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("article_font_ratio", articleTextRatio);
            json.put("epub_font_ratio", epubTextRatio);
            json.put("interline_spacing", paragraphInterval);
            json.put("color_template", templates.indexOf(selectedTemplate));
            json.put("book_mode_active", bookMode);

            // try-with-resources closes the writer even when the write fails.
            try (FileWriter file = new FileWriter(preferencesFile)) {
                file.write(json.toString());
                file.flush();
            }
        } catch (Exception ignored) {
        }
    }

    public void decreaseTextRatio(int mode) {
        // The step is the setup's gutter value, and setTextRatio then clamps the lowered value to
        // the minimum for the mode.
        float delta = SingletonManager.getInstance().getSetup().getGutter();
        float value = (mode == 2) ? epubTextRatio : articleTextRatio;

        setTextRatio(mode, value - delta);
    }

    /**
     * Updates the paragraph interval CSS and sets the paragraph interval field
     */
    public void decreaseParagraphInterval() {
        // A result below 0 is rejected whole rather than clamped, so the interval can stay just
        // above 0 instead of reaching it.
        setParagraphInterval(paragraphInterval - paragraphIntervalStep);
    }

    /**
     * Sets the book mode in the read mode settings.
     *
     * @param isActive True when the book mode is active.
     */
    public void setBookMode(boolean isActive) {
        // An unchanged value returns early without saving; a change is saved to both stores, but
        // observers are not notified.
        if (bookMode == isActive) {
            return;
        }
        bookMode = isActive;
        Context application = SingletonManager.getInstance().getSetup().getApplication();
        savePreferences(application, true);
    }

    /**
     * Gets the color templates
     *
     * @return ArrayList<ColorTemplate> of color templates.
     */
    public ArrayList<ColorTemplate> getTemplates() {
        // Returns the field itself, so a caller's changes to the list affect index lookups and the
        // indexes that get saved.
        return templates;
    }

    /**
     * Gets the currently selected template
     *
     * @return ColorTemplate currently selected template.
     */
    public ColorTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    public int getSelectedTemplateIndex() {
        // Returns -1 when the selection is not an element of the list; the comparison is by
        // identity, since ColorTemplate does not override equals.
        return templates.indexOf(selectedTemplate);
    }

    public String buildStyleScript(Context context) {
        // Uses the article ratio (mode 1) with scale applied and formats it with Locale.US so the
        // decimal mark is a period; e.g. ratio 1.2 with scale 1.0 gives "1.200000%".
        String setFontSizePercentage = String.format(Locale.US, "%1$s%2$f%3$s", "document.documentElement.style.setProperty(\"--font-size-ratio\", \"", getTextRatio(1), "%\");");
        String setParagraphInterval = String.format(Locale.US, "%1$s%2$f%3$s", "document.documentElement.style.setProperty(\"--line-spacing-ratio\", \"", getParagraphInterval(), "em\");");
        // Masking with 0xFFFFFF drops the top byte, so a color int 0xFF336699 becomes "#336699".
        String setColorPrimaryBackgroundVariable = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-primary-bg\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getBackground()), "\");");
        // The primary, secondary and highlight foregrounds all use the template's foreground, and
        // the primary, secondary and dark backgrounds all use its background.
        String setColorPrimaryForeground = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-primary-fg\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getForeground()), "\");");
        String setColorPrimaryFGHighlight = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-primary-fg-highlight\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getForeground()), "\");");
        String setColorSecondaryBackgroundVariable = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-secondary-bg\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getBackground()), "\");");
        String setColorSecondaryForeground = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-secondary-fg\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getForeground()), "\");");
        String setColorPrimaryDarkBackgroundVariable = String.format("%1$s%2$s%3$s", "document.documentElement.style.setProperty(\"--color-primary-dark-bg\", \"", String.format("#%06X", 0xFFFFFF & selectedTemplate.getBackground()), "\");");
        String setHeight = "document.body.style.height = \"unset\"";
        // Without a context the margin is "0px 5% 0px"; in this three-value CSS form the third
        // value sets the bottom margin.
        String setPaddingLeftRight = "document.body.style.margin = \"0px 5% 0px\";";

        if (context != null) {
            float paddingPx = context.getResources().getDimension(DimenRes.large_padding);
            // Converts pixels to dp with the system display density and truncates the result; e.g.
            // 48px at density 3.0 gives 16, producing the margin "0px 5% 16px".
            float paddingDp = paddingPx / Resources.getSystem().getDisplayMetrics().density;
            int paddingInt = (int) paddingDp;
            setPaddingLeftRight =
                    "document.body.style.margin = \"0px " +
                            (5 + "% ") +
                            paddingInt + "px" +
                            "\";";
        }

        // Joins the statements with newlines: font size and line spacing first, then the color
        // variables, then body height and margin, with the dark background last.
        return String.format("%1$s\n%2$s\n%3$s\n%4$s\n%5$s\n%6$s\n%7$s\n%8$s\n%9$s\n%10$s\n%10$s",
                setFontSizePercentage,
                setParagraphInterval,
                setColorPrimaryBackgroundVariable,
                setColorPrimaryForeground,
                setColorPrimaryFGHighlight,
                setColorSecondaryBackgroundVariable,
                setColorSecondaryForeground,
                setHeight,
                setPaddingLeftRight,
                setColorPrimaryDarkBackgroundVariable);
    }

    /**
     * Gets the paragraph interval.
     *
     * @return the paragraph interval.
     */
    public float getParagraphInterval() {
        return paragraphInterval;
    }

    /**
     * Gets the text ratio.
     *
     * @param mode the content mode; 2 selects the EPUB ratio.
     * @return float text ratio.
     */
    public float getTextRatio(int mode) {
        // Mode 2 reads the EPUB ratio and any other mode the article ratio; both are multiplied by
        // scale here, while the stored and clamped values stay unscaled.
        if (mode == 2) {
            return epubTextRatio * scale;
        } else {
            return articleTextRatio * scale;
        }
    }

    /**
     * Loads preferences either from a JSON file or from the app storage.
     *
     * @param context The application context.
     */
    public void loadPreferences(Context context) {
        File preferencesFile = preferencesFile();
        // Without a file, values come from shared preferences through loadDefaults and are then
        // written out to the file; writePreferencesFile returns early when no path is configured.
        if (preferencesFile == null || !preferencesFile.exists()) {
            loadDefaults(context);
            writePreferencesFile();
            return;
        }

        try {
            StringBuilder text = new StringBuilder();
            String line;
            BufferedReader buffer = null;
            // A read error is printed and parsing goes on with whatever text was read, which can
            // then fail in the JSON parser below.
            try {
                buffer = new BufferedReader(new FileReader(preferencesFile));

                while ((line = buffer.readLine()) != null) {
                    text.append(line).append('\n');
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (buffer != null) {
                        buffer.close();
                    }
                } catch (Exception ignored) {
                }
            }

            // A missing key falls back to the setup values loadDefaults uses; a malformed file
            // throws and the exception is ignored, so fields parsed before the failure keep their
            // new values. This path leaves scale unchanged and sends no notification to observers.
            JSONObject json = new JSONObject(text.toString());
            articleTextRatio = (float) json.optDouble("article_font_ratio",
                    SingletonManager.getInstance().getSetup().getThumbPanelWidth());
            epubTextRatio = (float) json.optDouble("epub_font_ratio",
                    SingletonManager.getInstance().getSetup().getThumbPanelHeight());
            paragraphInterval = (float) json.optDouble("interline_spacing",
                    SingletonManager.getInstance().getSetup().getScrollSensitivity());
            bookMode = json.optBoolean("book_mode_active", true);
            int selectedTemplate = json.optInt("color_template", 0);
            // An index past the end of the list falls back to the first template.
            if (selectedTemplate >= templates.size()) {
                selectedTemplate = 0;
            }
            this.selectedTemplate = templates.get(selectedTemplate);
            // Passing false copies the file's values into shared preferences without rewriting the
            // file that was just read.
            savePreferences(context, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Increases the given text ratio.
     *
     * @param mode the content mode; 2 selects the EPUB ratio.
     */
    public void increaseTextRatio(int mode) {
        // Raises the ratio by the setup's gutter value; setTextRatio caps the result at the page
        // width or height for the mode.
        float delta = SingletonManager.getInstance().getSetup().getGutter();
        float value = (mode == 2) ? epubTextRatio : articleTextRatio;

        setTextRatio(mode, value + delta);
    }

    /**
     * Updates the paragraph interval CSS and sets the paragraph interval field
     */
    public void increaseParagraphInterval() {
        // A step above 1 is rejected, so from 0.95 the interval stays at 0.95.
        setParagraphInterval(paragraphInterval + paragraphIntervalStep);
    }

    /**
     * Checks if the book mode is active.
     *
     * @return true if the book mode is active.
     */
    public boolean isBookMode() {
        return bookMode;
    }

    /**
     * Checks if the maximum text size limit is reached.
     *
     * @return true if the maximum text size is reached.
     */
    public boolean isMaxTextRatioReached(int mode) {
        if (mode == 2) {
            // True once the stored, unscaled ratio reaches the maximum that setTextRatio clamps
            // to.
            return epubTextRatio >= SingletonManager.getInstance().getSetup().getPageHeight();
        } else {
            return articleTextRatio >= SingletonManager.getInstance().getSetup().getPageWidth();
        }
    }

    /**
     * Checks if the minimum text size limit is reached.
     *
     * @return true if the minimum text size limit is reached.
     */
    public boolean isMinTextRatioReached(int mode) {
        if (mode == 2) {
            // Compares the unscaled ratio with the same minimum that setTextRatio clamps to.
            return epubTextRatio <= SingletonManager.getInstance().getSetup().getThumbHeight();
        } else {
            return articleTextRatio <= SingletonManager.getInstance().getSetup().getThumbWidth();
        }
    }

    /**
     * Checks if the maximum leading is reached.
     *
     * @return true if the maximum leading is reached.
     */
    public boolean isParagraphIntervalMax() {
        // Above 0.9, one more 0.1 step would pass 1 and setParagraphInterval would reject it.
        return paragraphInterval > 0.9f;
    }

    /**
     * Checks if the minimum leading is reached.
     *
     * @return true if the minimum leading is reached.
     */
    public boolean isParagraphIntervalMin() {
        // Below 0.1, one more 0.1 step down would fall under 0 and be rejected.
        return paragraphInterval < 0.1f;
    }

    /**
     * Loads some defaults settings.
     *
     * @param context The application context.
     */
    public void loadDefaults(Context context) {
        TypedValue typedValue = new TypedValue();
        // Reads the mScale dimension resource as a raw float; the true flag resolves references.
        context.getResources().getValue(DimenRes.mScale, typedValue, true);
        scale = typedValue.getFloat();

        SharedPreferences preferences = context.getSharedPreferences(READER_PREFERENCES, Context.MODE_PRIVATE);
        int selectedTemplate = preferences.getInt(COLOR_TEMPLATE, 0);
        // A stored index at or beyond the list size falls back to the first template.
        if (selectedTemplate >= templates.size()) {
            selectedTemplate = 0;
        }
        this.selectedTemplate = templates.get(selectedTemplate);
        // A missing key falls back to the setup values, the same ones loadPreferences uses for a
        // missing JSON key.
        articleTextRatio = preferences.getFloat(KEY_TEXT_RATIO_ARTICLE, SingletonManager.getInstance().getSetup().getThumbPanelWidth());
        epubTextRatio = preferences.getFloat(KEY_TEXT_RATIO_EPUB, SingletonManager.getInstance().getSetup().getThumbPanelHeight());
        paragraphInterval = preferences.getFloat(KEY_PARAGRAPH_INTERVAL, SingletonManager.getInstance().getSetup().getScrollSensitivity());
        bookMode = preferences.getBoolean(BOOK_MODE_ACTIVE, true);

        // Observers are notified, but nothing is saved on this path.
        setChanged();
        notifyObservers();
    }

    /**
     * Select template given by the index
     *
     * @param index index of the template to be used.
     */
    public void selectTemplate(int index) {
        // The index must lie within the template list; otherwise get throws
        // IndexOutOfBoundsException before anything changes.
        selectedTemplate = templates.get(index);

        setChanged();
        notifyObservers();

        Context application = SingletonManager.getInstance().getSetup().getApplication();
        savePreferences(application, true);
    }

    /**
     * Initializes the color templates.
     */
    public void initTemplates() {
        // Builds three templates from the current design through ButtonDrawables; their list order
        // fixes the saved indexes 0, 1 and 2.
        ColorTemplate colorThree = ButtonDrawables.FontOptions(SingletonManager.getInstance().getDesign());
        ColorTemplate colorFive = ButtonDrawables.FontProvider(SingletonManager.getInstance().getDesign());
        ColorTemplate colorSeven = ButtonDrawables.FontCache(SingletonManager.getInstance().getDesign());

        templates.clear();
        templates.add(colorThree);
        templates.add(colorFive);
        templates.add(colorSeven);
        // contains compares by identity, since ColorTemplate does not override equals, so an
        // earlier selection survives only if ButtonDrawables returned that same object; otherwise
        // the first template is chosen.
        if (selectedTemplate == null || !templates.contains(selectedTemplate)) {
            selectedTemplate = templates.get(0);
        }
    }
}
