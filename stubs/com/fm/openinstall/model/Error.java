// Stand-in for the OpenInstall SDK (com.fm.openinstall), which is not served: why install data could not be had.
// The stand-in never fails, so it never makes one.
package com.fm.openinstall.model;

public class Error {
    private final String errorMsg;

    public Error(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override public String toString() {
        return errorMsg;
    }
}
