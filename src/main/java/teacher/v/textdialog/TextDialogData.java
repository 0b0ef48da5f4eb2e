/*
 * Holds the title and body text that TextDialog shows; each setter returns this for chaining, and
 * a null or empty value hides its view.
 */
package teacher.v.textdialog;

public class TextDialogData
{
    private String title;
    private String info;

    public String getTitle()
    {
        return title;
    }

    public TextDialogData setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public String getInfo()
    {
        return info;
    }

    public TextDialogData setInfo(String info)
    {
        this.info = info;
        return this;
    }
}
