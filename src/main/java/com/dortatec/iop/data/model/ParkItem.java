package com.dortatec.iop.data.model;

/**
 * A park of the other version's park lists: id is the park's code (the current app names a park by its code),
 * selected marks the park currently chosen.
 */
public class ParkItem {
    public String id;
    public String name;
    public boolean selected;
}
