/*
 * Encodes a list of strings as a JSON array of two-element string arrays through the shared Gson
 * holder. Each item fills the first slot and the second slot stays empty.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.json.GsonHolder;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class JsonListEncoder {
    public static final JsonListEncoder INSTANCE = new JsonListEncoder();

    /**
     * Example: ["A","B"] becomes [["A",""],["B",""]]. An empty list yields an empty array.
     */
    public final String toJson(@NotNull List<String> list) {
        String[][] rows = new String[list.size()][];
        int len = rows.length;
        for(int i= 0; i< len; i++){
            rows[i] = new String[]{"", ""};
        }

        String[][] data = rows;
        Iterable it = list;
        int j = 0;
        Iterator iterator = it.iterator();
        String item;
        while(iterator.hasNext()){
            item = (String)iterator.next();
            int index = j++;
            data[index][0] = item;
        }
        return GsonHolder.INSTANCE.toJson(data);
    }

    private JsonListEncoder() {
    }
}
