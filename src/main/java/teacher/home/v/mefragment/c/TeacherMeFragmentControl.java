/*
 * Static helpers for the teacher profile screen: one attaches a tap handler that opens a nickname
 * edit dialog, and one shows the currently selected class name and saves its code; two callback
 * interfaces describe the outcomes of picking a picture and uploading a head image.
 */
package teacher.home.v.mefragment.c;

import android.view.View;
import android.widget.TextView;

import com.quanozo.business.SharePreferenceUtil;

import debug.LogDebug;

import interfaces.SimpleNoDoubleClickListener;

import teacher.home.v.mefragment.m.TeacherMeFragmentData;
import teacher.m.TeacherData;
import teacher.v.editdialog.EditDialog;
import teacher.v.editdialog.EditDialogData;

public class TeacherMeFragmentControl {

    public static void initEditName(final TextView btn,final  TeacherMeFragmentData data, final EditDialog.Callback22 callback22){
        btn.setOnClickListener(new SimpleNoDoubleClickListener() {


            @Override
            public void onNoDoubleClick(View v) {
                // No dialog opens until account data has been loaded, so taps before that do
                // nothing.
                if(data.getData()==null){
                    return;
                }
                EditDialog editDialog = new EditDialog();
                editDialog.show(v.getContext());
                // The dialog gets an empty initial value and a length limit of 10, and its results
                // go to callback22.
                editDialog.setData(new EditDialogData("设置新的教师昵称", "").setLength(10));
                editDialog.setCallback(callback22);
            }

        });
    }

    public static void refershCurrentClass(final TextView btn){
        // The empty default clears the label when no class is selected; any exception, such as a
        // missing data object, is only logged and leaves the label as it was.
        try {
            String cur_classname = "";
            if (TeacherData.getInstance().getMydata().getSelectClassInfo() != null){
                cur_classname = TeacherData.getInstance().getMydata().getSelectClassInfo().getClassName();
                // As a side effect, every refresh stores the selected class's code in shared
                // preferences.
                SharePreferenceUtil.setClassCode(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode());
            }
            btn.setText(cur_classname);
        } catch (Exception e) {
            LogDebug.e("201801310952", e.toString(), e);
        }
    }

    public interface Callback26 {
        void select_picture();

        void take_picture();
    }

    public interface UpHeadErrorCallback26 {
        void uphead(String s);

        void cancel();
    }
}
