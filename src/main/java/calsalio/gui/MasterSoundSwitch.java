/*
 * A yes/no dialog that sets the master sound state before startup continues. The left button turns
 * sound on, the right button turns it off, and either way the splash screens come next.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.core_gui.UIScreen;
import calsalio.system.SoundEngine;

public class MasterSoundSwitch extends YesNoDialogBox {

    public MasterSoundSwitch(String caption, String main, int color, String imageName, int numFrames, long speed) {
        super(caption, main, color, imageName, numFrames, speed);
    }

    public MasterSoundSwitch(String caption, String main, int color, String imageName) {
        super(caption, main, color, imageName);
    }

    public MasterSoundSwitch(String caption, String main, int color) {
        super(caption, main, color);
    }

    @Override
    public boolean leftSoftButton() {
        // engine = sound ON
        // volume = previous value, or LOW if it was silenced
        ApplicationData.soundEngine.enableSound();
        // A silenced volume is raised to LOW so that enabling sound is audible; any other level is
        // kept.
        if (SoundEngine.soundVolume == SoundEngine.SOUND_VOLUME_SILENCE) {
            SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_LOW;
        }
        continueGameStart();
        return true;
    }

    @Override
    public boolean rightSoftButton() {
        // engine = sound OFF
        // volume = SILENCE
        ApplicationData.soundEngine.disableSound();
        if (SoundEngine.soundVolume != SoundEngine.SOUND_VOLUME_SILENCE) {
            SoundEngine.soundVolume = SoundEngine.SOUND_VOLUME_SILENCE;
        }
        continueGameStart();
        return true;
    }

    @Override
    public boolean selectFireAction() {
        // Delegates to the inherited right-select handler rather than to either choice defined
        // here.
        return rightSelectSoftButton();
    }

    @Override
    public boolean onFireAction() {
        // The fire action counts as the right button, so it turns sound off.
        return rightSoftButton();
    }

    private void continueGameStart() {
        UIScreen.SetCurrentScreen(new SplashScreens());
    }
}
