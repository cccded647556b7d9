/*
 * Shows one track at a time with its name, best time, best nickname, perfect-start count and
 * gravel type. Arrow buttons or left/right actions cycle the tracks, and an unlocked track leads
 * on to bike selection. The chosen index lives in the static selectedTrack, which draw, the arrow
 * handlers and later screens share. Textures are loaded in onFocusBack and freed in Clean, and
 * both soft-button exits call Clean before they leave.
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

public class SelectTrack extends MainScreen{
	
	public static int selectedTrack = 0;
	
	/**
	 * Holds the gravel type for each track, indexed like the icons; draw adds one to build the
	 * string key, so the value 0 reads ID_GRAVEL_TYPE_1.
	 */
	public static int[] gravelType = new int[]{0,1,2,3,0,1,2};
	
	static String[] raceTypes = new String[3];
	final private int LEFT_ARROW_ID = 100;
	final private int RIGHT_ARROW_ID = 101;
	
	private CGTexture[] trackImages = null;
	private CGTexture lockedTexture = null;
	
	/**
	 * The argument becomes the starting track index, stored in the shared selectedTrack.
	 */
	public SelectTrack(int _defaultImage) {
		selectedTrack = _defaultImage;
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHOOSE_TRACK"));
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setDrawTitle(false);
		
		// Loads the icons now, because the layout below reads their sizes and trackImages stays
		// null until this call.
		onFocusBack();
		
		// Every track is laid out using the first icon's size. Example: a 320-high screen and a
		// 100-high icon give 60, the same value that draw computes.
		int trackIconY = ApplicationData.screenHeight / 2 - trackImages[0].GetHeight();
		
		// Centers the arrows vertically on the icon: an icon at y 60 that is 100 high, with a
		// 32-high arrow, gives 60 + 50 - 16 = 94.
		int arrowsY = trackIconY + trackImages[0].GetHeight() / 2 - ObjectsCache.arrowLeft.GetHeight() / 2;
		// The left arrow ends where the icon starts, and the right arrow starts where the icon
		// ends; a 240-wide screen, a 120-wide icon and a 30-wide arrow give x 30 and 180.
		int arrowLeftX = ApplicationData.screenWidth / 2 - trackImages[0].GetWidth() / 2 - ObjectsCache.arrowLeft.GetWidth() ;
		int arrowRightX = ApplicationData.screenWidth / 2 + trackImages[0].GetWidth() / 2 ;
		
		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY,
				ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1);
		addButton(rightB);
		
		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY,
				ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1);
		addButton(leftB);
	}
	
	/**
	 * Frees every icon and the lock marker, and sets the fields to null so that a later
	 * onFocusBack loads them again.
	 */
	protected void Clean(){
		for(int i=0;i<Career.NR_OF_TRACKS;i++){
			TextureManager.DeleteTexture(trackImages[i]);
			trackImages[i] = null;
		}
		trackImages = null;
		
		TextureManager.DeleteTexture(lockedTexture);
		lockedTexture = null;
	}
	
	@Override
	public void onFocusBack() {		
		super.onFocusBack();
		
		// The null checks skip loading when the textures are already present, so repeated focus
		// changes do not load them twice.
		if (trackImages == null) {
			trackImages = new CGTexture[Career.NR_OF_TRACKS];
			trackImages[0] = TextureManager.AddTexture("/track1PL_icon.png");
			trackImages[1] = TextureManager.AddTexture("/track2GB_icon.png"); 
			trackImages[2] = TextureManager.AddTexture("/track3RU_icon.png");
			trackImages[3] = TextureManager.AddTexture("/track4DN_icon.png");
			trackImages[4] = TextureManager.AddTexture("/track5_ASicon.png");
			trackImages[5] = TextureManager.AddTexture("/track6NZ_icon.png");
			trackImages[6] = TextureManager.AddTexture("/track7US_icon.png");
		}
		
		if (lockedTexture == null) {
			lockedTexture = TextureManager.AddTexture("/locked.png");
		}
	}

	@Override
	public void autoSize() {
	}
	
	@Override
	public void draw() {
		int trackIconX = ApplicationData.screenWidth / 2 - trackImages[0].GetWidth() / 2;
		int trackIconY = ApplicationData.screenHeight / 2 - trackImages[0].GetHeight();		
		Graphic2D.DrawImage(trackImages[selectedTrack], trackIconX, trackIconY, 20);
		// A locked track gets the lock marker drawn near the icon's lower right corner, and
		// leftSoftButton will not continue while this flag is false.
		if (!ApplicationData.bestScores.tracksUnlocked[selectedTrack] ){
			Graphic2D.DrawImage(lockedTexture, 
					trackIconX + trackImages[0].GetWidth() - lockedTexture.GetWidth() / 2, 
					trackIconY + trackImages[0].GetHeight(), 
					40);
		}
		
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME"+(selectedTrack+1)),  ApplicationData.screenWidth >> 1, trackIconY - ApplicationData.getFontByID(0).getFontHeight() / 4, 33, 0);
		
		int nStartY = trackIconY + trackImages[0].GetHeight() + ApplicationData.getFontByID(0).getFontHeight() / 2;		
				
		long bestTime = ApplicationData.bestScores.getTrackBestResult(selectedTrack);	
		String text;
		// A best time of zero or less counts as no result and is shown as a dash.
		if (bestTime > 0){
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_BESTTIME") + ApplicationData.defaultFont.encodeDynamicString("  "+Utils.formatTimeAsc(bestTime));
		}
		else text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_BESTTIME") + ApplicationData.defaultFont.encodeDynamicString("  -"); 
		Utils.drawString(text, ApplicationData.screenWidth >> 1, nStartY, 17, 0);
					
		// Rows are spaced by ten-ninths of the font height; with integer math a font height of 18
		// gives 20.
		nStartY += ApplicationData.getFontByID(0).getFontHeight() *10/9;
		String bestNick = ApplicationData.bestScores.getTrackBestResultNick(selectedTrack);		
		if (bestNick!=null){
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NICK") + ApplicationData.defaultFont.encodeDynamicString("  ")+bestNick;
		}
		else text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NICK")  + ApplicationData.defaultFont.encodeDynamicString(" -");
		Utils.drawString(text, ApplicationData.screenWidth >> 1, nStartY, 17, 0);
		
		int perfectStarts = ApplicationData.bestScores.getTrackPerfectStarts(selectedTrack);
		// The perfect-start row appears only for a positive count, so without it the gravel row
		// moves up one row.
		if (perfectStarts>0){
			nStartY += ApplicationData.getFontByID(0).getFontHeight() *10/9;				
			text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_PERFECTSTART")+ ApplicationData.defaultFont.encodeDynamicString("  "+perfectStarts);
			Utils.drawString(text, ApplicationData.screenWidth >> 1, nStartY, 17, 0);
		}
		
		
		nStartY += ApplicationData.getFontByID(0).getFontHeight() *10/9;				
		text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_GRAVEL")+ ApplicationData.defaultFont.encodeDynamicString("  ")+ ApplicationData.lp.getTranslatedString(Options.languageID, "ID_GRAVEL_TYPE_"+(gravelType[selectedTrack]+1));
		Utils.drawString(text, ApplicationData.screenWidth >> 1, nStartY, 17, 0);											
	}

	@Override
	public boolean rightSoftButton() {
		Clean();
		HintScreen.showHintedScreen(this, HintScreen.ID_HINT_ENTER_QUICK_RACE);				
		return true;		
	}
	
	@Override
	public boolean leftSoftButton() {		
		// Continues only for an unlocked track; otherwise it returns false and the screen stays
		// open.
		if (ApplicationData.bestScores.tracksUnlocked[selectedTrack]){
			Clean();
			UIScreen.SetCurrentScreen(new SelectBike(0));					
			return true;
		}		
		return false;		
	}
	
	@Override
	public boolean selectLeftAction() {
		UIButton button = findByID(LEFT_ARROW_ID);
		if (button!=null){
			button.setSelect(true);
			return true;			
		}		
		return false;
	}
	
	@Override
	public boolean selectRightAction() {
		UIButton button = findByID(RIGHT_ARROW_ID);
		if (button!=null){
			button.setSelect(true);
			return true;			
		}		
		return false;
	}
	
	@Override
	public boolean onRightAction() {
		// Wraps at the icon count: with seven icons, stepping right from 6 gives 0, and stepping
		// left from 0 gives 6.
		int numRaces = trackImages.length;
		selectedTrack++;
		if (selectedTrack>=numRaces) selectedTrack = 0;		
		return true;
	}
	
	@Override
	public boolean onLeftAction() {
		int numRaces = trackImages.length;
		selectedTrack--;
		if (selectedTrack<0) selectedTrack = numRaces - 1;		
		return true;
	}
	
	@Override
	public boolean onFireAction() {
		return leftSoftButton();		
	}
	
	@Override
	public boolean actionSoftButton(int nID, boolean bTouch) {
		// The base class handles its own buttons first. An unhandled non-touch ID that matches an
		// arrow clears the highlight set by selectLeftAction or selectRightAction, then steps the
		// track.
		if(super.actionSoftButton(nID, bTouch)){
			return true;
		} else {
			if(!bTouch){		
				this.unselectAllButtons();
				if (nID == LEFT_ARROW_ID){
					onLeftAction();
					return true;
				}
				if (nID == RIGHT_ARROW_ID){
					onRightAction();
					return true;
				}
			}
		}
		return false;
	}
}
