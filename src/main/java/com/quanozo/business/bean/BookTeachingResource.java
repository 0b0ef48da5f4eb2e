/*
 * Public-field record of a book's teaching-mode resource.
 */
package com.quanozo.business.bean;

import java.io.Serializable;

public class BookTeachingResource implements Serializable {
    public String teachingModeCode;
    public String bookCode;
    public String ossUrl;
    public String resourceVersion;
    public float resourceSize;
    public int page;

    /**
     * Returns a fixed 102400 bytes and does not read resourceSize.
     */
    public long countResourceSize() {
        return 1024 * 100;
    }
}
