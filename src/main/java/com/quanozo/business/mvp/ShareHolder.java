/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.quanozo.business.mvp;

public interface ShareHolder {
}
