/*
 * Shows the result of a finished Grand Prix: a trophy for positions 0 to 2 and the icon and
 * translated name of the GP that Career.raceID falls in. The constructor loads both textures, and
 * draw stacks the icon, the name and then the trophy. OK or fire opens the world cup summary
 * table.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;

public class EndGPScreen extends MainScreen
{
	private CGTexture medalTexture = null;
	private CGTexture trackTexture = null;

	public EndGPScreen(int nPos)
	{
		setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, null, null);
		setDrawTitle(true);
	
		// For any position above 2, medalTexture stays null.
		if (nPos == 0)
			medalTexture = TextureManager.AddTexture("/trophy_g.png");
		else if (nPos == 1)
			medalTexture = TextureManager.AddTexture("/trophy_s.png");
		else if (nPos == 2)
			medalTexture = TextureManager.AddTexture("/trophy_b.png");

		// Integer division turns the race number into a GP index. For example, if there were 3
		// races per GP, race 7 would give GP 2, which selects the third icon and the key
		// "ID_CAREER_GP_NAME_3".
		int NumberGP = Career.raceID/Career.NR_OF_GP_RACES;

		if (NumberGP == 0)
			trackTexture = TextureManager.AddTexture("/track1PL_icon.png");
		else
		if ( NumberGP == 1)
			trackTexture =  TextureManager.AddTexture("/track2GB_icon.png");
		else
		if ( NumberGP == 2)
			trackTexture = TextureManager.AddTexture("/track3RU_icon.png");
		else
		if ( NumberGP == 3)
			trackTexture = TextureManager.AddTexture("/track4DN_icon.png");
		else
		if ( NumberGP == 4)
			trackTexture = TextureManager.AddTexture("/track5_ASicon.png");
		else
		if ( NumberGP == 5)
			trackTexture = TextureManager.AddTexture("/track6NZ_icon.png");
		else
		if ( NumberGP == 6)
			trackTexture = TextureManager.AddTexture("/track7US_icon.png");
	}

	protected void Clean()
	{
	}

	public void autoSize()
	{

	}

	public void drawWindowBackground()
	{
		super.drawWindowBackground();
	}

	public void draw()
	{
		int fh = ApplicationData.getFontByID(0).getFontHeight();
		int nMinY = ObjectsCache.topMenuBar.GetHeight();

		int nY = nMinY + trackTexture.GetHeight()/2;
		Graphic2D.DrawImage(trackTexture, ApplicationData.screenWidth/2, nY, 17);

		nY += trackTexture.GetHeight();
		int nIndexGP = Career.raceID/Career.NR_OF_GP_RACES;
		String str = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_GP_NAME_"+(nIndexGP+1));
		Utils.drawString(str, ApplicationData.screenWidth/2, nY, 3, 0);

		// The trophy is centred halfway between the name line and the top of the soft-button row.
		// For example, a screen height of 320, a button height of 40 and a name at y 150 give (320
		// - 40 + 150) / 2 = 215.
		nY = (ApplicationData.screenHeight - ObjectsCache.menuSbOK.GetHeight() + nY)/2;

		Graphic2D.DrawImage(medalTexture, ApplicationData.screenWidth/2, nY, 3);
	}

	public boolean rightSoftButton()
	{
		return false;
	}

	public boolean leftSoftButton()
	{
		Clean();

		UIScreen.SetCurrentScreen(new SummaryWorldCupTable(null));
		return true;
	}
	public boolean onFireAction()
	{
		return leftSoftButton();
	}
}
