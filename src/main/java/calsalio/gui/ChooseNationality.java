/*
 * Shows one flag at a time with left and right arrow buttons, and lets the player step through
 * seven flags to pick a nationality index kept in the static selectedNationality. The flag
 * textures are loaded lazily by onFocusBack and released by Clean, and both the layout and the
 * drawing size themselves from the first texture. Arrow presses arrive through actionSoftButton
 * and move the index with wrap-around. The left soft button, or fire, hands the index to the
 * engine's mission manager and opens the career screen. The right soft button returns to name
 * entry, and both exits reset the index to the default.
 */
package calsalio.gui;

import calsalio.alpineski.Engine;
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

public class ChooseNationality extends MainScreen
{
	/**
	 * selectedNationality is static, so the choice is shared across instances; it indexes
	 * countryImages and the translated name key, and both exits reset it to this default.
	 */
	public static int defaultNationality = 0;
	public static int selectedNationality = defaultNationality;

	private CGTexture[] countryImages = null;

	private final int LEFT_ARROW_ID = 100;
	private final int RIGHT_ARROW_ID = 101;

	public ChooseNationality()
	{
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
		setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CHOOSE_NATIONALITY"));
		// The flags must be loaded before the layout below reads countryImages[0]; without this
		// call the array would still be null here.
		onFocusBack();

		// Only the first flag's size is used: the flag's bottom edge sits at mid-screen, and the
		// arrows are vertically centred on it just outside its sides. For example, with a 240-wide
		// screen, a 60-wide flag and 16-wide arrows, the left arrow lands at x 44 and the right
		// one at x 180.
		int flagY = ApplicationData.screenHeight/2 - countryImages[0].GetHeight();
		int arrowsY = flagY + countryImages[0].GetHeight()/2 - ObjectsCache.arrowLeft.GetHeight()/2;
		int arrowLeftX = ApplicationData.screenWidth/2 - countryImages[0].GetWidth() - ObjectsCache.arrowLeft.GetWidth();
		int arrowRightX = ApplicationData.screenWidth/2 + countryImages[0].GetWidth();

		UIAnimatedButtonH rightB = new UIAnimatedButtonH(arrowRightX, arrowsY, ObjectsCache.arrowRight, ObjectsCache.arrowRight_a, RIGHT_ARROW_ID);
		rightB.setScreen(this);
		rightB.setAnimDir(1.0f);
		addButton(rightB);

		UIAnimatedButtonH leftB = new UIAnimatedButtonH(arrowLeftX, arrowsY, ObjectsCache.arrowLeft, ObjectsCache.arrowLeft_a, LEFT_ARROW_ID);
		leftB.setScreen(this);
		leftB.setAnimDir(-1.0f);
		addButton(leftB);
	}

	protected void Clean()
	{
		// The count of 7 matches the array built in onFocusBack; nulling the array lets a later
		// onFocusBack load the textures again.
		for (int i = 0; i < 7; i++)
		{
			TextureManager.DeleteTexture(countryImages[i]);
			countryImages[i] = null;
		}
		countryImages = null;
	}

	public void onFocusBack()
	{
		super.onFocusBack();

		// Textures load only when absent, so returning to this screen reuses the ones already
		// loaded.
		if (countryImages==null)
		{
			countryImages = new CGTexture[7];
			countryImages[0] = TextureManager.AddTexture("/flag_PL.png");
			countryImages[1] = TextureManager.AddTexture("/flag_GB.png");
			countryImages[2] = TextureManager.AddTexture("/flag_RU.png");
			countryImages[3] = TextureManager.AddTexture("/flag_DN.png");
			countryImages[4] = TextureManager.AddTexture("/flag_AU.png");
			countryImages[5] = TextureManager.AddTexture("/flag_NZ.png");
			countryImages[6] = TextureManager.AddTexture("/flag_US.png");
		}
	}

	public void autoSize()
	{
	}

	public void draw()
	{
		int flagX = ApplicationData.screenWidth/2 - countryImages[0].GetWidth()/2;
		int flagY = ApplicationData.screenHeight/2 - countryImages[0].GetHeight();

		Graphic2D.DrawImage(countryImages[selectedNationality], flagX, flagY, 20);

		int nStartY = flagY + countryImages[0].GetHeight() + ApplicationData.getFontByID(0).getFontHeight();
		// The name key is built from the 1-based index, so index 0 looks up "ID_TRACKSEL_NAME1".
		Utils.drawString(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_TRACKSEL_NAME" + (selectedNationality + 1)), ApplicationData.screenWidth >> 1, nStartY, 17, 0);
	}

	public boolean rightSoftButton()
	{
		UIScreen.SetCurrentScreen(new EditChampionshipsUserName());
		selectedNationality = defaultNationality;
		return true;
	}

	public boolean leftSoftButton()
	{
		// The manager is started, then given the nationality, only when both the engine and its
		// manager exist; otherwise the choice is dropped but the screen still moves on.
		if ((Engine.m_Engine != null) && (Engine.m_Engine.GetMissionManager() != null))
		{
			Engine.m_Engine.GetMissionManager().Start();
			Engine.m_Engine.GetMissionManager().m_nNationality = selectedNationality;
		}
		
		selectedNationality = defaultNationality;
		Career.raceID = -1;
		UIScreen.SetCurrentScreen(new CareerScreen());
		return true;
	}

	public boolean actionSoftButton(int nID, boolean pressed)
	{
		if (super.actionSoftButton(nID, pressed))
			return true;
		
		boolean  bAction = false;		
		// Arrows act only on release (pressed false), and only after the superclass declined the
		// ID.
		if (!pressed)
		{
    		unselectAllButtons();
    		
    		if (nID == LEFT_ARROW_ID)
            {
				onLeftAction();
				bAction = true;
			}
    		else
    		if (nID == RIGHT_ARROW_ID)
            {
				onRightAction();
				bAction = true;
			}
		}

		return bAction;
	}
	
	public boolean selectLeftAction()
	{
		boolean  bAction = false;
		
		// Returns true only if the arrow button exists and was highlighted.
		UIButton b = findByID(LEFT_ARROW_ID);
		if (b != null)
		{
			b.setSelect(true);
			bAction = true;
		}
		
		return bAction;
	}

	public boolean selectRightAction()
	{
		boolean  bAction = false;
		
		UIButton b = findByID(RIGHT_ARROW_ID);
		if (b != null)
		{
			b.setSelect(true);
			bAction = true;
		}
		
		return bAction;
	}

	public boolean onLeftAction()
	{
		selectedNationality--;
		// Wraps around the seven flags: stepping left from 0 gives 6, and onRightAction takes 6
		// back to 0.
		if (selectedNationality < 0)
			selectedNationality = countryImages.length - 1;

		return true;
	}

	public boolean onRightAction()
	{
		selectedNationality++;
		if (selectedNationality >= countryImages.length)
			selectedNationality = 0;

		return true;
	}
	
	public boolean onFireAction()
	{
		// Fire confirms the choice exactly as the left soft button does.
		return leftSoftButton();
	}
}
