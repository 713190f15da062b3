/*
 * Model of the milk statistics response. It holds a return code and a message whose values list
 * has one chart point per entry: a millilitre amount and its time label. All three levels are
 * Serializable, so the whole response can be put in an intent or bundle. Each toString nests into
 * the next level for logging.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 冲奶记录统计：{"returnCode":200,"returnMsg":{"values":[{"value":..,"dateTime":..}]}}
 */
public class ChartDTO implements Serializable {

    /**
     * Status of the response, 200 in the example above.
     */
    private int returnCode;
    private ReturnMsgBean returnMsg;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public ReturnMsgBean getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(ReturnMsgBean returnMsg) {
        this.returnMsg = returnMsg;
    }

    @Override
    public String toString() {
        // The nested beans print through their own toString, so logging this object shows every
        // point.
        return "ChartDTO{" +
                "returnCode=" + returnCode +
                ", returnMsg=" + returnMsg +
                '}';
    }

    /**
     * Wrapper under returnMsg that only carries the list of points.
     */
    public static class ReturnMsgBean implements Serializable {

        private List<ValuesBean> values;

        public List<ValuesBean> getValues() {
            return values;
        }

        public void setValues(List<ValuesBean> values) {
            this.values = values;
        }

        @Override
        public String toString() {
            return "ReturnMsgBean{" +
                    "values=" + values +
                    '}';
        }

        /**
         * One chart point. The dateTime text may be a day, a month or a single feeding time, so
         * callers must not assume one format.
         */
        public static class ValuesBean implements Serializable {
            /**
             * 冲奶量(ml)
             */
            private int value;
            /**
             * 时间，如 "2016-03-15"、"2016-03" 或一次冲奶的时刻
             */
            private String dateTime;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            @Override
            public String toString() {
                return "ValuesBean{" +
                        "value=" + value +
                        ", dateTime='" + dateTime + '\'' +
                        '}';
            }
        }
    }
}
