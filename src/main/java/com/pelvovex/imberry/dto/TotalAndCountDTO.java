/*
 * Response holding a user's milk totals: the status header plus a data object with the total
 * volume in millilitres and the number of feeds.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 用户冲奶总量和冲奶次数
 */
public class TotalAndCountDTO implements Serializable {

    private HeaderBean header;
    private DataBean data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both fields are primitive ints, so a response without data values leaves them at 0 rather
     * than null, and 0 cannot be told apart from a real zero.
     */
    public static class DataBean implements Serializable {
        /**
         * 冲奶总量(ml)
         */
        private int total;
        /**
         * 冲奶次数
         */
        private int count;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
