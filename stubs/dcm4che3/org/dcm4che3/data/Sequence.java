/*
 * Stand-in for dcm4che3, written for this project: a sequence holds its items, in order, by
 * reference, so an item added first can still be filled afterwards.
 */
package org.dcm4che3.data;

import java.util.ArrayList;

public class Sequence extends ArrayList<Attributes>
{
    public Sequence(int initialCapacity)
    {
        super(initialCapacity);
    }
}
