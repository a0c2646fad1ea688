/*
 * Smallest response shape: it exposes only the result code, and other response fields have no
 * place here.
 */
package com.norsalia.users.beans;

/**
 * 只关心返回码的通用结果
 */
public class ResultBean {
    private String resultcode;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }
}
