/*
 * A mutable int wrapped in an object, one per stored value.
 */
package calsalio.gui;

/**
 * An int held in a Vector.
 */
public class ListInt
{
	public int nValue;
}
