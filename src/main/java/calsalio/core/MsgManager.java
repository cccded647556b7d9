/*
 * Buffers key and touch events in two static first-in, first-out queues. onKey and onTouch append
 * at the end, and the get methods read the oldest entry. A get removes that entry when isRemove is
 * true; otherwise it stays until removeKeyCommand or removeTouchCommand is called. The clear
 * methods drop all pending events.
 */
package calsalio.core;

import java.util.Vector;

public class MsgManager {

    private static Vector keyCommands;
    private static Vector activeTouchCommands;
    
    static 
    {
        keyCommands = new Vector();
        activeTouchCommands = new Vector();
    }

    MsgManager()
    {
    }

    public static void clearTouchCommands()
    {
        activeTouchCommands.removeAllElements();
    }

    public static void clearKeyCommands()
    {
        keyCommands.removeAllElements();
    }

    public static void clearAllCommands()
    {
        clearTouchCommands();
        clearKeyCommands();
    }

    // 
    // touch 

    public static void onTouch(int x, int y, boolean onPressed)
    {
        activeTouchCommands.addElement(new TouchCommand(x, y, onPressed));
    }

    public static void onKey(int keyCode, boolean onPressed)
    {
        keyCommands.addElement(new KeyCommand(keyCode, onPressed));
    }

    public static KeyCommand getKeyCommand(boolean isRemove)
    {	
        KeyCommand cmd;

        // An empty queue gives null, so callers must check the result.
        if (keyCommands.size() > 0)
        {
            cmd = (KeyCommand)keyCommands.elementAt(0);
            if (isRemove)
                keyCommands.removeElementAt(0); 
        }
        else 
            cmd = null;

        return cmd; 
    }
    public static void removeKeyCommand()
    {
        // Does nothing on an empty queue.
        if (keyCommands.size() > 0)
            keyCommands.removeElementAt(0); 
    }

    public static TouchCommand getTouchCommand(boolean isRemove)
    {
        TouchCommand cmd;

        if (activeTouchCommands.size() > 0)
        {
            cmd = (TouchCommand)activeTouchCommands.elementAt(0);
            if (isRemove)
                activeTouchCommands.removeElementAt(0);
        }
        else
            cmd = null;
        return cmd; 
    }

    public static void removeTouchCommand()
    {
        if (activeTouchCommands.size() > 0)
            activeTouchCommands.removeElementAt(0);
    }
}
