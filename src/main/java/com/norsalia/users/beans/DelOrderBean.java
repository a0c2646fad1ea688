/*
 * Both fields start null until a parser or caller assigns them.
 */
package com.norsalia.users.beans;

/**
 * 只带返回码和说明的结果，调用方直接读公有字段
 */
public class DelOrderBean {
    public String resultcode;
    public String resultdesc;
}
