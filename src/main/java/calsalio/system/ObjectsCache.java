/*
 * Holds shared menu textures in public static fields so that any screen can draw them without
 * loading them again. initializeMenuResources loads part of them through TextureManager.AddTexture
 * and reports success only if no call threw. A failure partway through leaves the textures loaded
 * so far assigned and the rest at their previous values. Every single-texture field starts as
 * null, and the arrays allocated here start with null elements.
 */
package calsalio.system;

import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.TextureManager;

public class ObjectsCache {
	

	public static CGTexture	topMenuBar					= null; //menu top banner 
	public static CGTexture	bottomMenuBar				= null; //menu bottom banner 
	
	
	public static CGTexture menuTitle					= null; //menu title
	public static CGTexture menuBackground				= null; //common menu bkgr
	public static CGTexture menuListItem				= null; //menu button state normal
	public static CGTexture menuListItemSelect			= null; //menu button state select

	/**
	 * Each arrow and soft-button texture has an _a counterpart loaded from a file ending in _s;
	 * the pairs are passed together to setSoftButtonImage, as Options does with OK and BACK.
	 */
	public static CGTexture arrowLeft					= null;
	public static CGTexture arrowRight					= null;
	public static CGTexture arrowLeft_a					= null;
	public static CGTexture arrowRight_a				= null;
	public static CGTexture arrowUp						= null;
	public static CGTexture arrowDown					= null;
	public static CGTexture arrowUp_a					= null;
	public static CGTexture arrowDown_a					= null;

	/**
	 * Soft-button images for back, OK, cancel and pause, each in a plain and an _a variant.
	 */
	public static CGTexture menuSbBACK					= null;
	public static CGTexture menuSbOK					= null;
	public static CGTexture menuSbCANCEL				= null;
	public static CGTexture menuSbPAUSE					= null;
	public static CGTexture menuSbBACK_a				= null;
	public static CGTexture menuSbOK_a					= null;
	public static CGTexture menuSbCANCEL_a				= null;
	public static CGTexture menuSbPAUSE_a				= null;
	
	public static CGTexture highlightYesOdd				= null; //highloghted yes
	public static CGTexture highlightYesEven			= null;
	public static CGTexture highlightNoOdd				= null; //highloghted no
	public static CGTexture highlightNoEven				= null;
	
	/**
	 * The array length controls the loading loop, so resizing it changes which box_N files
	 * initializeMenuResources requests; with 9, it loads box_0 to box_8.
	 */
	public static CGTexture[] backgroundElements		= new CGTexture[9];
	
	public static CGTexture highlightListItem			= null; //to highlight current list item
	public static CGTexture keyboard_std				= null;
	public static CGTexture keyboard_hgh				= null;
	public static CGTexture orangeBox					= null;
	
	public static CGTexture gradient					= null;

	/**
	 * These arrays are null rather than allocated, so code must create them before indexing.
	 */
	public static CGTexture[] arrowSterringLeft			= null;
	public static CGTexture[] arrowSterringRight		= null;
	
	public static CGTexture[] button_puzzle 			= null;

	public static CGTexture buttonbase					= null;
	public static CGTexture buttonBaseActive			= null;
	public static CGTexture buttonBaseGrey				= null;
	public static CGTexture iconBase					= null;

	/**
	 * Allocated with fixed sizes but null elements; initializeMenuResources does not fill them.
	 */
	public static CGTexture[] raceTypes		= new CGTexture[3];
	
	public static CGTexture[] careerSubMenu	= new CGTexture[3];
		
	public static CGTexture career_skier	= null;
	public static CGTexture empty_bar	= null;
	public static CGTexture filled_bar	= null;
	public static CGTexture upgrade_bar	= null;
	
	public static CGTexture career_power_ico	= null;
	public static CGTexture career_speed_ico	= null;
	public static CGTexture career_cunning_ico	= null;

	public static CGTexture career_no_money	= null;
	public static CGTexture career_upgradeBkgr = null;
	public static CGTexture career_upgradeEmpty = null;
	public static CGTexture career_upgradeFull = null;
	
	public static CGTexture flag_space	= null;

	/**
	 * Holds 42 slots, all null until something assigns them.
	 */
	public static CGTexture[] nationalityFlags = new CGTexture[42]; 	

	// The career money icon
	public static CGTexture career_money_ico = null;
	
	// The Upgrade arrow icon
	public static CGTexture upgrade_arrow = null;
	
	// The Upgrade price money icon
	public static CGTexture upgrade_price = null;
	public static CGTexture upgrade_priceA = null;
	
	// trophy images
	public static CGTexture[] achievementIcon = new CGTexture[2];
	/**
	 * Each icon array has three null slots when the class loads.
	 */
	public static CGTexture[] trophyIcons	= new CGTexture[3];
	public static CGTexture[] medalIcons	= new CGTexture[3];
	public static CGTexture[] medalHeaderIcons	= new CGTexture[3];
	public static CGTexture[] achievmentTypeIcons	= new CGTexture[3];
	
	
	/**
	 * Loads the textures used by the menus
	 * @return true if all textures were loaded
	 */
	public static boolean initializeMenuResources()
	{
		// Only the top bar, title, background, list buttons, arrows, soft buttons, keyboard and the
		// nine text box tiles are loaded here. bottomMenuBar and the career, flag and trophy
		// textures are not.
		boolean loaded = false;
		// An exception from any AddTexture call skips the rest of the block and leaves loaded
		// false, but fields already assigned keep their new textures.
		try
		{
			// Each path starts with '/' and names a png file.
			topMenuBar		                    =	TextureManager.AddTexture("/menu_top.png");
			menuTitle						=	TextureManager.AddTexture("/menu_title.png");
			menuBackground					=	TextureManager.AddTexture("/menu_bg.png");
			menuListItem					=	TextureManager.AddTexture("/menu_button_gray.png");
			menuListItemSelect			=   TextureManager.AddTexture("/menu_button_select.png");

			arrowLeft	                    = TextureManager.AddTexture("/arrow_l.png");
			arrowRight	                    = TextureManager.AddTexture("/arrow_r.png");
			arrowLeft_a	                    = TextureManager.AddTexture("/arrow_l_s.png");
			arrowRight_a	                    = TextureManager.AddTexture("/arrow_r_s.png");
			arrowUp	                    = TextureManager.AddTexture("/arrow_u.png");
			arrowDown	                    = TextureManager.AddTexture("/arrow_d.png");
			arrowUp_a	                    = TextureManager.AddTexture("/arrow_u_s.png");
			arrowDown_a	                    = TextureManager.AddTexture("/arrow_d_s.png");

            menuSbBACK  =	TextureManager.AddTexture("/back.png");
            menuSbOK    =	TextureManager.AddTexture("/ok.png");
            menuSbCANCEL=	TextureManager.AddTexture("/cancel.png");
            menuSbPAUSE =	TextureManager.AddTexture("/pause.png");
            menuSbBACK_a  =	TextureManager.AddTexture("/back_s.png");
            menuSbOK_a    =	TextureManager.AddTexture("/ok_s.png");
            menuSbCANCEL_a=	TextureManager.AddTexture("/cancel_s.png");
            menuSbPAUSE_a =	TextureManager.AddTexture("/pause_s.png");

			keyboard_std	= TextureManager.AddTexture("/keyboard.png");
			keyboard_hgh	= TextureManager.AddTexture("/keyboard_a.png");

			// Text box frame: corners, edges and centre in drawTextBoxBackground's order.
			for(int i = 0; i < backgroundElements.length; i++)
				backgroundElements[i] = TextureManager.AddTexture("/box_" + i + ".png");
			
			// Set only when every AddTexture call above returned without throwing; the returned
			// textures are not inspected.
			loaded = true;
		}   
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return loaded;
	}    

}
