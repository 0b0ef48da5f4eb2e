/*
 * Holds one book domain entry: a code, a name, a parentCode and a level kept as a string. Four
 * fields have setters so an entry can be built in code, while idx has only a getter and keeps 0
 * unless filled from outside, as deserialization does.
 */
package com.quanozo.business.bean;

import java.io.Serializable;

public class BookDomain implements Serializable {
    private String domainCode;//	书籍领域code
    private String domainName;//	书籍领域名称
    private String parentCode;
    private String level;
    private int idx;

    public void setDomainCode(String domainCode) {
        this.domainCode = domainCode;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDomainCode() {
        return domainCode;
    }

    public String getDomainName() {
        return domainName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getLevel() {
        return level;
    }

    public int getIdx() {
        return idx;
    }
}
