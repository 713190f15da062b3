/*
 * Serializable pair of longs, recordDate and recordVolumn, set through the constructor or setters
 * with no validation. The no-arg constructor leaves both at 0, and there is no toString override.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

public class RecordDTO implements Serializable{

    private long recordDate;
    private long recordVolumn;

    public RecordDTO() {
    }

    public RecordDTO(long recordDate, long recordVolumn) {
        this.recordDate = recordDate;
        this.recordVolumn = recordVolumn;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public long getRecordVolumn() {
        return recordVolumn;
    }

    public void setRecordVolumn(long recordVolumn) {
        this.recordVolumn = recordVolumn;
    }
}
