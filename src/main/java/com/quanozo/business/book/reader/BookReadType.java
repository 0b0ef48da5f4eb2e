/*
 * Names the three modes a book can be read in.
 */
package com.quanozo.business.book.reader;

public enum BookReadType {
    ReadMode,
    TeachMode,
    AutoReadMode
}
