/*
 * Shows one bike at a time for career mode: left and right arrow buttons cycle through the bikes,
 * and the screen draws the bike's name, an unlock hint while it is locked, and three stat bars.
 * The constructor loads the textures and places the arrows from the bike image size, and draw
 * recomputes the same layout every frame. Clean releases every texture and nulls the fields, and
 * onFocusBack reloads any that are null, so draw needs the textures loaded by one of these first.
 * Leaving through the right soft key stores the shown bike in Career.bikeID only when it is
 * unlocked.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIAnimatedButtonH;
import calsalio.core_gui.UIButton;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

import java.util.Vector;

public class SelectBikeCareer extends MainScreen{

	/**
	 * Button IDs given to the two arrow buttons and matched again in actionSoftButton and in the
	 * select actions.
	 */
	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	
	/**
	 * Index into bikeImages and Career.bikeParams; the arrow handlers wrap it so it stays within
	 * 0..bikeImages.length-1.
	 */
	public int selectedBike = 0;
	
	private CGTexture bikeImages[] = null;
	private CGTexture lockedTexture = null;
	
	private CGTexture barEmptyTexture = null;
	private CGTexture barFillTexture = null;
	
	/**
	 * Lines of the unlock hint for the current bike, rebuilt whenever selectedBike changes and
	 * drawn only while that bike is locked.
	 */
	protected Vector textLines = new Vector();
	
	public SelectBikeCareer (int bikeID){
		selectedBike = bikeID;
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESHOP"));
		setSoftButtonImage( null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
		setDrawTitle(false);
		bikeImages = new CGTexture[Career.NR_OF_BIKES];
		bikeImages[0] = TextureManager.AddTexture("/bike_1.png");
		bikeImages[1] = TextureManager.AddTexture("/bike_2.png");
		bikeImages[2] = TextureManager.AddTexture("/bike_3.png");
		bikeImages[3] = TextureManager.AddTexture("/bike_4.png");
		lockedTexture = TextureManager.AddTexture("/locked.png");
		
		barEmptyTexture = TextureManager.AddTexture("/bike_bar_empty.png");
		barFillTexture = TextureManager.AddTexture("/bike_bar_fill.png");
		
		// Places the bike image so that its bottom sits half a lock icon above the screen middle.
		// draw uses the same formula, so the arrows stay aligned with the image. The first image's
		// size is used for every bike.
		int bikeImageY = ApplicationData.screenHeight / 2 - bikeImages[0].GetHeight() - lockedTexture.GetHeight()/2;
		
		// Centers the arrows vertically on the bike image and puts them just outside its left and
		// right edges.
		int arrowsY = bikeImageY + bikeImages[0].GetHeight()/2 - ObjectsCache.arrowLeft.GetHeight()/2;
		int arrowLeftX = ApplicationData.screenWidth / 2 - bikeImages[0].GetWidth()/2 - ObjectsCache.arrowLeft.GetWidth();		
		int arrowRightX = ApplicationData.screenWidth / 2 + bikeImages[0].GetWidth()/2;			
		
		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1.0f);
		addButton(rightB);
		
		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1.0f);
		addButton(leftB);
		
		// Text keys are 1-based, so bike 0 reads the key ending in 1; Utils.splitText splits the
		// text on '+' with a width limit of 95% of the screen width.
		String newText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_TOUNLOCK"+ (selectedBike+1) );
		textLines = Utils.splitText(newText, "+",  ApplicationData.screenWidth*95/100);		
	}
	
	/**
	 * Reloads only the textures that Clean has nulled, so the screen can be shown again after
	 * Clean without reloading the ones it still holds.
	 */
	public void onFocusBack()
	{
		super.onFocusBack();
		if (bikeImages == null)
		{
			bikeImages = new CGTexture[Career.NR_OF_BIKES];
			bikeImages[0] = TextureManager.AddTexture("/bike_1.png");
			bikeImages[1] = TextureManager.AddTexture("/bike_2.png");
			bikeImages[2] = TextureManager.AddTexture("/bike_3.png");
			bikeImages[3] = TextureManager.AddTexture("/bike_4.png");
		}
		
		if (lockedTexture == null)
			lockedTexture = TextureManager.AddTexture("/locked.png");				
		
		if (barEmptyTexture == null)		
			barEmptyTexture = TextureManager.AddTexture("/bike_bar_empty.png");
		
		if (barFillTexture == null)		
			barFillTexture = TextureManager.AddTexture("/bike_bar_fill.png");
	}
	
	/**
	 * Frees each texture through TextureManager and drops the references; draw dereferences these
	 * fields, so it must not run again until onFocusBack has reloaded them.
	 */
	protected void Clean()
	{
		for (int i=0;i<Career.NR_OF_BIKES;i++)
		{
			TextureManager.DeleteTexture(bikeImages[i]);
			bikeImages[i] = null;
		}
		bikeImages = null;
		
		TextureManager.DeleteTexture(lockedTexture);
		lockedTexture = null;
		
		TextureManager.DeleteTexture(barEmptyTexture);
		barEmptyTexture = null;
		
		TextureManager.DeleteTexture(barFillTexture);
		barFillTexture = null;
	}
	
	public void autoSize() {
	    
	}
	
	public void draw()
	{
		boolean lockedFlag = !Career.isBikeUnlocked(selectedBike);		
		int bikeImageX = ApplicationData.screenWidth / 2 - bikeImages[0].GetWidth()/2;
		int bikeImageY = ApplicationData.screenHeight / 2 - bikeImages[0].GetHeight() - lockedTexture.GetHeight()/2;		
		Graphic2D.DrawImage(bikeImages[selectedBike], bikeImageX, bikeImageY, 20 );		
		
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_NAME" + (selectedBike+1)), ApplicationData.screenWidth >> 1, 
				bikeImageY  - ApplicationData.getFontByID(0).getFontHeight()/4, 
				33, 0);						
		
		// The hint text starts just below the bike image, a sixth of a font height down.
		int nStartY = bikeImageY + bikeImages[0].GetHeight() + ApplicationData.getFontByID(0).getFontHeight()/6;
		
		if (lockedFlag)
		{
			// The lock icon straddles the bike image's right edge, with its horizontal center on
			// that edge, level with the image's bottom.
			Graphic2D.DrawImage(lockedTexture, bikeImageX + bikeImages[0].GetWidth() - lockedTexture.GetWidth()/2, bikeImageY + bikeImages[0].GetHeight(), 40 );										
			for (int textIndex = 0; textIndex < textLines.size(); textIndex++) 
			{ 
				int nY = (nStartY) + ApplicationData.getFontByID(0).getFontHeight() * textIndex;
				Utils.drawString((String)textLines.elementAt(textIndex), ApplicationData.screenWidth >> 1, 
						nY, 
						17, 0);	
			} 						 
		}
		// The stats use a spacing unit of a fifth of the font height: labels are placed 4 units
		// right of center and bars 4 units left of it. With a 20-pixel font the unit is 4, so the
		// offsets are 16 pixels each way.
		int nHeightDist = ApplicationData.getFontByID(0).getFontHeight()/5;		
		int nTextX = ApplicationData.screenWidth/2 + nHeightDist * 4;
		int nBarX = ApplicationData.screenWidth/2 - nHeightDist*4;
	
		// The stat block is stacked upward from just above the OK soft key image at the bottom of
		// the menu background. Agility comes first, then acceleration and max speed, each one font
		// height plus 3 units higher.
		int nStartY2 = ApplicationData.screenHeight/2 + ObjectsCache.menuBackground.GetHeight()/2 - ObjectsCache.menuSbOK.GetHeight();		
		
		nStartY2 -= nHeightDist*2;		
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_AGILITY"), nTextX, nStartY2, 
				24, 0);		
		int nBarY = nStartY2 + ApplicationData.getFontByID(0).getFontHeight();
		Graphic2D.DrawImage(barEmptyTexture, nBarX , nBarY, 20);		
		// bike parameters range from 0 to 10
		int nBarW = Career.bikeParams[selectedBike][0] * 100/10 * barEmptyTexture.GetWidth()/100;
		// Clips to the filled fraction so the fill image shows only nBarW pixels over the empty
		// bar. With a parameter of 7 and a 120-pixel bar, 7*100/10 = 70 and 70*120/100 = 84
		// pixels. The clip is reset to the full screen right after, so later drawing is not cut.
		Graphic2D.SetClip(nBarX, nBarY, nBarW, barEmptyTexture.GetHeight() );
		Graphic2D.DrawImage(barFillTexture, nBarX , nBarY, 20);		
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		nStartY2 -= ApplicationData.getFontByID(0).getFontHeight();
		nStartY2 -= nHeightDist*3;		
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_ACCELERATION"), nTextX, nStartY2, 
				24, 0);		
		nBarY = nStartY2 + ApplicationData.getFontByID(0).getFontHeight();
		Graphic2D.DrawImage(barEmptyTexture, nBarX , nBarY, 20);				
		// Same bar computation, using index 1 of the bike's parameter row.
		nBarW = Career.bikeParams[selectedBike][1] * 100/10 * barEmptyTexture.GetWidth()/100;
		Graphic2D.SetClip(nBarX, nBarY, nBarW, barEmptyTexture.GetHeight() );
		Graphic2D.DrawImage(barFillTexture, nBarX , nBarY, 20);		
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);

		nStartY2 -= ApplicationData.getFontByID(0).getFontHeight();
		nStartY2 -= nHeightDist*3;		
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_MAXSPEED"), nTextX, nStartY2, 
				24, 0);		
		nBarY = nStartY2 + ApplicationData.getFontByID(0).getFontHeight();
		Graphic2D.DrawImage(barEmptyTexture, nBarX , nBarY, 20);		
		// Max speed uses index 2 of the parameter row.
		nBarW = Career.bikeParams[selectedBike][2] * 100/10*barEmptyTexture.GetWidth()/100;		
		Graphic2D.SetClip(nBarX, nBarY, nBarW, barEmptyTexture.GetHeight() );
		Graphic2D.DrawImage(barFillTexture, nBarX , nBarY, 20);		
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
	}
	
	public boolean rightSoftButton()
	{		
		// A locked bike can be viewed but not chosen; the screen closes either way, keeping the
		// previous Career.bikeID.
		if (Career.isBikeUnlocked(selectedBike))
		{
			Career.bikeID = selectedBike;
		}
		
		// The textures are released before readyForClose is set.
		Clean();
		readyForClose = true;		
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean leftSoftButton(){
		// Returns false, so this screen leaves the left soft key unhandled.
		return false;
	}	
	//---------------------------------------------------------------------------
	public boolean selectLeftAction(){
		boolean result = false;
		// Marks the left arrow button as selected; returns false if no button has that ID.
		UIButton button = findByID(LEFT_ARROW_ID);
		if (button != null){
			button.setSelect( true );
			result = true;
		}				
		return result;
	}
	//---------------------------------------------------------------------------
	public boolean selectRightAction(){
		boolean result = false;
		UIButton button = findByID(RIGHT_ARROW_ID);
		if (button != null){
			button.setSelect( true );
			result = true;
		}				
		return result;
	}	
	//---------------------------------------------------------------------------
	public boolean onRightAction(){
		selectedBike++;
		// Wraps past the last image back to 0; with four images, index 3 goes to 0.
		if( selectedBike >= bikeImages.length ){
			selectedBike = 0;		
		}				
		// The hint is rebuilt here because draw only reads textLines.
		String newText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_TOUNLOCK"+ (selectedBike+1) );
		textLines = Utils.splitText(newText, "+",  ApplicationData.screenWidth*95/100);		
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean onLeftAction(){
		selectedBike--;
		// Wraps below 0 to the last image; with four images, index 0 goes to 3.
		if( selectedBike < 0 ){
			selectedBike = bikeImages.length-1;
		}
		String newText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_BIKESEL_TOUNLOCK"+ (selectedBike+1) );
		textLines = Utils.splitText(newText, "+",  ApplicationData.screenWidth*95/100);		
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean onFireAction(){
		// Fire does what the left soft key does, returning the same false result.
		return leftSoftButton();	
	}
	//---------------------------------------------------------------------------		
	public boolean actionSoftButton(int nID, boolean pressed){
		boolean result = false;
		// The base screen gets the event first, and the arrows are handled only if it declines.
		if (super.actionSoftButton(nID, pressed)){
			result = true;		
		}else{
			// Acts on release only, so one press and release steps the bike once. All buttons are
			// unselected first, which clears any highlight set by the select actions.
			if (!pressed){
				unselectAllButtons();
				if (nID == LEFT_ARROW_ID){
					onLeftAction();
					result = true;
				}else if (nID == RIGHT_ARROW_ID){
					onRightAction();
					result = true;
				}
			}
		}
		return result;
	}//actionSoftButton


	
}
