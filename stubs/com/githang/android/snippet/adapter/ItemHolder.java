// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): the holder type an
// ItemCreator makes for one list row.
package com.githang.android.snippet.adapter;

public interface ItemHolder {
}
