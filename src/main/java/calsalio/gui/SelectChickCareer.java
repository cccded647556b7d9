/*
 * Shows one chick image at a time in career mode: left and right arrow buttons cycle through them,
 * and the screen draws the name, a description and an icon for each. The description depends on
 * whether the chick is unlocked, and ActualizeText rebuilds it after construction and after every
 * arrow step. Clean frees all textures and onFocusBack reloads any that are null. The right soft
 * key frees them, stores the shown index in Career.chickID if that chick is unlocked, and closes
 * the screen.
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

public class SelectChickCareer extends MainScreen{

	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;
	
	/**
	 * Indexes chickImages, icoImages and the 1-based text keys; the arrow handlers wrap it within
	 * the array.
	 */
	public int selectedChick = 0;
	
	private CGTexture chickImages[] = null;
	/**
	 * One icon per chick, at the same index as chickImages.
	 */
	private CGTexture icoImages[] = null;
	
	private CGTexture lockedTexture = null;
	
	protected Vector textLines = new Vector();
	
	public SelectChickCareer(int chickID){
		selectedChick = chickID;
		setCaption( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHICKSSHOP"));
		setSoftButtonImage( null, null, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a );
		setDrawTitle(false);				
		
		chickImages = new CGTexture[Career.NR_OF_CHICKS];
		chickImages[0] = TextureManager.AddTexture("/girl0.png");
		chickImages[1] = TextureManager.AddTexture("/girl1.png");
		chickImages[2] = TextureManager.AddTexture("/girl2.png");
		chickImages[3] = TextureManager.AddTexture("/girl3.png");
		icoImages = new CGTexture[Career.NR_OF_CHICKS];
		icoImages[0] = TextureManager.AddTexture("/boost_ico.png");
		icoImages[1] = TextureManager.AddTexture("/speed_ico.png");
		icoImages[2] = TextureManager.AddTexture("/turning_ico.png");
		icoImages[3] = TextureManager.AddTexture("/accel_ico.png");
		lockedTexture = TextureManager.AddTexture("/locked.png");
		
		// Centers the image vertically, but never lets its top rise above the top menu bar height
		// plus one font height. draw repeats this clamp so the arrows line up. Example: screen
		// height 240, image height 200, bar 30 and font 15 give 120-100 = 20, which is below 45,
		// so 45 is used.
		int chickImageY = ApplicationData.screenHeight / 2 - chickImages[0].GetHeight()/2;
		if (chickImageY < ObjectsCache.topMenuBar.GetHeight() + ApplicationData.getFontByID(0).getFontHeight() )
		{
			chickImageY  = ObjectsCache.topMenuBar.GetHeight() + ApplicationData.getFontByID(0).getFontHeight();
		}
		
		int arrowsY = chickImageY + chickImages[0].GetHeight()/2 - ObjectsCache.arrowLeft.GetHeight()/2;
		int arrowLeftX = ApplicationData.screenWidth / 2 - chickImages[0].GetWidth()/2 - ObjectsCache.arrowLeft.GetWidth();		
		int arrowRightX = ApplicationData.screenWidth / 2 + chickImages[0].GetWidth()/2;			
		
		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1.0f);
		addButton(rightB);
		
		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1.0f);
		addButton(leftB);
		
		ActualizeText();
	}
	
	/**
	 * Chooses the unlocked text key or the unlock-hint text key for the current chick, then splits
	 * the text on '+' with a width limit of 95% of the screen width.
	 */
	public void ActualizeText()
	{
		if (Career.isChickUnlocked(selectedChick))
		{
			String newText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHICK_UNLOCKED"+ (selectedChick+1) );
			textLines = Utils.splitText(newText, "+",  ApplicationData.screenWidth*95/100);
		}
		else
		{
			String newText = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHICK_UNLOCK"+ (selectedChick+1) );
			textLines = Utils.splitText(newText, "+",  ApplicationData.screenWidth*95/100);
		}	
	}
	
	/**
	 * Reloads only the texture arrays and fields that Clean has nulled.
	 */
	public void onFocusBack()
	{
		super.onFocusBack();
		if (chickImages == null)
		{
			chickImages = new CGTexture[Career.NR_OF_CHICKS];
			chickImages[0] = TextureManager.AddTexture("/girl0.png");
			chickImages[1] = TextureManager.AddTexture("/girl1.png");
			chickImages[2] = TextureManager.AddTexture("/girl2.png");
			chickImages[3] = TextureManager.AddTexture("/girl3.png");
		}
		
		if (icoImages == null)
		{
			icoImages = new CGTexture[Career.NR_OF_CHICKS];
			icoImages[0] = TextureManager.AddTexture("/boost_ico.png");
			icoImages[1] = TextureManager.AddTexture("/speed_ico.png");
			icoImages[2] = TextureManager.AddTexture("/turning_ico.png");
			icoImages[3] = TextureManager.AddTexture("/accel_ico.png");
		}
		
		if (lockedTexture == null)
			lockedTexture = TextureManager.AddTexture("/locked.png");				
	}
	
	/**
	 * Frees every texture and nulls the references; draw needs onFocusBack to run before it is
	 * called again.
	 */
	protected void Clean()
	{
		for (int i=0;i<Career.NR_OF_CHICKS;i++)
		{
			TextureManager.DeleteTexture(chickImages[i]);
			chickImages[i] = null;
		}
		chickImages = null;
		
		for (int i=0;i<Career.NR_OF_CHICKS;i++)
		{
			TextureManager.DeleteTexture(icoImages[i]);
			icoImages[i] = null;
		}
		icoImages = null;
		
		TextureManager.DeleteTexture(lockedTexture);
		lockedTexture = null;
	}
	
	public void autoSize() {
	    
	}
	
	public void draw()
	{		
		if (Career.isChickUnlocked(selectedChick))
		{
		}else
		{			
		}
		int chickImageX = ApplicationData.screenWidth / 2 - chickImages[0].GetWidth()/2;
		int chickImageY = ApplicationData.screenHeight / 2 - chickImages[0].GetHeight()/2;
		if (chickImageY < ObjectsCache.topMenuBar.GetHeight() + ApplicationData.getFontByID(0).getFontHeight() )
		{
			chickImageY  = ObjectsCache.topMenuBar.GetHeight() + ApplicationData.getFontByID(0).getFontHeight();
		}		
		Graphic2D.DrawImage(chickImages[selectedChick], chickImageX, chickImageY, 20 );		

		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHICK_NAME_" + (selectedChick+1) ), ApplicationData.screenWidth >> 1, 
				chickImageY, 
				33, 0);						
				
		// The description starts half a font height above the OK soft key's top, measured up from
		// the bottom of the menu background. Each following line is one font height lower.
		int nStartY = ApplicationData.screenHeight/2 + ObjectsCache.menuBackground.GetHeight()/2 - ObjectsCache.menuSbOK.GetHeight();  		
		nStartY -= ApplicationData.getFontByID(0).getFontHeight()/2; 
		for (int i= 0; i<textLines.size(); i++) 
		{ 
			int nY = (nStartY) + ApplicationData.getFontByID(0).getFontHeight() * i;
			Utils.drawString((String)textLines.elementAt(i), ApplicationData.screenWidth >> 1, 
					nY, 
					17, 0);	
		} 		
		
		// Centers the icon halfway between the image's vertical middle and the start of the text.
		// Example: image top 45 and height 200 give a middle of 145; with the text at 185,
		// (145+185)/2 = 165, minus half of a 20-pixel icon gives 155.
		nStartY = (chickImageY + chickImages[0].GetHeight()/2 + nStartY)/2 - icoImages[selectedChick].GetHeight()/2;
		int nStartX = ApplicationData.screenWidth/2 - icoImages[selectedChick].GetWidth()/2;
		Graphic2D.DrawImage(icoImages[selectedChick], nStartX, nStartY, 20	);
		
		// Restores the full-screen clip after drawing.
		Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);			
	}
	
	public boolean rightSoftButton()
	{
		// A locked chick can be viewed but not chosen; the screen closes either way.
		if (Career.isChickUnlocked(selectedChick))
		{
			Career.chickID = selectedChick;			
		}
		Clean();
		readyForClose = true;
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean leftSoftButton(){
		return false;
	}	
	//---------------------------------------------------------------------------
	public boolean selectLeftAction(){
		boolean result = false;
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
		selectedChick++;
		// Wraps past the last image to 0, then refreshes the text for the new index.
		if( selectedChick >= chickImages.length ){
			selectedChick = 0;
		}
		ActualizeText();
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean onLeftAction(){
		selectedChick--;
		// Wraps below 0 to the last image.
		if( selectedChick < 0 ){
			selectedChick = chickImages.length-1;
		}
		ActualizeText();
		return true;
	}
	//---------------------------------------------------------------------------
	public boolean onFireAction(){
		// Fire gives the left soft key's result, which is false.
		return leftSoftButton();
	}
	//---------------------------------------------------------------------------		
	public boolean actionSoftButton(int nID, boolean pressed){
		boolean result = false;
		if (super.actionSoftButton(nID, pressed)){
			result = true;		
		}else{
			// Steps only on release, after clearing the arrow highlight set by the select actions.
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
