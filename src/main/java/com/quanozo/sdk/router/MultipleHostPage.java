/*
 * Lets a page host supply its own name to PageInfo.
 */
package com.quanozo.sdk.router;

public interface MultipleHostPage {
    String getHostName();
}
