/*
 * Wraps a converted affiliate link as a nested result with one url string; a null result or url
 * means none was set.
 */
package com.norsalia.users.beans;

/**
 * 淘宝客高佣转链结果
 */
public class TbkUrlResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
