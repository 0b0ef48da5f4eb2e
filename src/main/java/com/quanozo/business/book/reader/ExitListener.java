/*
 * Single callback the exit dialogs call when the user confirms leaving the reader.
 */
package com.quanozo.business.book.reader;

public interface ExitListener {
    void exit();
}
