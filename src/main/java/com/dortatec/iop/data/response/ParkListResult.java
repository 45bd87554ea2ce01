package com.dortatec.iop.data.response;

import java.util.List;

/** A page of the other version's lists: its items and the cursor that asks for the next page. */
public class ParkListResult<T> {
    public List<T> list;
    public String lastId;

    public ParkListResult(List<T> list, String lastId) {
        this.list = list;
        this.lastId = lastId;
    }
}
