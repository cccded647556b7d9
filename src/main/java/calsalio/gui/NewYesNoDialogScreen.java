/*
 * A two-choice confirmation screen with a "No" and a "Yes" button under a text box that fills the
 * upper half of the screen. The field selectedButton tracks the choice: 0 means "No" and 1 means
 * "Yes". Up and down keys toggle it, and touch input updates it from whichever button is checked.
 * The fire key, the left soft button and releasing either button all confirm the choice. "No"
 * leads back to MainMenu and "Yes" leads to AskForFullVersion.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UICheckButton;
import calsalio.core_gui.UIFloatingTextBox;
import calsalio.core_gui.UIScreen;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class NewYesNoDialogScreen  extends MainScreen{
	
	/**
	 * The two IDs must stay consecutive, because the key handlers find a button as selectedButton
	 * + BUTTON_1_ID.
	 */
	private final int BUTTON_1_ID = 200;
	private final int BUTTON_2_ID = 201;
	public int selectedButton = 0;
	private UIFloatingTextBox infoBox;
	
	
	public NewYesNoDialogScreen()
	{
		super();
	    setSoftButtonImage(  ObjectsCache.menuSbOK, 
	    		             ObjectsCache.menuSbOK_a,  
	    		             ObjectsCache.menuSbBACK, 
	    		             ObjectsCache.menuSbBACK_a);
		setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_GET_FULL_VERSION_HEADER"));
    
        
        
		// The "No" button is centred horizontally, one list-item height below the vertical middle
		// of the screen.
		int x = ApplicationData.screenWidth / 2 - ObjectsCache.menuListItem.GetWidth() / 2;
		int y = ApplicationData.screenHeight / 2 + ObjectsCache.menuListItem.GetHeight();
		
		UICheckButton btn= new UICheckButton(x, y,
				                           ObjectsCache.menuListItem,
	   		                               ObjectsCache.menuListItemSelect,
	   		                               ObjectsCache.menuListItem,
	   		                               BUTTON_1_ID);
		
		btn.setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_NO"));
		addButton(btn);

		x = ApplicationData.screenWidth / 2 - ObjectsCache.highlightNoOdd.GetWidth() / 2;
		y = ApplicationData.screenHeight / 2 + ObjectsCache.highlightNoOdd.GetHeight() * 4 /2;
		
		btn= new UICheckButton(x, y,
				    			ObjectsCache.menuListItem,
   		                        ObjectsCache.menuListItemSelect,
   		                        ObjectsCache.menuListItem,
   		                         BUTTON_2_ID);
		btn.setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_YES"));
		addButton(btn);
		        
		// Starts on "No", so confirming without moving returns to the main menu.
		selectedButton = 0;
		findByID(BUTTON_1_ID).setCheck (true);
		        
		
		// The text box spans the full width, from under the top bar down to the vertical middle,
		// so it stays clear of the buttons.
		infoBox = new UIFloatingTextBox(false, 
										0,
										ObjectsCache.topMenuBar.GetHeight(), 
										ApplicationData.screenWidth, 
										ApplicationData.screenHeight/2 - ObjectsCache.topMenuBar.GetHeight());
		infoBox.setText(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_GET_FULL_VERSION_TEXT" ));
	}
	
	/**
	 *  The client area covers the whole screen.
	 */
	@Override
	public void autoSize() {
		clientAreaX = 0;
		clientAreaWidth = width;
		clientAreaY = 0;
		clientAreaHeight = height;
	}
	
	
	@Override
	public void draw() {	
		// Only the text box is drawn here; the buttons are not drawn by this override.
		infoBox.draw();
	}
	
	@Override
	public boolean rightSoftButton() {
		UIScreen.SetCurrentScreen(new MainMenu() );
		return true;
	}
	
	@Override
	public boolean leftSoftButton() {
		// Confirming "No" reuses the back action, so both paths lead to the same screen.
		if(selectedButton == 0)
			rightSoftButton();
		else {
			UIScreen.SetCurrentScreen(new AskForFullVersion());
		}
		return true;
	}
	
	@Override
	public boolean onDownAction() {
		// 1 - selectedButton toggles between 0 and 1, so with two buttons up and down behave the
		// same; for example 0 becomes 1 and checks ID 201.
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(selectedButton + BUTTON_1_ID).setCheck (true);
		return true;
	}
	
	@Override
	public boolean onUpAction() {
		selectedButton = 1 - selectedButton;
		uncheckAllButtons();
		findByID(selectedButton + BUTTON_1_ID).setCheck (true);
		return true;
	}
	
	@Override
	public boolean onFireAction() {
		return leftSoftButton();
	}
	
	
	@Override
	public boolean actionSoftButton(int nID, 
			                        boolean push) {
		// On press, every button is cleared first, so only the one the base handler checks stays
		// marked.
		if(push)
			uncheckAllButtons();
		
		if(super.actionSoftButton(nID, push))
		{
			// The choice is read back from the check state; if neither button is checked, the
			// previous value is kept.
			if( findByID(BUTTON_1_ID).getCheck())
			   	selectedButton = 0;
			else
				if( findByID(BUTTON_2_ID).getCheck ())
	   			   selectedButton = 1;
			
			return true;
		}
		
		if(push)
			return false;
		else  
		{
	        // On release the highlight is cleared, and a release on either button confirms the
	        // current choice.
	        unselectAllButtons();
			
	    	if(nID >=  BUTTON_1_ID && 
	    	   nID <=  BUTTON_2_ID )
	    		return leftSoftButton();
		}
		
		return false;
	}
}
