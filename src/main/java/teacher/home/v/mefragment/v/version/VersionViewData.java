/*
 * Carries the display state that VersionView.setData applies in one pass. Its defaults describe an
 * empty screen: blank strings hide the title, version, text and button; downProgress -999 hides
 * the progress ring; and enforceUpdate "no", not being "1", leaves the close control visible and
 * the dialog cancelable. showProgress alone defaults to showing, so VersionView sets it to false
 * every time.
 */
package teacher.home.v.mefragment.v.version;

public class VersionViewData {
    private String title = "";
    private String txt = "";
    private String buttonTxt = "";
    private String URL = "";
    private boolean showProgress = true;
    /**
     * Any negative value hides the ring, and 0 to 100 is shown as a percentage.
     */
    private int downProgress = -999;
    private String versionNum = "";
    /**
     * Compared only against "1"; every other value counts as not forced.
     */
    private String enforceUpdate = "no";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getEnforceUpdate() {
        return enforceUpdate;
    }

    public void setEnforceUpdate(String enforceUpdate) {
        this.enforceUpdate = enforceUpdate;
    }


}
