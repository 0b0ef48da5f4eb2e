/*
 * Holds the title and message text for MessageBoxDialog; setters return this so calls chain, e.g.
 * new MessageBoxDialogData().setTitle(t).setInfo(i).
 */
package teacher.v.messageboxdialog;

public class MessageBoxDialogData {
    /**
     * 标题文本
     */
    private String title;

    /**
     * 内容文本
     */
    private String info;

    public String getTitle() {
        return title;
    }

    public MessageBoxDialogData setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public MessageBoxDialogData setInfo(String info) {
        this.info = info;
        return this;
    }
}
