/*
 * Holds the library home page data under the NetBean_base1 envelope: a list of grade tabs, one
 * daily pick and a list of domain shelves. Only GradeListBean is Serializable; DailyBookBean and
 * DomainClassListBean are not, and the shelves are filled with the shared Book and BookDomain
 * types. Each nested level is null until its setter runs.
 */
package m.net;

import com.quanozo.business.bean.Book;
import com.quanozo.business.bean.BookDomain;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of queryLibIndex: the library home page. Its grades, the daily pick and the domain shelves.
 */
public class NetBean_QueryLibIndex extends NetBean_base1 {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The elements are Serializable, but the field holds whatever List instance was set, so
         * whether the list as a whole can be serialized depends on that instance.
         */
        private List<GradeListBean> gradeList;
        /**
         * A single object, not a list.
         */
        private DailyBookBean dailyBook;
        /**
         * One entry per domain shelf, each with its sub-domains and its books.
         */
        private List<DomainClassListBean> domainClassList;

        public List<GradeListBean> getGradeList() {
            return gradeList;
        }

        public void setGradeList(List<GradeListBean> gradeList) {
            this.gradeList = gradeList;
        }

        public DailyBookBean getDailyBook() {
            return dailyBook;
        }

        public void setDailyBook(DailyBookBean dailyBook) {
            this.dailyBook = dailyBook;
        }

        public List<DomainClassListBean> getDomainClassList() {
            return domainClassList;
        }

        public void setDomainClassList(List<DomainClassListBean> domainClassList) {
            this.domainClassList = domainClassList;
        }

        /**
         * A grade tab; Serializable because tab lists travel in intents and fragment arguments.
         */
        public static class GradeListBean implements Serializable {

            /**
             * Code and display name of one grade, both Strings.
             */
            private String gradeCode;
            private String gradeName;

            public String getGradeCode() {
                return gradeCode;
            }

            public void setGradeCode(String gradeCode) {
                this.gradeCode = gradeCode;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }
        }

        /**
         * The daily pick: a title, an image and a target page, all Strings.
         */
        public static class DailyBookBean {

            private String dailyTitle;
            /**
             * Stored as given; this class does not load or check it.
             */
            private String dailyImg;
            /**
             * The subject page a tap opens.
             */
            private String targetPage;

            public String getDailyTitle() {
                return dailyTitle;
            }

            public void setDailyTitle(String dailyTitle) {
                this.dailyTitle = dailyTitle;
            }

            public String getDailyImg() {
                return dailyImg;
            }

            public void setDailyImg(String dailyImg) {
                this.dailyImg = dailyImg;
            }

            public String getTargetPage() {
                return targetPage;
            }

            public void setTargetPage(String targetPage) {
                this.targetPage = targetPage;
            }
        }

        /**
         * One domain shelf: its code, name, level, child domains and books.
         */
        public static class DomainClassListBean {

            private String domainCode;
            private String domainName;
            /**
             * Kept as a String; this class does not parse it.
             */
            private String level;
            /**
             * Child domains, each a BookDomain; null until set.
             */
            private List<BookDomain> subDomainClazz;
            /**
             * The books on this shelf as the shared Book type, stored by reference.
             */
            private List<Book> bookList;

            public String getDomainCode() {
                return domainCode;
            }

            public void setDomainCode(String domainCode) {
                this.domainCode = domainCode;
            }

            public String getDomainName() {
                return domainName;
            }

            public void setDomainName(String domainName) {
                this.domainName = domainName;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public List<BookDomain> getSubDomainClazz() {
                return subDomainClazz;
            }

            public void setSubDomainClazz(List<BookDomain> subDomainClazz) {
                this.subDomainClazz = subDomainClazz;
            }

            public List<Book> getBookList() {
                return bookList;
            }

            public void setBookList(List<Book> bookList) {
                this.bookList = bookList;
            }
        }
    }
}
