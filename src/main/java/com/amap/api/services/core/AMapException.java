package com.amap.api.services.core;

/**
 * An error of a search: its message, level (0 client, 1 network, 2 server), detail and code.
 * The messages that would tell the errors apart are hidden strings, so every error carries the code of
 * an unknown failure (1900); the no-argument form stands for no error (1000).
 */
public class AMapException extends Exception {
    public static final int CODE_OK = 1000;
    public static final int CODE_UNKNOWN = 1900;

    private String errorMessage = "";
    private int errorLevel = 0;
    private String errorType = "";
    private String detail = "";
    private int errorCode = CODE_OK;

    public AMapException() {
    }

    public AMapException(String errorMessage) {
        this(errorMessage, 0, "");
    }

    public AMapException(String errorMessage, int errorLevel, String detail) {
        super(errorMessage);
        this.errorMessage = errorMessage;
        this.errorLevel = errorLevel;
        this.detail = detail;
        this.errorType = String.valueOf(errorLevel);
        this.errorCode = CODE_UNKNOWN;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getErrorLevel() {
        return errorLevel;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getDetail() {
        return detail;
    }
}
