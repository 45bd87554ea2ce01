package com.dortatec.iop.data.response;

import java.util.List;

/**
 * The other version's list answer: its rows in items (the park list), or a page in list with the cursor that asks
 * for the next page (the charges).
 */
public class ParkListResult<T> {
    public List<T> items;
    public List<T> list;
    public String lastId;

    public ParkListResult() {
    }

    public ParkListResult(List<T> list, String lastId) {
        this.list = list;
        this.lastId = lastId;
    }
}
