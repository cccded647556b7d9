/*
 * Holds one touch event: its x and y coordinates and whether it was a press.
 */
package calsalio.core;

public class TouchCommand {

    public int areaX;
    public int areaY;
    public boolean onPressed;

    public TouchCommand(int _x, int _y, boolean isPress)
    {
        areaX = _x;
        areaY = _y;
        onPressed = isPress;
    }
}
