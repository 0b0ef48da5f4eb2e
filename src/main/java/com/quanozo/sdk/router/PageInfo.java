/*
 * Holds a page's int id, primary name and alternative names, and resolves or matches names against
 * them.
 */
package com.quanozo.sdk.router;

public class PageInfo {
    private int page;
    private String name;
    private String[] alternative;

    public PageInfo(String name, String[] alternative) {
        this.name = name;
        this.alternative = alternative;
    }

    public PageInfo(String name) {
        this(name, null);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * With alternatives, a MultipleHostPage host supplies the name; otherwise, or with no
     * alternatives, the primary name is returned.
     */
    public String getName(Object host) {
        if (alternative == null || alternative.length == 0) {
            return name;
        }
        if (host instanceof MultipleHostPage) {
            return ((MultipleHostPage) host).getHostName();
        }
        return name;
    }

    /**
     * For name "a" with alternatives {"b"}, both "a" and "b" match, and a null name never matches.
     */
    public boolean match(String name) {
        if (name == null) {
            return false;
        }
        if (name.equals(this.name)) {
            return true;
        }
        if (alternative != null && alternative.length > 0) {
            for (String s : alternative) {
                if (s.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
