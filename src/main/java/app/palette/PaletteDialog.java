/*
 * Shows a small popup of reading options: three color-template buttons, one pair of stepper
 * buttons for the text ratio at a given position, and one pair for the paragraph interval.
 * Builder.create inflates the layout, styles it from the current ReaderStyle, reads the starting
 * enabled states from the ReadModeSettings singleton and wires the listeners. The dialog itself
 * handles template clicks, touches outside its bounds and downward flings. Every button writes
 * straight into the settings singleton and then refreshes its own enabled or highlighted state, so
 * the dialog keeps no copy of the settings beyond the position it was built for.
 */
package app.palette;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;
import app.readmode.ColorTemplate;
import app.readmode.ReadModeSettings;
import res.DimenRes;
import res.IdRes;
import res.LayoutRes;
import res.ThemeConstants;
import app.theme.ButtonDrawables;

public class PaletteDialog extends Dialog implements GestureDetector.OnGestureListener, View.OnClickListener
{
    public static final int INITIAL_INDEX = 0;

    /**
     * Holds the three template buttons in layout order, so index i is the template index that
     * onClick passes to selectTemplate.
     */
    private ArrayList optionButtons;
    /**
     * Unselected ring backgrounds, filled by Builder.create in the same index order as
     * optionButtons.
     */
    private ArrayList normalBackgrounds;
    /**
     * Selected ring backgrounds, filled in the same index order as normalBackgrounds.
     */
    private ArrayList selectedBackgrounds;

    /**
     * Position passed to the text-ratio calls; create overwrites this default of 1 with its own
     * argument.
     */
    private int position = 1;

	public PaletteDialog(Context context, int theme)
	{
		super(context, theme);
	}

	/**
	 * Gives the selected ring to the button whose index equals the selected template index and the
	 * normal ring to every other button. Both background lists are read by the button's index, so
	 * each must hold an entry for every button index.
	 */
	private void updateButtons()
	{
		for (int i = 0; i < optionButtons.size(); i++)
		{
			if (ReadModeSettings.Holder.getInstance().getSelectedTemplateIndex() == i)
			{
				((Button) optionButtons.get(i)).setBackground((Drawable) selectedBackgrounds.get(i));
			}
			else
			{
				((Button) optionButtons.get(i)).setBackground((Drawable) normalBackgrounds.get(i));
			}
		}
	}

	/**
	 * Lowers the text ratio for the position this dialog was created with; the click handler
	 * checks the limit again after the step.
	 */
	static void stepBack(PaletteDialog dialog) {
		ReadModeSettings.Holder.getInstance().decreaseTextRatio(dialog.position);
	}

	/**
	 * Raises the text ratio for the dialog's position; the limit is checked again by the caller
	 * after the step.
	 */
	static void stepForward(PaletteDialog dialog) {
		ReadModeSettings.Holder.getInstance().increaseTextRatio(dialog.position);
	}

    /**
     * A touch whose coordinates fall outside the decor view's hit rectangle dismisses the dialog,
     * but the event is still passed on to normal dispatch so views receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        if (!dialogBounds.contains((int) event.getX(), (int) event.getY()))
        {
            this.dismiss();// dismiss the dialog
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Copies the current window attributes, changes only width and height to two dimension
     * resources, and writes them back, so the dialog's window must already exist.
     */
    public void applyDialogSize()
    {
        Rect displayRectangle = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(this.getWindow().getAttributes());
        params.width = (int)this.getContext().getResources().getDimension(DimenRes.paletteDialogWidth);
        params.height = (int)this.getContext().getResources().getDimension(DimenRes.paletteDialogHeight);
        this.getWindow().setAttributes(params);
    }

	@Override
	public void onClick(View view)
	{
		// Maps the three template button ids to indices 0, 1 and 2; any other id leaves the
		// selection unchanged but still repaints the buttons.
		int id = view.getId();
		if (id == IdRes.templateButton1)
		{
			ReadModeSettings.Holder.getInstance().selectTemplate(0);
		}
		else if (id == IdRes.templateButton2)
		{
			ReadModeSettings.Holder.getInstance().selectTemplate(1);
		}
		else if (id == IdRes.templateButton3)
		{
			ReadModeSettings.Holder.getInstance().selectTemplate(2);
		}
		updateButtons();
	}

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    /**
     * Only a mostly vertical fling counts. With velocityX 100 and velocityY 800 the vertical
     * branch runs, and because velocityY is positive (downward) the dialog is hidden rather than
     * dismissed. Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        if (Math.abs(velocityX) < Math.abs(velocityY))
        {
            // Vertical movement
            if (velocityY > 0)
            {
                this.hide();
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * Builds a fully wired PaletteDialog. The four ImageButton fields are kept so the click
     * listeners created in create can change each other's enabled state.
     */
    public static class Builder
    {
        private final Context context;
        private PaletteDialog dialog;
        private ReaderStyle theme;
        ImageButton decreaseButton;
        ImageButton increaseButton;
        ImageButton shuffleButton;
        ImageButton resetButton;

        public Builder(Context context)
        {
            this.context = context;
        }

        /**
         * Creates a {@link PaletteDialog} placed at the given window position.
         * The dialog is not shown.
         */
        public PaletteDialog create(final int x, final int y, int position)
        {
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new PaletteDialog(context, ThemeConstants.paletteDialogTheme);

            // Set before any listener is wired, because the limit checks and steps below read this
            // value.
            dialog.position = position;
            
            // remove the title
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Together with dispatchTouchEvent, this makes taps beyond the dialog bounds close it.
            dialog.setCanceledOnTouchOutside(true);

            // Palette dialog
            View palette_dialog_layout = layoutInflater.inflate(LayoutRes.paletteDialog, null, false);
            
            //Set background
            ReaderStyle design = AdrApp.SingletonManager.getInstance().getDesign();
            palette_dialog_layout.setBackgroundColor(ButtonDrawables.getPrimaryColor(design));
            // add content to the dialog
            dialog.addContentView(palette_dialog_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Template buttons
            dialog.optionButtons = new ArrayList();
            
            // The three separators take the theme's shadow color.
            palette_dialog_layout.findViewById(IdRes.separator1).setBackgroundColor(ButtonDrawables.getShadowColor(design));
            palette_dialog_layout.findViewById(IdRes.separator2).setBackgroundColor(ButtonDrawables.getShadowColor(design));
            palette_dialog_layout.findViewById(IdRes.separator3).setBackgroundColor(ButtonDrawables.getShadowColor(design));

            // Setup buttons
            decreaseButton = (ImageButton) palette_dialog_layout.findViewById(IdRes.decreaseTextButton);
            increaseButton = (ImageButton) palette_dialog_layout.findViewById(IdRes.increaseTextButton);
            shuffleButton = (ImageButton) palette_dialog_layout.findViewById(IdRes.decreaseSpacingButton);
            resetButton = (ImageButton) palette_dialog_layout.findViewById(IdRes.increaseSpacingButton);            
            // The buttons are added in the order templateButton1 to templateButton3, so each list
            // index matches the index onClick selects.
            dialog.optionButtons.add((Button)palette_dialog_layout.findViewById(IdRes.templateButton1));
            dialog.optionButtons.add((Button)palette_dialog_layout.findViewById(IdRes.templateButton2));
            dialog.optionButtons.add((Button)palette_dialog_layout.findViewById(IdRes.templateButton3));

            // Setup font sizing buttons
            theme = AdrApp.SingletonManager.getInstance().getDesign();

            decreaseButton.setImageDrawable(ButtonDrawables.createIconStates(theme, context));
            increaseButton.setImageDrawable(ButtonDrawables.createDisabledStates(theme, context));
            shuffleButton.setImageDrawable(ButtonDrawables.createHoveredStates(theme, context));
            resetButton.setImageDrawable(ButtonDrawables.createSelectedStates(theme, context));
           
            decreaseButton.setBackground(ButtonDrawables.createColorStates(theme));
            increaseButton.setBackground(ButtonDrawables.createColorStates(theme));
            shuffleButton.setBackground(ButtonDrawables.createColorStates(theme));
            resetButton.setBackground(ButtonDrawables.createColorStates(theme));            

            // Each stepper starts disabled when its limit is already reached: decrease at the
            // minimum text ratio for position, increase at the maximum, and the other pair at the
            // paragraph interval bounds.
            decreaseButton.setEnabled(!ReadModeSettings.Holder.getInstance().isMinTextRatioReached(position));
            increaseButton.setEnabled(!ReadModeSettings.Holder.getInstance().isMaxTextRatioReached(position));
            shuffleButton.setEnabled(!ReadModeSettings.Holder.getInstance().isParagraphIntervalMin());
            resetButton.setEnabled(!ReadModeSettings.Holder.getInstance().isParagraphIntervalMax());
            
            //Selected buttons background
			dialog.selectedBackgrounds = new ArrayList();
			dialog.normalBackgrounds = new ArrayList();

			GradientDrawable selected;
			GradientDrawable normal;

			ArrayList templates = ReadModeSettings.Holder.getInstance().getTemplates();

			// Builds up to three ring pairs. A slot past the end of the template list, or one
			// holding null, gets no backgrounds, no text color and no click listener.
			for (int i = 0; i < 3; i++)
			{

				if ((i < templates.size()) && (templates.get(i) != null))
				{
					ReaderStyle style = AdrApp.SingletonManager.getInstance().getDesign();

					selected = new GradientDrawable();
					selected.setShape(GradientDrawable.OVAL);
					selected.setColor(((ColorTemplate)templates.get(i)).getBackground());
					// The selected ring is stroked in the full, opaque-as-given fallback color.
					selected.setStroke(context.getResources().getDimensionPixelSize(DimenRes.templateStrokeWidth), (ButtonDrawables.getFallbackColor(style)));

					normal = new GradientDrawable();
					normal.setShape(GradientDrawable.OVAL);
					normal.setColor(((ColorTemplate)templates.get(i)).getBackground());
					// Keeps the RGB part of the fallback color and replaces its alpha with 0x66,
					// so a fallback of 0xFF336699 gives a normal stroke of 0x66336699, a faded
					// version of the selected stroke.
					normal.setStroke(context.getResources().getDimensionPixelSize(DimenRes.templateStrokeWidth), (ButtonDrawables.getFallbackColor(style) & 0x00ffffff ) | 0x66000000 );

					dialog.selectedBackgrounds.add(selected);
					dialog.normalBackgrounds.add(normal);
					
					((Button)dialog.optionButtons.get(i)).setTextColor(((ColorTemplate)templates.get(i)).getForeground());

					((Button)dialog.optionButtons.get(i)).setOnClickListener(dialog);
					((Button)dialog.optionButtons.get(i)).setTypeface(ButtonDrawables.getTypefaceMedium(style));
				}
			}
			// Paints the initial highlight once all backgrounds exist.
			dialog.updateButtons();

            decreaseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                	PaletteDialog.stepBack(dialog);
                	// After a step down, decrease is disabled if the minimum is now reached and
                	// increase is re-enabled, since stepping down always leaves room to step up.
                	updateButtonStates(decreaseButton, increaseButton, ReadModeSettings.Holder.getInstance().isMinTextRatioReached(dialog.position));
                }
                
            });

            increaseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PaletteDialog.stepForward(dialog);
                    // Mirror of the decrease case: increase is disabled at the maximum, and
                    // decrease is enabled again.
                    updateButtonStates(increaseButton, decreaseButton, ReadModeSettings.Holder.getInstance().isMaxTextRatioReached(dialog.position));
                }

            });

            shuffleButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ReadModeSettings.Holder.getInstance().decreaseParagraphInterval();
                    // Same pattern for the paragraph interval: shuffleButton lowers it and
                    // resetButton raises it, and each re-enables the other.
                    updateButtonStates(shuffleButton, resetButton, ReadModeSettings.Holder.getInstance().isParagraphIntervalMin());
                }

            });

            resetButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ReadModeSettings.Holder.getInstance().increaseParagraphInterval();
                    updateButtonStates(resetButton, shuffleButton, ReadModeSettings.Holder.getInstance().isParagraphIntervalMax());
                }

            });

            // Setup gesture detector
            gestureDetector = new GestureDetectorCompat(context, dialog);
            // Consumes every touch on the layout and feeds it to the gesture detector, so the
            // dialog's onFling sees whole gestures.
            palette_dialog_layout.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            dialog.setContentView(palette_dialog_layout);

            // Set position
            WindowManager.LayoutParams dialog_params = dialog.getWindow().getAttributes();
            // With START | TOP gravity, x and y act as offsets from the top-start corner.
            dialog_params.gravity = Gravity.START | Gravity.TOP;
            dialog_params.x = x;
            dialog_params.y = y;            

            return dialog;
        }
                
        /**
         * Disables button only when can is true, and always enables otherButton; can is the limit
         * check read just after the step.
         */
        static void updateButtonStates(final ImageButton button, final ImageButton otherButton, boolean can)
        {
            if (can)
            {
                button.setEnabled(false);
            }
            otherButton.setEnabled(true);
        }

        private GestureDetectorCompat gestureDetector;

    }
	
}
