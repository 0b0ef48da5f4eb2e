/*
 * Static helpers that wire the class-manager screen: they set the list layout, switch one
 * RecyclerView between parent and teacher lists, and show or hide a class-name status area.
 * initActivity should run first so the RecyclerView has a vertical LinearLayoutManager before
 * refershParent or refershTeacher sets an adapter. Both select buttons share one
 * ClassManagerActivityData whose mode (0 parent, 1 teacher) records which list is shown, and each
 * switch builds a fresh adapter from the cached network bean. The class name comes from
 * TeacherData's pending update or from its selected-class info.
 */
package teacher.classmanager.c;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

import interfaces.SimpleNoDoubleClickListener;

import teacher.classmanager.m.ClassManagerActivityData;
import teacher.m.TeacherData;

public class ClassManagerActivityControl {

    public interface EditCallback20{
        void clickYes(String editString20);
    }

    public static void refershClassName( TextView tv20 , RelativeLayout layout21 , AVLoadingIndicatorView loading26, ImageView icon19){
        // The updated name is used only when an update exists and its class code equals the
        // selected class's code; then status 2 shows the icon, otherwise status 0 hides the area
        // and the selected class's stored name is shown.
        if(TeacherData.getInstance().getUpdata().getClassname()!=null&&TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode()
                .equals(TeacherData.getInstance().getUpdata().getClassname().getClasscode())){
            showClassNameStatus(2,layout21,loading26,icon19);
            tv20.setText(TeacherData.getInstance().getUpdata().getClassname().getClassname());
        }else{
            showClassNameStatus(0,layout21,loading26,icon19);
            tv20.setText(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassName());
        }

    }


    /**
     * A click acts only when the mode differs, so tapping the already active button does nothing;
     * the visible check icon always follows the mode just set.
     */
    public static void initSelectButton (LinearLayout button29,final ImageView icon29,LinearLayout button30,final ImageView icon30,final RecyclerView rv7,ClassManagerActivityData data){
        button29.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(data.getMode()!=0){
                    icon29.setVisibility(View.VISIBLE);
                    icon30.setVisibility(View.GONE);
                    data.setMode(0);
                    refershParent(rv7,data);
                }
            }
        });

        button30.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(data.getMode()!=1){
                    icon29.setVisibility(View.GONE);
                    icon30.setVisibility(View.VISIBLE);
                    data.setMode(1);
                    refershTeacher(rv7, data);
                }
            }
        });

    }

    /**
     * img29 starts visible, marking the parent choice, which matches the default mode 0.
     */
    public static void initActivity(ImageView img29,ImageView img30,RecyclerView rv7){
        img29.setVisibility(View.VISIBLE);
        img30.setVisibility(View.GONE);


        LinearLayoutManager layoutManager = new LinearLayoutManager(rv7.getContext(), LinearLayoutManager.VERTICAL, false);
        rv7.setLayoutManager(layoutManager);


    }

    /**
     * Returns without touching the RecyclerView when the bean or its parent list is null, so
     * whatever adapter was set before stays shown.
     */
    public static void refershParent(RecyclerView rv7,ClassManagerActivityData data){
        if(data.getData()==null){
            return;
        }
        if(data.getData().getData().getParentInfo()==null){
            return;
        }
        // A new adapter is built on every switch and reloaded before setAdapter, so the list is
        // drawn from the new data without a change notification.
        ParentAdapter adapter = new ParentAdapter();
        adapter.reload(data.getData().getData().getParentInfo());
        rv7.setAdapter(adapter);
    }

    public static void refershTeacher(RecyclerView rv7,ClassManagerActivityData data){
        if(data.getData()==null){
            return;
        }
        // Same null checks as the parent list, here on the teacher list.
        if(data.getData().getData().getTeacherInfo()==null){
            return;
        }
        TeacherAdapter adapter = new TeacherAdapter();
        adapter.reload(data.getData().getData().getTeacherInfo());
        rv7.setAdapter(adapter);
    }

    /**设置课程名称状态
     * 0空，1loading 2展示图片
     * */
    public static void  showClassNameStatus(int i,RelativeLayout layout21,AVLoadingIndicatorView loading26,ImageView icon19){
        // Any value other than 0, 1 or 2 falls to the empty default branch and leaves every
        // visibility unchanged.
        switch (i){
            case 0:
                layout21.setVisibility(View.GONE);
                icon19.setVisibility(View.GONE);
                break;
            case 1:
                layout21.setVisibility(View.VISIBLE);
                loading26.show();
                icon19.setVisibility(View.GONE);
                break;
            case 2:
                layout21.setVisibility(View.VISIBLE);
                loading26.hide();
                icon19.setVisibility(View.VISIBLE);
                break;
            default:

        }
    }





}
