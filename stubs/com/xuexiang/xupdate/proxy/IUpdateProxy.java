// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): the running update (UpdateManager), handed to the prompter.
package com.xuexiang.xupdate.proxy;

public interface IUpdateProxy {
}
