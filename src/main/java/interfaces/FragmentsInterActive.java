/*
 * Contract for fragments to receive a Bundle one way or to return a reply Bundle.
 */
package interfaces;

import android.os.Bundle;

/**
 * fragment 之间点通信
 */
public interface FragmentsInterActive {

    /**
     * fragment 跟当前接收emit对象进行通信，单向传递，接收数据
     */
    void onOtherFragmentEvent(Bundle data);

    Bundle onResultOtherFragment(Bundle data);
}
