// Stand-in for AndroidSnippet (com.githang.android.snippet, not served): makes and fills the row
// holders of a list adapter.
package com.githang.android.snippet.adapter;

import android.view.ViewGroup;

public interface ItemCreator<T, H extends ItemHolder> {

    H createHolder(int position, ViewGroup parent);

    void bindData(int position, H holder, T data);
}
