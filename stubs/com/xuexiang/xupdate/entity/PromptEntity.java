// Stand-in for XUpdate 1.1.x (com.github.xuexiangjys:XUpdate, not served): prompt settings handed to the prompter (none are kept).
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}
