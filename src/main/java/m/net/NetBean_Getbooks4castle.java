/*
 * Describes a list of books as plain properties: a code, a total count, a description and a list
 * of DataBean entries, each holding one book's identifiers, URLs, prices, download figures and
 * flags. Unlike the other beans in this package it extends MessageEvent rather than NetBean_base1
 * and declares code and desc itself. Every property has a getter and setter, which is what
 * fastjson uses to map JSON keys on both parsing and serialization.
 */
package m.net;

import java.util.List;

import m.MessageEvent;

public class NetBean_Getbooks4castle extends MessageEvent
{

    /**
     * Primitive properties keep their Java default of 0 when a key is absent from the parsed JSON,
     * so 0 here cannot be told apart from a missing value.
     */
    private int code;
    /**
     * totalCount is kept apart from data, so it may differ from data.size(); a count of 25 with 10
     * entries in data is a valid state for this bean.
     */
    private int totalCount;
    private String desc;
    /**
     * Stays null when the JSON has no data key, so data.size() then throws NullPointerException.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so fastjson can create each list element with its no-argument constructor
     * without needing an outer instance.
     */
    public static class DataBean {

        /**
         * goodsId and bookId are separate ints, so one entry carries both a goods id and a book id
         * and neither replaces the other.
         */
        private int goodsId;
        private int bookId;
        private String bookName;
        private String bookCoverUrl;
        private String bookListenUrl;
        private String bookReadUrl;
        private String bookPlayUrl;
        private String bookMakeUrl;
        /**
         * Prices and score are doubles, so arithmetic on them is binary floating point: adding 0.1
         * and 0.2 gives 0.30000000000000004 rather than 0.3.
         */
        private double bookPrice;
        /**
         * Counts, times and sizes are 32-bit ints, so a JSON number above 2147483647 cannot be
         * held in them.
         */
        private int downloadNum;
        private int downloadTime;
        /**
         * hashBuy is an int like the flags below, not a boolean.
         */
        private int hashBuy;
        private int orderId;
        private String bookAuthor;
        private int goods_addtime;
        private int goods_state;
        private int goods_verify;
        /**
         * Typed as Object, so fastjson keeps whatever JSON value arrives here, such as a string,
         * number, JSONObject or null, and callers must check its type before casting.
         */
        private Object ossbucket;
        private String osskey;
        private int bookDownloadSize;
        private String coverKey;
        private String bookPress;
        /**
         * payMent is a separate double from bookPrice and bookmarketPrice; nothing in this class
         * derives one from another.
         */
        private double payMent;
        private double bookScore;
        private double bookmarketPrice;
        private int remainTime;
        /**
         * isNewQuanoZo, isVip and isCollection are ints, not booleans. A check must compare
         * against a number.
         */
        private int isNewQuanoZo;
        private int isVip;
        private int isCollection;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public String getBookCoverUrl() {
            return bookCoverUrl;
        }

        public void setBookCoverUrl(String bookCoverUrl) {
            this.bookCoverUrl = bookCoverUrl;
        }

        public String getBookListenUrl() {
            return bookListenUrl;
        }

        public void setBookListenUrl(String bookListenUrl) {
            this.bookListenUrl = bookListenUrl;
        }

        public String getBookReadUrl() {
            return bookReadUrl;
        }

        public void setBookReadUrl(String bookReadUrl) {
            this.bookReadUrl = bookReadUrl;
        }

        public String getBookPlayUrl() {
            return bookPlayUrl;
        }

        public void setBookPlayUrl(String bookPlayUrl) {
            this.bookPlayUrl = bookPlayUrl;
        }

        public String getBookMakeUrl() {
            return bookMakeUrl;
        }

        public void setBookMakeUrl(String bookMakeUrl) {
            this.bookMakeUrl = bookMakeUrl;
        }

        public double getBookPrice() {
            return bookPrice;
        }

        public void setBookPrice(double bookPrice) {
            this.bookPrice = bookPrice;
        }

        public int getDownloadNum() {
            return downloadNum;
        }

        public void setDownloadNum(int downloadNum) {
            this.downloadNum = downloadNum;
        }

        public int getDownloadTime() {
            return downloadTime;
        }

        public void setDownloadTime(int downloadTime) {
            this.downloadTime = downloadTime;
        }

        public int getHashBuy() {
            return hashBuy;
        }

        public void setHashBuy(int hashBuy) {
            this.hashBuy = hashBuy;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getBookAuthor() {
            return bookAuthor;
        }

        public void setBookAuthor(String bookAuthor) {
            this.bookAuthor = bookAuthor;
        }

        public int getGoods_addtime() {
            return goods_addtime;
        }

        public void setGoods_addtime(int goods_addtime) {
            this.goods_addtime = goods_addtime;
        }

        public int getGoods_state() {
            return goods_state;
        }

        public void setGoods_state(int goods_state) {
            this.goods_state = goods_state;
        }

        public int getGoods_verify() {
            return goods_verify;
        }

        public void setGoods_verify(int goods_verify) {
            this.goods_verify = goods_verify;
        }

        public Object getOssbucket() {
            return ossbucket;
        }

        public void setOssbucket(Object ossbucket) {
            this.ossbucket = ossbucket;
        }

        public String getOsskey() {
            return osskey;
        }

        public void setOsskey(String osskey) {
            this.osskey = osskey;
        }

        public int getBookDownloadSize() {
            return bookDownloadSize;
        }

        public void setBookDownloadSize(int bookDownloadSize) {
            this.bookDownloadSize = bookDownloadSize;
        }

        public String getCoverKey() {
            return coverKey;
        }

        public void setCoverKey(String coverKey) {
            this.coverKey = coverKey;
        }

        public String getBookPress() {
            return bookPress;
        }

        public void setBookPress(String bookPress) {
            this.bookPress = bookPress;
        }

        public double getPayMent() {
            return payMent;
        }

        public void setPayMent(double payMent) {
            this.payMent = payMent;
        }

        public double getBookScore() {
            return bookScore;
        }

        public void setBookScore(double bookScore) {
            this.bookScore = bookScore;
        }

        public double getBookmarketPrice() {
            return bookmarketPrice;
        }

        public void setBookmarketPrice(double bookmarketPrice) {
            this.bookmarketPrice = bookmarketPrice;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        /**
         * getIsNewQuanoZo yields the property name isNewQuanoZo; renaming the accessor can change
         * which JSON key fastjson binds the field to.
         */
        public int getIsNewQuanoZo() {
            return isNewQuanoZo;
        }

        public void setIsNewQuanoZo(int isNewQuanoZo) {
            this.isNewQuanoZo = isNewQuanoZo;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public int getIsCollection() {
            return isCollection;
        }

        /**
         * Setting it only changes this in-memory bean; nothing in this class sends the change
         * anywhere.
         */
        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }
    }
}
