/*
 * Holds a parsed Taobao password: the nested result carries an item id and a keyword, and per the
 * class note a caller opens item details when the id is present and otherwise searches by the
 * keyword.
 */
package com.norsalia.users.beans;

/**
 * 淘口令解析结果：有商品 id 进详情，否则按关键字搜索
 */
public class TbwdToUrlResult {
    private TpwdToUrlBean result;

    public TpwdToUrlBean getResult() {
        return result;
    }

    public void setResult(TpwdToUrlBean result) {
        this.result = result;
    }

    /**
     * The nested type is spelled Tpwd while the outer class is Tbwd; references must use each
     * spelling exactly.
     */
    public static class TpwdToUrlBean {
        private String num_iid;
        private String keyWord;

        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }
    }
}
