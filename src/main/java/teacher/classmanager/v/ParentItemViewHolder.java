/*
 * View holder for one parent row: the constructor scales the row's views to design sizes once, and
 * bind fills the avatar, role text and VIP badge from a Role and wires the trailing icon to post
 * an EventBus message. reSize is static so TeacherItemViewHolder can reuse it on the same layout
 * ids. Sizes are given in design units and converted through BaseActivity and
 * FitLinearLayoutFactory helpers.
 */
package teacher.classmanager.v;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Role;
import com.jalrefen.R;

import interfaces.SimpleNoDoubleClickListener;

import m.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import other.fitscreen.FitLinearLayoutFactory;

public class ParentItemViewHolder extends RecyclerView.ViewHolder {

    public ParentItemViewHolder(View convertView) {
        super(convertView);

        reSize(convertView);
    }

    public static void reSize(View convertView){
        RelativeLayout layout21 =  convertView.findViewById(R.id.layout21);
        ImageView header21 = convertView.findViewById(R.id.header21);
        ImageView ender21 = convertView.findViewById(R.id.ender21);
        TextView nameone21 = convertView.findViewById(R.id.nameone21);
        TextView nametwo21 = convertView.findViewById(R.id.nametwo21);
        ImageView vip21 = convertView.findViewById(R.id.vip21);

        // Row height is 136 design units; each new layout is applied only when the helper returns
        // params, so a null result leaves that view as inflated.
        RelativeLayout.LayoutParams layout21Params = BaseActivity.getRelativeLayoutLayoutParams(layout21,0,136);
        if(layout21Params!=null){
            layout21.setLayoutParams(layout21Params);
        }
        RelativeLayout.LayoutParams header21Params = BaseActivity.getRelativeLayoutLayoutParams(header21,72,72);
        if(header21Params!=null){
            // The avatar is 72 by 72 units with 32 units of horizontal margin on both sides,
            // converted by getSizeWidth.
            header21Params.setMargins(BaseActivity.getSizeWidth(32),0,BaseActivity.getSizeWidth(32),0);
            header21.setLayoutParams(header21Params);
        }
        BaseActivity.setFontSize(nameone21,28);
        BaseActivity.setFontSize(nametwo21,24);
        RelativeLayout.LayoutParams ender21Params = BaseActivity.getRelativeLayoutLayoutParams(ender21,40,40);
        if(ender21Params!=null){
            // The trailing icon is 40 by 40 with 16 units on its left and 32 on its right.
            ender21Params.setMargins(BaseActivity.getSizeWidth(16),0,BaseActivity.getSizeWidth(32),0);
            ender21.setLayoutParams(ender21Params);
        }

        FitLinearLayoutFactory.setImageViewDesignSize(vip21,40,34,0);

    }

    /**
     * Views are looked up by id on each bind rather than held in fields.
     */
    public void bind(final Role dataBean){
        ImageView header21 =  itemView.findViewById(R.id.header21);
        ImageView ender21 =  itemView.findViewById(R.id.ender21);
        TextView nameone21 =  itemView.findViewById(R.id.nameone21);
        TextView nametwo21 =  itemView.findViewById(R.id.nametwo21);
        ImageView vip21 =  itemView.findViewById(R.id.vip21);

        // The icon must not be null, since isEmpty is called on it; an empty string loads the
        // default avatar directly, otherwise the URL loads with that same drawable as placeholder
        // and on error.
        String iconUrl = dataBean.getIcon();
        if(iconUrl.isEmpty()){
            Glide.with(itemView.getContext())
                    .load(R.drawable.ic_avatar_default)
                    .into(header21);
        }else{
            Glide.with(itemView.getContext())
                    .load(iconUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                    .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                    .into(header21);
        }



        nameone21.setText(dataBean.getRole());
        // Parent rows show only the role text; the second line is hidden.
        nametwo21.setVisibility(View.GONE);

        // A new listener replaces the old one on every bind, so a recycled row posts the Role it
        // shows now, as type 10009 with the Role in object1.
        ender21.setOnClickListener(new SimpleNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new MessageEvent().setType(10009).setObject1(dataBean));
            }
        });

        // Only the exact string YES shows the badge, and getIsVip must not be null; both branches
        // set visibility so a recycled row never keeps the previous badge state.
        if(dataBean.getIsVip().equals("YES")){
            vip21.setVisibility(View.VISIBLE);
        }else{
            vip21.setVisibility(View.GONE);
        }

    }



}
