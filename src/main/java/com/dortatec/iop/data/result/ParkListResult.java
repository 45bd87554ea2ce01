package com.dortatec.iop.data.result;

import java.util.List;

/** The other version's list answer: its rows in items. */
public class ParkListResult<T> {
    public List<T> items;
}
