// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): turns the body fetched from the update URL into an UpdateEntity.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {
    UpdateEntity parseJson(String json) throws Exception;

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;

    /** true: the check calls parseJson(json, callback); false: parseJson(json). */
    boolean isAsyncParser();
}
