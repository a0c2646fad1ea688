/*
 * Fee-rule response nested three levels: result holds a list of sections, each with a title and
 * rows that pair content text with a price description. Nothing is computed here, and every value
 * is display text. Each list starts null, so code walking result, list and detailList checks every
 * level.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 费用规则
 */
public class PriceRuleResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String title;
            /**
             * Row order is kept as received; nothing here sorts it.
             */
            private List<DetailListBean> detailList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            public static class DetailListBean {
                private String content;
                /**
                 * priceDesc is text, not a number, and is never summed here.
                 */
                private String priceDesc;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getPriceDesc() {
                    return priceDesc;
                }

                public void setPriceDesc(String priceDesc) {
                    this.priceDesc = priceDesc;
                }
            }
        }
    }
}
