/*
 * Response returned after the milk powder images are uploaded: the status header plus a data
 * object carrying the three stored image paths.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 上传奶粉图片后返回的三个图片路径：正面、条码、喂养表
 */
public class UploadMilkInfoDTO implements Serializable {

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
     * Each path field mirrors a response key of the same name; a key missing from the response
     * leaves its field null, so callers should check each path before using it.
     */
    public static class DataBean implements Serializable {
        private String file0;
        private String file1;
        private String file2;

        public String getFile0() {
            return file0;
        }

        public void setFile0(String file0) {
            this.file0 = file0;
        }

        public String getFile1() {
            return file1;
        }

        public void setFile1(String file1) {
            this.file1 = file1;
        }

        public String getFile2() {
            return file2;
        }

        public void setFile2(String file2) {
            this.file2 = file2;
        }
    }
}
