/*
 * Pairs a search text with a timestamp and orders records by the timestamp alone, so the text
 * plays no part in sorting and equal times compare as equal.
 */
package search.m;

/**
 * One past search: its text and when it was made. Records sort newest first, so trimming a sorted
 * list keeps the latest searches.
 */
public class SearchRecordData implements Comparable<SearchRecordData> {

    private String text;
    private long time;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int compareTo(SearchRecordData o) {
        // Swapping the arguments sorts descending: with this at 5 and o at 9, Long.compare(9, 5)
        // is 1, so 9 comes first. Long.compare also avoids the overflow that subtraction could
        // cause.
        return Long.compare(o.time, time);
    }
}
