/*
 * Shows a block of text wrapped to a rectangle, optionally framed by a tiled nine-part border and
 * optionally scrolled by two arrow buttons. The constructors store the requested rectangle and
 * call setupDrawingArea, which shrinks it to an inner area when a border is used, before AddArrows
 * places the arrows around that area. setText wraps the text to the area width and switches
 * scrolling on or off by whether it fits. Selecting an arrow only marks it selected; each later
 * onUpdate moves scrollOffset until a limit, and draw paints the lines shifted by scrollOffset
 * under a clip.
 */
package calsalio.core_gui;

import calsalio.core.ApplicationData;
import calsalio.core.Utils;
import calsalio.graphic2d.Graphic2D;
import calsalio.system.ObjectsCache;

import java.util.Vector;

public class UITextBox extends UIScreen {
    //Arrow IDs
    private final int UP_ARROW_ID = 100;
    /**
     * IDs under which AddArrows registers the two arrow buttons and by which onUpdate and the
     * select actions find them again.
     */
    private final int DOWN_ARROW_ID = 101;
    //text properties
    protected boolean smallHeight = false;
    protected Vector textLines = new Vector();
    protected int textHeight = 0;
    /**
     * Pixels added to every line's y in draw: 0 shows the first line, and arrow scrolling keeps it
     * between the negative maxScrollValue of onUpdate and 0.
     */
    protected float scrollOffset = 0.0f;
    //TextBox properties
    protected boolean scrollable = false;
    /**
     * Pixels moved per unit of deltaTime while an arrow is selected, e.g. a deltaTime of 0.5 moves
     * 30 pixels.
     */
    private final float SCROLL_SPEED = 60.0f;
    protected int fontID = 0;
    //TextBox background
    protected boolean hasBackground = false;
    private boolean isUp = false;
    private boolean isDown = false;

    /**
     * Default font 0 and no border; the rectangle is stored before setupDrawingArea, which runs
     * before AddArrows because the arrows are placed from positionY and height.
     */
    public UITextBox( int posX, int posY, int posW, int posH, boolean _scrollable ) {
        scrollable = _scrollable;
        showScrollbars( scrollable );
        userPositionX = posX;
        userPositionY = posY;
        userWidth = posW;
        userHeight = posH;
        setupDrawingArea();

        if( scrollable ) {
            AddArrows();
        }
    }

    public UITextBox( int posX, int posY, int posW, int posH, boolean _scrollable, UIScreen nextScreen ) {
        scrollable = _scrollable;
        // A parent screen is what lets the soft buttons mark the box for closing.
        parentScreen = nextScreen;
        showScrollbars( scrollable );
        userPositionX = posX;
        userPositionY = posY;
        userWidth = posW;
        userHeight = posH;
        setupDrawingArea();

        if( scrollable ) {
            AddArrows();
        }
    }

    public UITextBox( int posX, int posY, int posW, int posH, boolean _scrollable, int _fontID, boolean _hasBackground, UIScreen nextScreen ) {
        scrollable = _scrollable;
        showScrollbars( scrollable );
        // Font and border are set before setupDrawingArea so a framed box gets its inner area.
        fontID = _fontID;
        hasBackground = _hasBackground;
        userPositionX = posX;
        userPositionY = posY;
        userWidth = posW;
        userHeight = posH;
        setupDrawingArea();

        if( scrollable ) {
            AddArrows();
        }

        parentScreen = nextScreen;
    }

    /**
     * Only the flag changes; the area from setupDrawingArea stays as computed, while draw picks up
     * the new flag.
     */
    public void setBackground( boolean b ) {
        hasBackground = b;
    }

    /**
     * The arrows are centered on the screen width, not on the box. With an arrow 16 pixels wide,
     * positionY 100 and height 200, the up arrow goes at y = 100 - 16 - 4 = 80 and the down arrow
     * at 100 + 200 + 4 = 304.
     */
    private void AddArrows() {
        //setup UP arrow
        int x, y;

        x = ApplicationData.screenWidth / 2 - ObjectsCache.arrowUp.GetWidth( ) / 2;
        y = positionY - ObjectsCache.arrowUp.GetWidth( ) - ObjectsCache.arrowUp.GetWidth( ) / 4;
        UIAnimatedButtonV upB = new UIAnimatedButtonV( x, y, ObjectsCache.arrowUp, ObjectsCache.arrowUp_a, UP_ARROW_ID );
        upB.setScreen( this );
        upB.setAnimDir( 1.0f );
        addButton( upB );
        // Both arrows start hidden; onUpdate shows each once there is text to scroll toward in its
        // direction.
        upB.setVisible( false );

        //setup DOWN arrow
        y = positionY + height + ObjectsCache.arrowUp.GetWidth( ) / 4;
        UIAnimatedButtonV downB = new UIAnimatedButtonV( x, y, ObjectsCache.arrowDown, ObjectsCache.arrowDown_a, DOWN_ARROW_ID );
        downB.setScreen( this );
        downB.setAnimDir( -1.0f );
        addButton( downB );
        downB.setVisible( false );
    }

    /**
     * With 16x16 elements and a 100x90 request, 6 and 5 elements fit, leaving a 64x48 area placed
     * 18 pixels in from userPositionX. positionY stays at userPositionY, so the top border row is
     * drawn above the requested rectangle; fewer than three whole elements on a side gives a zero
     * or negative size.
     */
    protected void setupDrawingArea() {
        if( !hasBackground ) {
            positionX = userPositionX;
            positionY = userPositionY;
            width = userWidth;
            height = userHeight;
        } else {
            //calculate number of elements to draw sides for horizontal and vertically
            int numXElements = userWidth / ObjectsCache.backgroundElements[0].GetWidth( );
            int numYElements = userHeight / ObjectsCache.backgroundElements[0].GetHeight( );

            //calculate new area for textbox based on minus 1 element on each side
            //so, if it needed 5 elements to draw sides, it will be used 3 for actual area
            width = ( numXElements - 2 ) * ObjectsCache.backgroundElements[0].GetWidth( );
            height = ( numYElements - 2 ) * ObjectsCache.backgroundElements[0].GetHeight( );

            //calculate new positions based on new area
            positionX = userPositionX + ( userWidth - width ) / 2;
            positionY = userPositionY;
        }
    }

    public void onUpdate( float deltaTime ) {
        super.onUpdate( deltaTime );

        if( scrollable ) {
            // setText can switch scrolling on for a box built without arrows; each lookup is
            // checked for null before use.
            UIButton button = findByID( UP_ARROW_ID );

            //check if first line is visible, if not, go up
            if( button != null && !button.isVisible ) {
                if( scrollOffset < 0.0f ) {
                    //make visible UP arrow
                    button.setVisible( true );
                }
            }

            if( button != null && button.isActive && button.isVisible ) {
                if( button.isSelected ) {
                    if( scrollOffset < 0.0f ) {
                        // Moves toward 0 and clamps there, e.g. -10 with a step of 30 becomes 0;
                        // the arrow is hidden and deselected on the next update, when the offset
                        // is no longer negative.
                        scrollOffset += deltaTime * SCROLL_SPEED;

                        if( scrollOffset > 0.0f ) {
                            scrollOffset = 0.0f;
                        }
                    } else {
                        button.setVisible( false );
                        button.setSelect( false );
                    }
                }
            }

            //check if last line is visible
            int maxScrollValue = -ApplicationData.getFontByID( fontID ).getFontHeight( ) * ( textLines.size( ) - height / ApplicationData.getFontByID( fontID ).getFontHeight( ) );
            button = findByID( DOWN_ARROW_ID );

            if( button != null && !button.isVisible ) {
                if( scrollOffset > maxScrollValue ) {
                    button.setVisible( true );
                }
            }

            if( button != null && button.isActive && button.isVisible ) {
                if( button.isSelected ) {
                    if( scrollOffset > maxScrollValue ) {
                        // Mirrors the up arrow: moves toward maxScrollValue, clamps, and hides the
                        // arrow on the update after reaching it.
                        scrollOffset -= deltaTime * SCROLL_SPEED;

                        if( scrollOffset < maxScrollValue ) {
                            scrollOffset = maxScrollValue;
                        }
                    } else {
                        button.setVisible( false );
                        button.setSelect( false );
                    }
                }
            }
        }
    }

    public void setText( String newText, String separator ) {
        // A new text starts at its first line. textHeight leaves out the spacing below the last line.
        scrollOffset = 0.0f;
        // Wrapping uses the current width, so the drawing area must already be set up.
        textLines = Utils.splitText( newText, separator, width );
        //get total height taken by text
        textHeight = textLines.size( ) * ApplicationData.getFontByID( fontID ).getFontHeight( ) - ApplicationData.getFontByID( fontID ).getFontSpacing( );

        //check if scrolls are needed
        if( checkIfScrollsAreNeeded( ) ) {
            // Against a height of 100 that example turns scrolling on; the lines are split again
            // with the same width and textHeight then counts a full font height per line, 120.
            textLines = Utils.splitText( newText, separator, width );
            textHeight = textLines.size( ) * ApplicationData.getFontByID( fontID ).getFontHeight( );
        }
    }

    public void setText( String newText ) {
        setText( newText, "+" );
    }

    /**
     * Overwrites both scrollable and showScrollbars from the text fit, so the flag passed to a
     * constructor only lasts until the first setText.
     */
    private boolean checkIfScrollsAreNeeded() {
        scrollable = ( textHeight > height );
        showScrollbars = scrollable;

        return scrollable;
    }

    public void drawWindowBackground() {
        //This UI element has no background to be drawn
    }

    public void drawWindowForeground() {
    }

    /**
     * Without scrolling, lines are centered vertically: height 100 and 3 lines of 20 give an
     * offset of 20, and more lines than fit make it negative. With scrolling the offset is 0 and
     * scrollOffset moves the lines.
     */
    public void draw() {
        //draw text here
        int fontHeight = ApplicationData.getFontByID( fontID ).getFontHeight( );
        int yCenterAlign = 0;

        if( !scrollable ) {
            yCenterAlign = ( height - textLines.size( ) * fontHeight ) / 2;
        }

        //draw a border for textbox
        if( hasBackground ) {
            int elW = ObjectsCache.backgroundElements[0].GetWidth( );
            int elH = ObjectsCache.backgroundElements[0].GetHeight( );
            // Widened by one element on each side so the border, drawn outside the area, is not
            // cut.
            Graphic2D.SetClip( positionX - elW, positionY - elH, width + elW * 2, height + elH * 2 );
            drawTextBoxBackground( width, height );
        }

        Graphic2D.SetClip( positionX, positionY, width, height );

        for( int i = 0; i < textLines.size( ); i++ ) {
            int yPosition = positionY + ( i * fontHeight ) + ( int ) scrollOffset + yCenterAlign;
            // Only lines whose top lies on the screen are drawn; the box edges are left to the
            // clip.
            if( yPosition >= 0 && yPosition <= ApplicationData.screenHeight ) {
                //draw text
                if( !showScrollbars ) {
                    //if there are no scrollbars, center text
                    Utils.drawString( ( String ) textLines.elementAt( i ), positionX + width / 2, yPosition, 17, fontID );
                } else {
                    Utils.drawString( ( String ) textLines.elementAt( i ), positionX + width / 2, yPosition, 17, fontID );
                }
            }
        }

        Graphic2D.SetClip( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
    }

    /**
     * Tiles from one element left of and above the area to one past its right and bottom edge,
     * using the width and height fields. Corners are tested before edges, so the upper and bottom
     * tests only catch middle tiles: 0-2 form the top row, 3-5 the bottom row, 6-7 the sides and 8
     * the center. A 64x48 area of 16-pixel elements runs x from -1 to 4 and y from -1 to 3, 30
     * tiles.
     */
    protected void drawTextBoxBackground( int w, int h ) {
        //calculate number of elements to draw sides for horizontal and vertically
        int numXElements = width / ObjectsCache.backgroundElements[0].GetWidth( );
        int numYElements = height / ObjectsCache.backgroundElements[0].GetHeight( );

        //draw the area and its border, one element outside the area on each side
        for( int x = -1; x <= numXElements; x++ ) {
            for( int y = -1; y <= numYElements; y++ ) {
                int elementID;

                //upper-left
                if( x == -1 && y == -1 ) {
                    elementID = 0;
                }
                //upper-right
                else if( x == numXElements && y == -1 ) {
                    elementID = 2;
                }
                //upper-center
                else if( x > -1 && y == -1 ) {
                    elementID = 1;
                }
                //bottom-left
                else if( x == -1 && y == numYElements ) {
                    elementID = 3;
                }
                //bottom-right
                else if( x == numXElements && y == numYElements ) {
                    elementID = 5;
                }
                //bottom-center
                else if( x > -1 && y == numYElements ) {
                    elementID = 4;
                }
                //left-center
                else if( x == -1 ) {
                    elementID = 6;
                }
                //right-center
                else if( x == numXElements ) {
                    elementID = 7;
                }
                //center
                else {
                    elementID = 8;
                }

                //calculate screen coordinates
                int posX = x * ( ObjectsCache.backgroundElements[0].GetWidth( ) );
                int posY = y * ( ObjectsCache.backgroundElements[0].GetHeight( ) );

                //draw background element
                Graphic2D.DrawImage( ObjectsCache.backgroundElements[elementID], positionX + posX, positionY + posY, 0 );
            }
        }
    }

    public boolean actionSoftButton( int nID ) {
        return false;
    }

    /**
     * Sets readyForClose only when a cancel button is present and a parent screen was given;
     * otherwise the key is reported as not handled.
     */
    public boolean rightSoftButton() {
        boolean handled = false;

        if( ( findByID( UIScreen.ID_BUTTON_CANCEL ) != null ) && ( parentScreen != null ) ) {
            readyForClose = true;
            handled = true;
        }

        return handled;
    }

    /**
     * Same rule as rightSoftButton, with the OK button.
     */
    public boolean leftSoftButton() {
        boolean handled = false;

        if( ( findByID( UIScreen.ID_BUTTON_OK ) != null ) && ( parentScreen != null ) ) {
            readyForClose = true;
            handled = true;
        }

        return handled;
    }

    public boolean onFireAction() {
        return leftSoftButton();
    }

    /**
     * Only selects the down arrow; onUpdate does the moving in later frames.
     */
    public boolean selectDownAction() {
        boolean handled = false;

        if( scrollable ) {
            UIButton button = findByID( DOWN_ARROW_ID );

            if( button != null ) {
                button.setSelect( true );
            }

            isUp = false;
            isDown = true;

            handled = true;
        }

        return handled;
    }

    /**
     * Clears isDown but leaves the arrow selected, so scrolling goes on until onUpdate reaches the
     * limit and deselects it.
     */
    public boolean onDownAction() {
        boolean handled = false;

        if( scrollable ) {
            isDown = false;
            handled = true;
        }

        return handled;
    }

    /**
     * Selects the up arrow for onUpdate to scroll toward the first line.
     */
    public boolean selectUpAction() {
        boolean handled = false;

        if( scrollable ) {
            UIButton button = findByID( UP_ARROW_ID );

            if( button != null ) {
                button.setSelect( true );
            }

            isUp = true;
            isDown = false;

            handled = true;
        }

        return handled;
    }

    public boolean onUpAction() {
        boolean handled = false;

        if( scrollable ) {
            isUp = false;
            handled = true;
        }

        return handled;
    }

    public void updateSize() {
    }

    public void autoSize() {
    }

    public void onFocusBack() {
        super.onFocusBack();
    }

}
