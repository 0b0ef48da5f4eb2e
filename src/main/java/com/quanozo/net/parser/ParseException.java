/*
 * Checked exception that carries a parse failure as an Error, read back through getError.
 */
package com.quanozo.net.parser;

import com.quanozo.sdk.error.Error;

public class ParseException extends Exception {

    private Error mError;

    public ParseException(Error error) {
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
