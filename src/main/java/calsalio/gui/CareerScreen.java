/*
 * Shows the career menu with five entries: next race, garage, Grand Prix table, World Cup table
 * and chicks. Each choice either starts the race or opens its dialog with this screen as parent,
 * and the back button leaves for SelectGameMode. Opening the screen moves Career.raceID on to the
 * user's next race, and the background shows the current Grand Prix name and which of its five
 * blocks of races is running.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;
import calsalio.system.Options;
import calsalio.system.Platform;

public class CareerScreen extends ListFunnyAnimation
{

    public static int selectedGameMode;
    
    /**
     * These ids are list positions, so they must follow the order of the append calls in the
     * constructor.
     */
    private int ID_CAREER_NEXTRACE = 0;
    private int ID_CAREER_GARAGE = 1;
    private int ID_CAREER_GP_TABLE = 2;
    private int ID_CAREER_WC_TABLE = 3;
    private int ID_CAREER_CHICKS = 4;
    
    public CareerScreen()
    {
        setCaption(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_SCREEN_HEADER") );
        setDrawTitle(true);

        wndAreaHeight = Platform.CAREER_LIST_AREA_HEIGHT;
        updateSize();
        
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_NEXT_RACE"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_GARAGE"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_GP_TABLE"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_WC_TABLE"));
        this.append(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_CHICKS"));
        
        setSoftButtonImage(ObjectsCache.menuSbOK, ObjectsCache.menuSbOK_a, 
        		ObjectsCache.menuSbBACK, ObjectsCache.menuSbBACK_a);
        
        ApplicationData.getGame().resumeGame();
        
        // advance when no race has started yet or the last race of a block of 4 is done
        if( (Career.raceID < 0) || ((Career.raceID + 1) % 4 == 0))
        {
        	Career.raceID++;
        }
    }
    
    public void drawWindowBackground()
    {
		int fontHeight = ApplicationData.getFontByID(0).getFontHeight();
		
		// the base class must not draw the chick; it is drawn below at its own position
		CGTexture tmp = chickTexture;
		chickTexture = null;
		super.drawWindowBackground();
		chickTexture = tmp;
		
		if(chickTexture != null)
		{
			int nX = ApplicationData.screenWidth/2 - ObjectsCache.menuBackground.GetWidth()/2;
			Graphic2D.DrawImage(chickTexture, nX, ObjectsCache.topMenuBar.GetHeight(), 20);
		}
		
		// top right corner:
		int nIndexGP = Career.raceID/Career.NR_OF_GP_RACES;
		if(nIndexGP < 0)
		{
			nIndexGP = 0;
		}
		int nMinY = ObjectsCache.topMenuBar.GetHeight()/2 + ObjectsCache.menuTitle.GetHeight();
		int nY = nMinY;
		if(chickTexture != null)
		{
			// Centres the text against the chick picture, but never above the title area at nMinY.
			nY = ApplicationData.screenHeight/2 - (chickTexture.GetHeight()/2);
		}
		if(nY < nMinY)
		{
			nY = nMinY;
		}

		String text = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_CAREER_GP_NAME_"+(nIndexGP+1));
		int nRX = ApplicationData.screenWidth - ApplicationData.screenWidth/30;
		Utils.stringWidth(text, 0);
		Utils.drawString(text, nRX, nY, 24, 0);
		
		nY += fontHeight;
		// The block of four races within the Grand Prix, shown as 1 to 5: raceID 47 gives 7/4 = 1,
		// shown as "2 / 5"; raceID -1 gives 0, shown as "1 / 5".
		int nRaceIndex = (Career.raceID % Career.NR_OF_GP_RACES) / 4;

		text = ApplicationData.defaultFont.encodeDynamicString(""+(nRaceIndex + 1) + " / 5");
		Utils.drawString(text, nRX , nY, 24, 0);
	
    }
    
    
    public void onFocusBack()
	{
		super.onFocusBack();
		// Reloads the chick picture in case the chick dialog changed the choice, and puts the
		// highlight back on the first entry.
		this.reloadChick();
		currentItem = 0;
	}
        
	public void currentItemChanged(int previousId, int currentItemId)
	{
		// We don't need this
	}
	
	public void currentItemSelected(int currentItemId)
	{
		if(currentItemId == ID_CAREER_NEXTRACE)
        {
	        // Starts the next race; this case shows no dialog.
	        ApplicationData.startGame();
        }
		else if(currentItemId == ID_CAREER_GARAGE)
		{
			SelectBikeCareer dlg = new SelectBikeCareer(Career.bikeID); //current(selected) bike
			dlg.setParent(this);
			UIScreen.SetCurrentScreen(dlg);
			// The early return keeps the garage choice out of the second if chain below, which
			// starts a new if instead of an else if.
			return;
		}
		if(currentItemId == ID_CAREER_CHICKS)
		{
	        SelectChickCareer dlg = new SelectChickCareer(Career.chickID); // currently selected in Career
			dlg.setParent(this);
			UIScreen.SetCurrentScreen(dlg);
	    }
		else if(currentItemId == ID_CAREER_WC_TABLE)
		{
			SummaryWorldCupTable dlg = new SummaryWorldCupTable(this);
			dlg.setParent(this);
			UIScreen.SetCurrentScreen(dlg);
		}
		else if(currentItemId == ID_CAREER_GP_TABLE)
		{
			SummaryGPTable dlg = new SummaryGPTable(this);
			dlg.setParent(this);
			UIScreen.SetCurrentScreen(dlg);
		}
	}
	
	// softbuttons are triggered by 1000+ number of item
	public boolean actionSoftButton(int nID, boolean pressed)
	{
		boolean ret = false;
		if(pressed)
		{
			ret = super.actionSoftButton(nID, pressed);
		}
		else
		{
			// On release, an id of 1000 or more picks the list entry nID minus 1000, so 1002 opens
			// the Grand Prix table.
			if( nID >= 1000)
			{
				currentItemSelected(nID - 1000);
				ret = true;
			}
			else
			{
				ret = super.actionSoftButton(nID, pressed);
			}
		}
		return ret;
	}
	
	public boolean leftSoftButton()
	{
		this.currentItemSelected(currentItem);
		return true;
	}
	
	public boolean rightSoftButton()
	{
		// The back button always opens a new SelectGameMode screen and does not return to a
		// parent.
		UIScreen.SetCurrentScreen(new SelectGameMode());
		return true;
	}	
}
