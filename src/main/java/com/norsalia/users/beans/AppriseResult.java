/*
 * Submit-rating response holding only a result code and its description, both strings behind plain
 * accessors.
 */
package com.norsalia.users.beans;

/**
 * 提交评价的返回结果
 */
public class AppriseResult {
    private String resultcode;
    private String resultdesc;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }
}
