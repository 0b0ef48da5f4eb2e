/*
 * Carries the text an edit dialog shows and a limit on its input. Title and hint are fixed at
 * construction, while the length is set by a chainable setter and stays 0 until that setter is
 * called.
 */
package teacher.v.editdialog;

/**
 * What an EditDialog shows: its title, the input's hint and the most characters the input takes.
 */
public class EditDialogData {

    private String title;
    private String hint;
    private int length;

    public EditDialogData(String title, String hint) {
        this.title = title;
        this.hint = hint;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public int getLength() {
        return length;
    }

    public EditDialogData setLength(int length) {
        this.length = length;
        return this;
    }
}
