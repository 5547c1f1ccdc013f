/*
 * A three-panel selector bar for the table of contents, built by inflating a layout into itself
 * and styled from the app's current ReaderStyle. applyLayout sets how the two guidelines split the
 * width and which panels show, then maps the layout mode to a Position. setCurrentSelection stores
 * that position and calls refreshTheme only when it changes. refreshTheme recolours panels and
 * labels for the selection and reports the choice to the SelectorListener, which is dropped when
 * the view leaves its window.
 */
package com.tornemex.adr.view.tableOfContent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.theme.ButtonDrawables;

import com.tornemex.adr.AdrApp;
import com.tornemex.adr.ReaderStyle;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class ADRTocSelector
  extends ConstraintLayout
{
  /**
   * Layout mode read by refreshTheme; it starts at 1, so the styling done during construction
   * takes the panel-highlighting branch.
   */
  private int layoutMode = 1;
  /**
   * Receiver of the selection callbacks; null until setListener is called, and null again after
   * detachment.
   */
  private SelectorListener listener;
  private ConstraintLayout centerPanel;
  private ConstraintLayout leftPanel;
  private ConstraintLayout rightPanel;
  private TextView titleView;
  private TextView selectedLabel;
  private TextView pageView;
  private Guideline leftGuideline;
  private Guideline rightGuideline;
  
  /**
   * Applies a panel arrangement and then a selection. For flags 7 the guidelines sit at 30% and
   * 60% with all panels visible; for 6 the center panel is gone and the split is at 50%; for 3 the
   * right panel is gone and both guidelines are at 50%; for 2 only the left panel remains and both
   * guidelines sit at 0. Any other flags value leaves guidelines and visibility untouched.
   */
  public void applyLayout(int layoutMode, int flags)
  {
    this.layoutMode = layoutMode;
    switch (flags)
    {
    default: 
      break;
    case 7: 
      this.leftGuideline.setGuidelinePercent(0.3F);
      this.rightGuideline.setGuidelinePercent(0.6F);
      // 0 and 8 are View.VISIBLE and View.GONE; a GONE panel takes no space in the constraint
      // layout.
      this.centerPanel.setVisibility(0);
      this.rightPanel.setVisibility(0);
      this.leftPanel.setVisibility(0);
      break;
    case 6: 
      this.leftGuideline.setGuidelinePercent(0.0F);
      this.rightGuideline.setGuidelinePercent(0.5F);
      this.centerPanel.setVisibility(8);
      this.rightPanel.setVisibility(0);
      this.leftPanel.setVisibility(0);
      break;
    case 3: 
      this.leftGuideline.setGuidelinePercent(0.5F);
      this.rightGuideline.setGuidelinePercent(0.5F);
      this.centerPanel.setVisibility(0);
      this.rightPanel.setVisibility(8);
      this.leftPanel.setVisibility(0);
      break;
    case 2: 
      this.leftGuideline.setGuidelinePercent(0.0F);
      this.rightGuideline.setGuidelinePercent(0.0F);
      this.centerPanel.setVisibility(8);
      this.rightPanel.setVisibility(8);
      this.leftPanel.setVisibility(0);
    }
    // Layout mode 1 selects LEFT, 2 selects RIGHT and 4 selects CENTER; any other mode resets to
    // NONE. Because setCurrentSelection ignores an unchanged position, repeating the same mode
    // neither restyles nor notifies again.
    switch (this.layoutMode)
    {
    default: 
      setCurrentSelection(Position.NONE);
      break;
    case 4: 
      setCurrentSelection(Position.CENTER);
      break;
    case 2: 
      setCurrentSelection(Position.RIGHT);
      break;
    case 1: 
      setCurrentSelection(Position.LEFT);
    }
  }
  
  public ADRTocSelector(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews(context);
  }
  
  /**
   * All views are looked up here, and this must happen before applyLayout or refreshTheme touch
   * them. Each label gets the surface tint, a leading icon, its string and the medium typeface.
   */
  public void initViews(Context context)
  {
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(LayoutRes.toc_selector, this, true);
    
    this.centerPanel = ((ConstraintLayout)rootView.findViewById(IdRes.selector_center_panel));
    this.leftPanel = ((ConstraintLayout)rootView.findViewById(IdRes.selector_left_panel));
    this.rightPanel = ((ConstraintLayout)rootView.findViewById(IdRes.selector_right_panel));
    
    this.leftGuideline = ((Guideline)rootView.findViewById(IdRes.selector_left_guideline));
    this.rightGuideline = ((Guideline)rootView.findViewById(IdRes.selector_right_guideline));
    ReaderStyle theme = AdrApp.SingletonManager.getInstance().getDesign();
    
    this.titleView = ((TextView)rootView.findViewById(IdRes.selector_title));
    this.titleView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
    this.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(ButtonDrawables.loadSecondaryIcon(theme, getContext()), null, null, null);
    
    this.pageView = ((TextView)rootView.findViewById(IdRes.selector_page));
    this.pageView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
    this.pageView.setCompoundDrawablesRelativeWithIntrinsicBounds(ButtonDrawables.loadActivatedBackground(theme, getContext()), null, null, null);
    

    this.selectedLabel = ((TextView)rootView.findViewById(IdRes.selector_selected));
    this.selectedLabel.setTextColor(ButtonDrawables.getSurfaceTint(theme));
    this.selectedLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ButtonDrawables.loadPressedBackground(theme, getContext()), null, null, null);
    

    // Each panel selects the position whose label it holds and which refreshTheme highlights in it.
    this.centerPanel.setOnClickListener(new LeftSelectorClickListener(this));
    this.rightPanel.setOnClickListener(new CenterSelectorClickListener(this));
    this.leftPanel.setOnClickListener(new RightSelectorClickListener(this));
    
    this.titleView.setText(StringRes.toc_selector_title);
    this.pageView.setText(StringRes.toc_selector_page);
    this.selectedLabel.setText(StringRes.toc_selector_selected);
    this.titleView.setTypeface(ButtonDrawables.getTypefaceMedium(theme));
    this.pageView.setTypeface(ButtonDrawables.getTypefaceMedium(theme));
    this.selectedLabel.setTypeface(ButtonDrawables.getTypefaceMedium(theme));
    
    // When this is called from the constructor no listener is set yet. In layout mode 1 it
    // therefore only paints the highlight for NONE, which shares the LEFT branch.
    refreshTheme();
  }
  
  private Position selection = Position.NONE;
  
  enum Position
  {
    NONE,  LEFT,  CENTER,  RIGHT;
  }
  
  /**
   * A changed selection both restyles the bar and, through refreshTheme, fires a listener
   * callback; setting the same position again does nothing.
   */
  public void setCurrentSelection(Position position)
  {
    if (position != selection)
    {
      selection = position;
      refreshTheme();
    }
  }
  
  private void refreshTheme()
  {
    ReaderStyle theme = AdrApp.SingletonManager.getInstance().getDesign();
    // Layout modes 1 and 4 highlight the selected panel; other modes only style the selected label.
    if ((this.layoutMode == 1) || (this.layoutMode == 4))
    {
      // Each branch gives one panel the focus colour and the other two the outline tint. It gives
      // one label the primary colour, and the other two go back to the surface tint.
      if (selection == Position.RIGHT)
      {
        this.centerPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.rightPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.leftPanel.setBackgroundColor(ButtonDrawables.getFocusColor(theme));
        
        this.selectedLabel.setTextColor(ButtonDrawables.getPrimaryColor(theme));
        this.titleView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        this.pageView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        if (this.listener != null) {
          this.listener.onRightSelected();
        }
      }
      else if (selection == Position.CENTER)
      {
        this.leftPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.centerPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.rightPanel.setBackgroundColor(ButtonDrawables.getFocusColor(theme));
        
        this.pageView.setTextColor(ButtonDrawables.getPrimaryColor(theme));
        this.titleView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        this.selectedLabel.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        if (this.listener != null) {
          this.listener.onCenterSelected();
        }
      }
      else
      {
        // NONE and LEFT both land here, so a fresh selector in mode 1 or 4 shows the title
        // highlighted and reports onLeftSelected.
        this.leftPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.rightPanel.setBackgroundColor(ButtonDrawables.getOutlineTint(theme));
        this.centerPanel.setBackgroundColor(ButtonDrawables.getFocusColor(theme));
        
        this.titleView.setTextColor(ButtonDrawables.getPrimaryColor(theme));
        this.selectedLabel.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        this.pageView.setTextColor(ButtonDrawables.getSurfaceTint(theme));
        if (this.listener != null) {
          this.listener.onLeftSelected();
        }
      }
    }
    else
    {
      // In the other modes the styling does not depend on the selection. The selected label's
      // text, icon and typeface are reapplied, and onRightSelected is reported.
      this.leftPanel.setBackgroundColor(ButtonDrawables.getPanelColor(theme));
      this.selectedLabel.setTextColor(ButtonDrawables.getSurfaceTint(theme));
      
      this.selectedLabel.setText(StringRes.toc_selector_selected);
      this.selectedLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ButtonDrawables.loadPressedBackground(theme, getContext()), null, null, null);

      this.selectedLabel.setTypeface(ButtonDrawables.getTypefaceMedium(theme));
      
      this.listener.onRightSelected();
    }
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Dropping the listener on detachment stops later refreshes from calling back into whoever
    // registered it.
    this.listener = null;
  }
  
  public void setListener(SelectorListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Replaces the title text that initViews set from a resource; a later initViews call would reset
   * it.
   */
  public void setPreferredTitle(String title)
  {
    if (this.titleView != null) {
      this.titleView.setText(title);
    }
  }
  
  /**
   * A styling pass in refreshTheme makes one of these calls when a listener is set.
   */
  public static abstract interface SelectorListener
  {
    public abstract void onLeftSelected();
    
    public abstract void onCenterSelected();
    
    public abstract void onRightSelected();
  }
}
