/*
 * Event carrying one flag, set at construction, that tells whether a verification succeeded.
 */
package m;

public class VerifySuccessEvent extends MessageEvent {

    private boolean mIsVerifySuccess;

    public VerifySuccessEvent(boolean isVerifySuccess) {
        this.mIsVerifySuccess = isVerifySuccess;
    }

    public boolean getVerifyStatus() {
        return mIsVerifySuccess;
    }
}
