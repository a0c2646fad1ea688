/*
 * Holds one page of recycle orders: the outer object wraps a nested result whose count and list
 * are filled and read only through plain getters and setters, with no logic of its own.
 */
package com.norsalia.users.beans;

import java.util.List;

/**
 * 回收订单列表（分页）
 */
public class RecycleResultBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /** count: 总页数 */
    public static class ResultBean {
        private int count;
        /**
         * Stays null when nothing sets it, since no default list is created here.
         */
        private List<RecycleOrderBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<RecycleOrderBean> getList() {
            return list;
        }

        public void setList(List<RecycleOrderBean> list) {
            this.list = list;
        }
    }
}
