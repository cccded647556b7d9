/*
 * A bike selection screen that shows one bike at a time with left and right arrows to cycle
 * through them. The static selectedBike keeps the choice after the screen is replaced. Textures
 * are loaded in the constructor and released by Clean, which both exits call before switching
 * screens; onFocusBack reloads any that were released. Each draw shows the bike, its name, a lock
 * icon and unlock text when the bike is locked, and three stat bars whose fill is clipped in
 * proportion to Career.bikeParams. Confirming an unlocked bike updates the demo level counter and
 * starts the game.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Vector;

public class SelectBike extends MainScreen {

	/**
	 * Static, so the index survives across instances; the constructor overwrites it with the bike
	 * ID it receives.
	 */
	public static int selectedBike = 0;

	private final int LEFT_ARROW_ID    = 100;
	private final int RIGHT_ARROW_ID   = 101;

	private CGTexture [] bikeImages;
	
	private CGTexture    lockedTexture;
	private CGTexture    barEmptyTexture;
	private CGTexture    barFillTexture;
	
	
	/**
	 * Holds the unlock hint for the current bike, already split into lines; it is rebuilt every
	 * time the selection changes.
	 */
	protected Vector textLines;
	

	public SelectBike(int bikeID) 
	{
		super();
		
		bikeImages     = null;
		lockedTexture  = null;
		barEmptyTexture = null;
		barFillTexture  = null;
		
		textLines       = new Vector();
		
		selectedBike = bikeID;
		setCaption(ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESHOP"));
		setSoftButtonImage( ObjectsCache.menuSbOK,
							ObjectsCache.menuSbOK_a, 
							ObjectsCache.menuSbBACK,
							ObjectsCache.menuSbBACK_a );
		setDrawTitle(false);
		
		 
		// The array is sized by Career.NR_OF_BIKES, but only indices 0 to 3 are filled here.
		bikeImages = new CGTexture[Career.NR_OF_BIKES];
		bikeImages[0] = TextureManager.AddTexture("/bike_1.png");
		bikeImages[1] = TextureManager.AddTexture("/bike_2.png");
		bikeImages[2] = TextureManager.AddTexture("/bike_3.png");
		bikeImages[3] = TextureManager.AddTexture("/bike_4.png");
		
		lockedTexture = TextureManager.AddTexture("/locked.png");
		barEmptyTexture = TextureManager.AddTexture("/bike_bar_empty.png");
		barFillTexture  = TextureManager.AddTexture("/bike_bar_fill.png");
		
		
		// Places the bike image above the vertical middle by its own height plus half the lock
		// icon's height, leaving room for the lock drawn at its lower edge.
		int bikeImageY = ApplicationData.screenHeight / 2 -bikeImages[0].GetHeight() -  lockedTexture.GetHeight() /2;
	
		// Centres the arrows vertically on the bike image; the arrows then sit just outside its
		// left and right edges.
		int arrowsY = bikeImages[0].GetHeight()/2 + bikeImageY   - ObjectsCache.arrowLeft.GetHeight()/2;
		
		int arrowLeftX  = ApplicationData.screenWidth/2 - bikeImages[0].GetWidth()/2 - ObjectsCache.arrowLeft.GetWidth();
		int arrowRightX = ApplicationData.screenWidth/2 + bikeImages[0].GetWidth()/2;
		

		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, 
			    						 arrowsY,	
				   					     ObjectsCache.arrowRight,
							             ObjectsCache.arrowRight_a,  
							             RIGHT_ARROW_ID);
		rightB.setScreen(this);
		// The two arrows get opposite animation directions, 1 for right and -1 for left.
		rightB.setAnimDir (1.f);
		addButton(rightB);
		

		UIAnimatedButtonH  leftB = new UIAnimatedButtonH(arrowLeftX, 
												 arrowsY,	
						   					             ObjectsCache.arrowLeft,
									                     ObjectsCache.arrowLeft_a,  
									                     LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir (-1.f);
		addButton(leftB);

		// The key suffix is 1-based, so bike 0 uses "ID_BIKESEL_TOUNLOCK1". The text is split at
		// "+" into lines of at most 95% of the screen width.
		String newText= ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_TOUNLOCK"+(selectedBike+1));
		textLines = Utils.splitText(newText, "+", ApplicationData.screenWidth * 95/100  );
	}
	
	@Override
	public void onFocusBack()
	{	
		 super.onFocusBack();
		 // Each texture is reloaded only if Clean released it, because draw reads all of them
		 // without null checks.
		 if(bikeImages == null)
		 {
			 bikeImages = new CGTexture[Career.NR_OF_BIKES];
			 bikeImages[0] = TextureManager.AddTexture("/bike_1.png");
			 bikeImages[1] = TextureManager.AddTexture("/bike_2.png");
			 bikeImages[2] = TextureManager.AddTexture("/bike_3.png");
			 bikeImages[3] = TextureManager.AddTexture("/bike_4.png");
		 }
		 
		 
		 if(lockedTexture == null)
			 lockedTexture = TextureManager.AddTexture("/locked.png");
		 
		 if(barEmptyTexture == null)
			 barEmptyTexture = TextureManager.AddTexture("/bike_bar_empty.png");
		 
		 if(barFillTexture  == null)
			 barFillTexture  = TextureManager.AddTexture("/bike_bar_fill.png");
	}
	
	
	/**
	 * This function deletes all allocated memory for this screen.
	 */
	protected void Clean()
	{

		// Releases the textures and nulls the references so onFocusBack knows to reload them;
		// calling draw after this without onFocusBack would dereference null.
		for(int i=0; i < Career.NR_OF_BIKES; i++)
		{
			TextureManager .DeleteTexture(bikeImages[i]);
			bikeImages[i] = null;
		}
		bikeImages = null;
			
		
		
		TextureManager .DeleteTexture(lockedTexture);
		lockedTexture = null;
		
		TextureManager .DeleteTexture(barEmptyTexture);
		barEmptyTexture = null;
		
		TextureManager .DeleteTexture(barFillTexture);
		barFillTexture = null;
		
	}
	
	/**
	 *  Leaves the screen layout unchanged.
	 */
	@Override
	public void autoSize() {

	}
	
	
	@Override
	public void draw() {

		
		// The lock icon and unlock text are drawn only for a locked bike.
		int lockedState = Career.isBikeUnlocked(selectedBike) ?  0 : 1 ;

		
	    // These must match the constructor's placement so the arrows stay aligned with the image.
	    int bikeImageX = ApplicationData.screenWidth  / 2 - bikeImages[0].GetWidth() /2;
	    int bikeImageY = ApplicationData.screenHeight / 2 -    bikeImages[0].GetHeight() -  lockedTexture.GetHeight() /2; 
		Graphic2D.DrawImage(bikeImages[selectedBike],bikeImageX, bikeImageY, 20);    

		Utils.drawString( ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_NAME"+(selectedBike+1)),
				( ApplicationData.screenWidth >> 1), 
				  bikeImageY   -ApplicationData.getFontByID (0).getFontHeight() /4,
				  33, 
				  0
				  );
		
		
		// Text lines start just below the bike image, offset by a sixth of the font height, and
		// each next line is one font height lower.
		int nStartY= bikeImages[0].GetHeight() + bikeImageY + ApplicationData.getFontByID( 0 ).getFontHeight()/6;

		if(lockedState != 0)
		{
		  Graphic2D.DrawImage(lockedTexture,bikeImageX + bikeImages[0].GetWidth() -lockedTexture.GetWidth()/2 , bikeImages[0].GetHeight() + bikeImageY , 40); 

		 
		  for (int lineIndex=0; lineIndex<textLines.size();lineIndex++)
		  {
		         int nY =nStartY + ApplicationData.getFontByID (0).getFontHeight() * lineIndex;  
		         
		         Utils.drawString((String)textLines.elementAt(lineIndex),
							( ApplicationData.screenWidth>>1), 
							  nY, 17, 0
							  );
		         
		  }
		}
	 
		// The stat spacing unit is a fifth of the font height; labels start right of centre and
		// bars start left of centre, each four units away.
		int  nHeightDist =ApplicationData.getFontByID (0).getFontHeight() / 5 ;
		int nTextX = ApplicationData.screenWidth/2 + nHeightDist * 4;
		int nBarX  = ApplicationData.screenWidth/2 - nHeightDist * 4;
	
		// Rows are laid out from the bottom up, starting a soft-button height above the lower edge
		// of the menu background.
		int nStartY2 = ApplicationData.screenHeight /2 + ObjectsCache.menuBackground.GetHeight()/2- ObjectsCache.menuSbOK.GetHeight() ;	

		nStartY2 -=  nHeightDist * 2;		
		Utils.drawString( ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_AGILITY"),
				         nTextX, 
				         nStartY2, 
				         24,
				         0
				        );
		
		
	    int nBarY =nStartY2+ ApplicationData.getFontByID (0).getFontHeight();
	    Graphic2D.DrawImage(this.barEmptyTexture,  nBarX,  nBarY, 20 );
	    
	    // The parameter is on a 0 to 10 scale: param*100/10 gives a percent, which is then applied
	    // to the bar width. For example, a width of 100 and a parameter of 7 gives 70 pixels.
	    int nBarW =(barEmptyTexture.GetWidth() * (Career.bikeParams[selectedBike][0]*100/10)/100) ; 
	    // Clipping to that width shows only the filled share of the bar; the clip is then reset to
	    // the full screen so later drawing is not cut.
	    Graphic2D.SetClip (nBarX,  nBarY, nBarW, barEmptyTexture.GetHeight() );
        Graphic2D.DrawImage(barFillTexture,  nBarX,  nBarY, 20);
        Graphic2D.SetClip (0,  0,  ApplicationData.screenWidth, ApplicationData.screenHeight);
      
        // Each next row moves up by one font height plus three spacing units, so the order from
        // the bottom is agility, acceleration and then max speed.
        nStartY2 -=      ApplicationData.getFontByID (0).getFontHeight();
        nStartY2 -=  nHeightDist * 3;
        Utils.drawString( ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_ACCELERATION"),
	                      nTextX, 
	                      nStartY2, 
	                      24,
	                      0
	                      );
   
        nBarY =nStartY2+ ApplicationData.getFontByID(0).getFontHeight();
        Graphic2D.DrawImage(this.barEmptyTexture,  nBarX,  nBarY, 20 );
       
        
        nBarW =(barEmptyTexture.GetWidth() * (Career.bikeParams[selectedBike][1]*100/10)/100) ; 
	    Graphic2D.SetClip (nBarX,  nBarY, nBarW, barEmptyTexture.GetHeight() );
        Graphic2D.DrawImage(barFillTexture,  nBarX,  nBarY, 20);
        Graphic2D.SetClip (0,  0,  ApplicationData.screenWidth, ApplicationData.screenHeight);
        
        nStartY2 -=  ApplicationData.getFontByID(0).getFontHeight();
        nStartY2 -=  nHeightDist * 3;
        Utils.drawString( ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_MAXSPEED"),
	                      nTextX, 
	                      nStartY2, 
	                      24,
	                      0
	                      );
   
        
        nBarY =nStartY2+ ApplicationData.getFontByID(0).getFontHeight();
        Graphic2D.DrawImage(this.barEmptyTexture,  nBarX,  nBarY, 20 );
        
        nBarW =(barEmptyTexture.GetWidth() * (Career.bikeParams[selectedBike][2]*100/10)/100) ; 
	    Graphic2D.SetClip (nBarX,  nBarY, nBarW, barEmptyTexture.GetHeight() );
        Graphic2D.DrawImage(barFillTexture,  nBarX,  nBarY, 20);
        Graphic2D.SetClip (0,  0,  ApplicationData.screenWidth, ApplicationData.screenHeight);
      
	}
	
	/**
	 * Implements action for right soft button.
     * This function should be called when right soft button is pressed.
     */
	@Override
	public boolean rightSoftButton() {
		// Textures are released before leaving, because the next screen is a new object and this
		// one is not drawn again.
		Clean();
	    UIScreen.SetCurrentScreen(new SelectTrack(SelectTrack.selectedTrack));
		return true;
	}
	
	/***
	 * Implements action for left soft button.
     * This function should be called when left soft button is pressed.
     */
	@Override
	public boolean leftSoftButton() {
		
		// A locked bike ignores the confirm without releasing the textures, so the screen keeps
		// drawing.
		if(!Career.isBikeUnlocked(selectedBike))
			return false;
		
		Clean();
		if(ApplicationData.demoEnabled == true && ApplicationData.demoLevelLimited == true)
		{ 
			if(ApplicationData.demoExpired == false)
			{	
				// In a limited demo, each game started uses up one level; when the count reaches 0
				// the demo is marked expired, and after that the count is no longer changed.
				ApplicationData.demoLevelsLeft--;
			
				if(ApplicationData.demoLevelsLeft == 0)
				{	
					ApplicationData.demoExpired = true;
				}
			}
		}
		
		ApplicationData.startGame();
	    return true;
	}
	
	
	
	@Override
	public boolean selectLeftAction() {
		// Only highlights the arrow button; changing the bike happens in onLeftAction and
		// onRightAction.
		UIButton bTemp = findByID(LEFT_ARROW_ID);
		if(bTemp != null)
		{
			bTemp.setSelect (true);
			return true;
		}
		return false;
	}

	@Override
	public boolean selectRightAction() {		
		UIButton bTemp = findByID(RIGHT_ARROW_ID);
		if(bTemp != null)
		{
			bTemp.setSelect (true);
			return true;
		}
		return false;
	}
	
	
	@Override
	public boolean onRightAction() {
		selectedBike++;
		// Wraps past the last bike back to 0; onLeftAction wraps below 0 to the last index.
		if(selectedBike >= bikeImages.length)
			selectedBike = 0;
		
		String newText = ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_TOUNLOCK"+(selectedBike+1));
		textLines = Utils.splitText(newText, "+", ApplicationData.screenWidth * 95/100  );
		
		return true;
	}

	@Override
	public boolean onLeftAction() {		
		selectedBike--;
		if(selectedBike < 0)
			selectedBike = bikeImages.length-1;
		
		String newText = ApplicationData.lp.getTranslatedString (Options.languageID, "ID_BIKESEL_TOUNLOCK"+(selectedBike+1));
		textLines = Utils.splitText(newText, "+", ApplicationData.screenWidth * 95/100  );
		return true;
	}
	
	@Override
	public boolean onFireAction() {		
		return leftSoftButton();
	}


	@Override
	public boolean actionSoftButton(int nID, boolean push) {
		if(super.actionSoftButton(nID, push))
			return true;
		// Arrow presses are acted on only at release, after the highlight is cleared, and the bike
		// steps the same way as with the keys.
		if(push == false)
		{
			unselectAllButtons();
			if(nID == LEFT_ARROW_ID)
			{
				onLeftAction();
				return true;
			}
			if(nID == RIGHT_ARROW_ID)
				{
					onRightAction();
					return true;
				}
		}
		return false;
	}
}
