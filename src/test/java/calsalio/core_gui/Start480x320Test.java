/*
 * Runs the shared start at 480x320, stepping once down at the language question, and reads the
 * first main menu row's caption to see the French text in place.
 */
package calsalio.core_gui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start480x320Test {
    /** French, the second language at the first question, gives the main menu its French text. */
    @Test
    public void startInTheLanguageChosenAtTheFirstQuestion() {
        StartAtSize.toMainMenu(480, 320, 1, KeyEvent.KEYCODE_SOFT_LEFT);
        // START_ITEM_ID alone is row 0, the quick race.
        UIButton first = UIScreen.GetCurrentScreen().findByID(UIListAnimated.START_ITEM_ID);
        assertEquals("Course rapide", first.caption);
    }
}
