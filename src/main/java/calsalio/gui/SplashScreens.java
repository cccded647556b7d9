/*
 * Shows a sequence of splash images over a full-screen background colour. It moves to the next
 * image after a fixed interval, on a key release or on a touch press. Moving past the last image
 * closes the screen: it is marked ready to close, the first texture is deleted, the current screen
 * is cleared and the loading splash is shown. The three advance paths repeat the same close steps,
 * so a change to one must be copied to the others.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core.KeyCommand;
import calsalio.core.TouchCommand;
import calsalio.core_gui.UIScreen;
import calsalio.graphic2d.CGTexture;
import calsalio.graphic2d.Graphic2D;
import calsalio.graphic2d.TextureManager;

public class SplashScreens extends UIScreen {
	
	/**
	 * Compared against the running sum of frameTime in onUpdate.
	 */
	private static final float SPLASH_TIME_INTERVAL = 9.0f;
	private CGTexture[] images = new CGTexture[1];
	/**
	 * Indexed by currentSplash like images, so it needs at least as many entries as images has.
	 */
	private int[] backgroundColors = new int[]{0xffffffff,0xffffffff,0xffffffff};	
	float time = 0;
	private int currentSplash;
	
	{
		// Runs at construction, so the first splash texture is loaded before any draw.
		images[0] = TextureManager.AddTexture("/splash_1.png");
		time = 0;
		currentSplash = 0;
	}
	
	public SplashScreens() {
	}
		
	public void drawWindowBackground() {		
	}

	public void drawWindowForeground() {		
	}
	
	public void draw(){
		Graphic2D.SetColor(backgroundColors[currentSplash]);
		Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight);
				
		if (images[currentSplash]!=null){
			Graphic2D.DrawImage(images[currentSplash], ApplicationData.screenWidth/2, ApplicationData.screenHeight/2, 3);
		}
	}

	public boolean keyEvent(KeyCommand cmd) {
		// Acts on key release, and consumes every key event by returning true.
		if (!cmd.pressed) {
			//Skip the splash
			time = 0;
			currentSplash++;
			if  ( currentSplash>=images.length){				
				readyForClose = true;
				
				if (images[0]!=null){
					TextureManager.DeleteTexture(images[0]);
				}
				UIScreen.SetCurrentScreen(null);
				ApplicationData.showLoadingSplash();				
			}
		}
		return true;
	}

	public boolean keyTouchEvent(TouchCommand cmd) {
		if (cmd.onPressed) {
			//Skip the splash
			time = 0; 
			currentSplash++;
			if  ( currentSplash>=images.length){				
				readyForClose = true;

				if (images[0]!=null){
					TextureManager.DeleteTexture(images[0]);
				}
				
				UIScreen.SetCurrentScreen(null);
				ApplicationData.showLoadingSplash();								
			}			
			return true;
		}		
		// Touch events other than a press are not consumed.
		return false;
	}

	public void onUpdate(float frameTime) {
		time += frameTime;
		if (time  > SPLASH_TIME_INTERVAL){
			time = 0; 
			currentSplash++;
			if  ( currentSplash>=images.length){				
				readyForClose = true;
				
				if (images[0]!=null){
					TextureManager.DeleteTexture(images[0]);
				}
				
				UIScreen.SetCurrentScreen(null);
				ApplicationData.showLoadingSplash();								
			}						
		}
	}
	
}
