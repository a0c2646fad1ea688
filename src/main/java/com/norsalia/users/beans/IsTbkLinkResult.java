/*
 * Response holding a single string flag inside result; result stays null until set, and the flag
 * is text, so callers compare it as a string rather than as a number.
 */
package com.norsalia.users.beans;

/**
 * 剪切板内容是否弹出淘口令搜索框
 */
public class IsTbkLinkResult {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** isTbkPopup: 0 不弹框，1 弹框 */
    public static class ResultBean {
        private String isTbkPopup;

        public String getIsTbkPopup() {
            return isTbkPopup;
        }

        public void setIsTbkPopup(String isTbkPopup) {
            this.isTbkPopup = isTbkPopup;
        }
    }
}
