/*
 * Result holder filled by one of two constructors, either flag alone or success with message; the
 * fields not set stay null.
 */
package com.sydanor.cardashdroid.data.events;

public class ResultStatus {
    public Boolean flag;
    public Boolean success;
    public String message;

    public ResultStatus(Boolean flag) {
        this.flag = flag;
    }

    public ResultStatus(Boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
