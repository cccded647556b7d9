/*
 * Turns number-key input into three-digit codes that toggle static debug flags read elsewhere, and
 * draws a memory-usage bar when enabled. trackDebugCommand collects the digits into debugCode; the
 * pound key runs executeDebugCommand and the star key clears the code. draw is meant to be called
 * each frame and reads the current flags.
 */
package calsalio.gui;

import calsalio.core.ApplicationData;
import calsalio.graphic2d.Graphic2D;

public class DebugConsole 
{
    //special debug key code
    private static final int KEY_0_INT_CODE = 48;
    
    /**
     * debugCode holds the digits typed so far in hundreds, tens and units, and debugDigit counts
     * how many of the three places are filled.
     */
    private static int debugCode = 0;
    private static int debugDigit = 0;
        
    public static boolean debug_switch_FPS = false;
    public static boolean debug_switch_MEM = false;
    public static boolean debug_switch_3D = true;
    public static boolean debug_switch_2D = true;
    public static boolean debug_switch_logic = true;
    public static boolean debug_switch_tracksOnly = false;
    public static boolean debug_switch_background = true;
    public static boolean debug_switch_BT = false;
    public static boolean debug_switch_MEMOPT = false;
    public static boolean debug_switch_SENSOR = false;
    public static boolean debug_force_LOD = false;
    public static boolean debug_show_2DMAP = true;
        
    public static void trackDebugCommand(int keyCode)
    {
        switch (keyCode)
        {
            case ApplicationData.KEY_POUND:
            {
                // The code is not cleared after running, so pressing pound again toggles the same
                // flag back.
                executeDebugCommand();
                break;
            }    
            case ApplicationData.KEY_STAR:
            {
                clear();
                break;
            }
            case KEY_0_INT_CODE:
            case ApplicationData.KEY_NUM1:
            case ApplicationData.KEY_NUM2:
            case ApplicationData.KEY_NUM3:
            case ApplicationData.KEY_NUM4:
            case ApplicationData.KEY_NUM5:
            case ApplicationData.KEY_NUM6:
            case ApplicationData.KEY_NUM7:
            case ApplicationData.KEY_NUM8:
            case ApplicationData.KEY_NUM9:
            {
                // The digit is the key code minus 48, the character code of '0'; this assumes the
                // number keys follow the character codes.
                int digit = keyCode - KEY_0_INT_CODE;

                // A fourth digit starts a new code. For example, keys 1, 0, 4 build 100 + 0 + 4 =
                // 104, and pound then toggles debug_switch_background.
                if(debugDigit == 3)
                {
                    debugCode = 0;
                    debugDigit = 0;
                }
                if(debugDigit == 0)
                    debugCode += digit*100;
                if(debugDigit == 1)
                    debugCode += digit*10;
                if(debugDigit == 2)
                    debugCode += digit;
                debugDigit++;
                break;
            }   
        }
    }
    
    private static void clear()
    {
        debugCode = 0;
        debugDigit = 0;
    }
            
    private static void executeDebugCommand()
    {                
        // Codes not listed here change nothing.
        switch(debugCode)
        {
            case 100:
                debug_switch_3D = !debug_switch_3D;
                break;
            case 101:
                debug_switch_2D = !debug_switch_2D;
                break;
            case 102:
                debug_switch_logic = !debug_switch_logic;
                break;
            case 103:
                debug_switch_tracksOnly = !debug_switch_tracksOnly;
                break;                
            case 104:
                debug_switch_background = !debug_switch_background;
                break;
            case 111:
                debug_show_2DMAP = !debug_show_2DMAP;        
                break;
            case 222:
                debug_force_LOD = !debug_force_LOD;
                break;                                
            case 444:
                debug_switch_SENSOR = !debug_switch_SENSOR;
                break;                
            case 555:
                debug_switch_MEMOPT = !debug_switch_MEMOPT;
                break;                
            case 666:
                debug_switch_BT = !debug_switch_BT;
                break;                
            case 777:
                debug_switch_MEM = !debug_switch_MEM;
                break;
            case 999:
                debug_switch_FPS = !debug_switch_FPS;			
                break;
        }
    }
    
    public static void draw()
    {
        if(debug_switch_FPS)
        {
            Graphic2D.SetColor((255*256+112)*256+112);
        } 
        if(debug_switch_MEM)
        {
            // Memory is read in whole kilobytes, and memFree is the fraction in use. For example,
            // 256 KB free of 1024 gives 0.75, so on a 240-wide screen a red bar 180 px long covers
            // the full-width green bar. The colours pack red, green and blue as (r*256+g)*256+b.
            long freeMem = Runtime.getRuntime().freeMemory()/1024;
            long totalMem = Runtime.getRuntime().totalMemory()/1024;
            
            float memFree = 1.0f - (float)freeMem/(float)totalMem;
            
            int redLineLength = (int)(ApplicationData.screenWidth *memFree);
            Graphic2D.SetColor(((64*256) + 240)*256+64);
            Graphic2D.FillRect(0, 0, ApplicationData.screenWidth, 8);
            Graphic2D.SetColor(((255*256) + 64)*256 + 64);
            Graphic2D.FillRect(0, 0, redLineLength, 8);
        }
        if(debug_switch_SENSOR)
        {
            Graphic2D.SetColor(((128*256) + 255)*256+112);
        }
    }
}
