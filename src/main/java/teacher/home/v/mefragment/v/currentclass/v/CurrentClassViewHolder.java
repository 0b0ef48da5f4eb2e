/*
 * Renders one class row. The constructor sizes the row's views once through reSize. bind runs on
 * every reuse: it fills in the class name and parent count, colours the name to mark the teacher's
 * currently selected class, and routes row taps to a Callback28.
 */
package teacher.home.v.mefragment.v.currentclass.v;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.quanozo.business.bean.ClassInfo;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import teacher.m.TeacherData;

public class CurrentClassViewHolder extends RecyclerView.ViewHolder {

    /**
     * The row's root view, kept so bind can look up its children.
     */
    private View view;

    public CurrentClassViewHolder(View v) {
        super(v);

        this.view = v;

        reSize(this.view);

    }

    /**
     * Sizes are given in design units and converted through BaseActivity helpers. If the helper
     * returns null params, the frame keeps its existing layout params.
     */
    public static void reSize(View v){

        LinearLayout frame = (LinearLayout)v.findViewById(R.id.line28);
        TextView classname = (TextView) v.findViewById(R.id.classname28);
        TextView parent = (TextView) v.findViewById(R.id.parent28);
        ImageView xian = (ImageView)v.findViewById(R.id.fenge28);

        RelativeLayout .LayoutParams   params = BaseActivity.getRelativeLayoutLayoutParams(frame,0,120);
        if(params != null)
            frame.setLayoutParams(params);

        BaseActivity.setFontSize(classname,32);
        classname.setPadding(BaseActivity.getSizeWidth(32), 0, 0,0);

        BaseActivity.setFontSize(parent,26);
        parent.setPadding(0, 0, BaseActivity.getSizeWidth(60),0);

        xian.setPadding(BaseActivity.getSizeWidth(104), 0, 0,0);
    }

    public void  bind(final  ClassInfo  itemdata, final Callback28 callback){

        TextView classname = (TextView) view.findViewById(R.id.classname28);
        TextView parent = (TextView) view.findViewById(R.id.parent28);

        //班级名称
        classname.setText(itemdata.getClassName());

        //家长人数
        parent.setText(itemdata.getParentNum()+"名家长");

        //选择当前班级
        if(itemdata.getClassCode().equals(TeacherData.getInstance().getMydata().getSelectClassInfo().getClassCode())){
            // Green marks the class whose classCode equals the selected class's code, and every
            // other row is reset to dark grey. The reset is needed because a recycled holder keeps
            // the colour of the row it last showed.
            classname.setTextColor(Color.rgb(64, 216, 176));
        }else{
            classname.setTextColor(Color.rgb(51,51,51));
        }


        // The listener is replaced on each bind, so the captured itemdata always matches the row
        // being shown. The null check lets the adapter run without a callback.
        view.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if(callback != null)
                    callback.ItemClick(itemdata );
            }
        });
    }

    /**
     * Receives the ClassInfo of the tapped row.
     */
    public interface Callback28{
        void ItemClick(ClassInfo item);
    }

}
