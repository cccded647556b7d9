/*
 * A Vector subclass that adds nothing, so it behaves exactly as Vector.
 */
package calsalio.core;

import java.util.Vector;

public class SortVector extends Vector
{
}
