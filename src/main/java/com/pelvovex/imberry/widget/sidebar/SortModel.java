package com.pelvovex.imberry.widget.sidebar;

/**
 * One row of a letter-indexed list: the text shown and the letter ("A"-"Z" or "#") of the
 * section it belongs to.
 */
public class SortModel {
    private String itemStr;
    private String pinyinCategory;

    public String getItemStr() {
        return itemStr;
    }

    public void setItemStr(String itemStr) {
        this.itemStr = itemStr;
    }

    public String getPinyinCategory() {
        return pinyinCategory;
    }

    public void setPinyinCategory(String pinyinCategory) {
        this.pinyinCategory = pinyinCategory;
    }
}
