/*
 * data is text, not a number, so callers parse it before any arithmetic.
 */
package m.net;

/**
 * Reply of activeVipCard: the days of reading the card adds.
 */
public class NetBean_activeVipCard extends NetBean_base1 {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
