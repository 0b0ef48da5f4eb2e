/*
 * A parse target whose annotations tell the parser which field is the status, which is the failure
 * message and which is the payload.
 */
package com.quanozo.business.net;

import com.quanozo.net.parser.annotation.Code;
import com.quanozo.net.parser.annotation.Data;
import com.quanozo.net.parser.annotation.Message;

/**
 * The server's envelope {"status":"1","code":..,"message":..,"data":..}. It is the enclose class of
 * every EllaParam request: status "1" is success, message is what a failure shows, data is what a
 * callback receives. A callback typed with EllaBean itself receives the whole envelope, which suits
 * calls whose data the caller does not read.
 */
public class EllaBean {

    @Code
    private String status;

    /**
     * Has no annotation, so the parser gives it none of those roles.
     */
    private String code;

    @Message
    private String message;

    @Data
    private Object data;
}
