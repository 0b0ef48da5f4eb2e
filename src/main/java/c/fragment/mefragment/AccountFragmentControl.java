/*
 * Builds and at once shows a one-column picker of eye-protection durations, and returns it so the
 * caller can keep or dismiss it. The caller's listener receives the chosen index, which follows
 * the order the five mode names are added below.
 */
package c.fragment.mefragment;

import android.app.Activity;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.quanozo.business.eyeprotect.EyeProtectMode;

import java.util.ArrayList;

public class AccountFragmentControl {
    public static OptionsPickerView selectEyeView(Activity activity , OptionsPickerView.OnOptionsSelectListener onOptionsSelectListener){
        ArrayList<String> data= new ArrayList<>();
        data.add(EyeProtectMode.UNLIMITED.getName());
        data.add(EyeProtectMode.TWENTY.getName());
        data.add(EyeProtectMode.THIRTY.getName());
        data.add(EyeProtectMode.FORTY.getName());
        data.add(EyeProtectMode.HOUR.getName());
        final OptionsPickerView pvOptions = new OptionsPickerView.Builder(activity, onOptionsSelectListener)
                .setOutSideCancelable(true)
                .build();
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                pvOptions.dismiss();
            }
        });
        pvOptions.setPicker(data);
        // Index 1 preselects the second entry, the TWENTY mode.
        pvOptions.setSelectOptions(1);
        if (!pvOptions.isShowing()){
            pvOptions.show();
        }
        return pvOptions;
    }
}
