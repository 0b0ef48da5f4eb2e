/*
 * A mutable bean of search-result fields, each set and read through its own accessor pair. Every
 * getter returns null until its setter has run, and count and homeFree are kept as text rather
 * than as a number or flag.
 */
package search.m;

import java.util.List;

/**
 * One book in the search results, kept with the text it was found by. tag holds the book's tags one
 * by one.
 */
public class ResultData {

    private String name;
    private String coverUrl;
    /**
     * How many have read it.
     */
    private String count;
    private String classname;
    private String author;
    /**
     * Stored as passed, not copied, so later changes to the caller's list show through getTag.
     */
    private List<String> tag;
    private String bookcode;
    private String courseStatus;
    /**
     * "YES" when parents may read it for free.
     */
    private String homeFree;
    private String search;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Count is text, so it must be parsed before any arithmetic, and that parse fails on a null or
     * non-numeric value.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Returns the same list object, so edits made through it change this bean.
     */
    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public String getBookcode() {
        return bookcode;
    }

    public void setBookcode(String bookcode) {
        this.bookcode = bookcode;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    /**
     * The raw text, null until setHomeFree runs; compare it with the exact expected string.
     */
    public String getHomeFree() {
        return homeFree;
    }

    public void setHomeFree(String homeFree) {
        this.homeFree = homeFree;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
