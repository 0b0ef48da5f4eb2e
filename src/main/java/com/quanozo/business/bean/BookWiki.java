/*
 * Holds a wiki tag's code and name, read-only once filled.
 */
package com.quanozo.business.bean;

public class BookWiki {
    private String wikiCode;
    private String wikiName;

    public String getWikiCode() {
        return wikiCode;
    }

    public String getWikiName() {
        return wikiName;
    }
}
