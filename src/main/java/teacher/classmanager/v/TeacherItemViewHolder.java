/*
 * View holder for one teacher row, built on the parent-row layout and sized by
 * ParentItemViewHolder.reSize. bind hides the trailing icon, loads the avatar the same way as the
 * parent row, and shows the teacher's name.
 */
package teacher.classmanager.v;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quanozo.business.bean.Role;
import com.jalrefen.R;

public class TeacherItemViewHolder extends RecyclerView.ViewHolder {


    /**
     * The same view as itemView, kept in a field for id lookups in bind.
     */
    private View rootView;
    public TeacherItemViewHolder(View view) {
        super(view);
        rootView = view;
        ParentItemViewHolder.reSize(rootView);
    }

    public void bind(Role role){
        ImageView header21 =  rootView.findViewById(R.id.header21);
        ImageView ender21 =  rootView.findViewById(R.id.ender21);
        TextView nameone21 =  rootView.findViewById(R.id.nameone21);
        TextView nametwo21 =  rootView.findViewById(R.id.nametwo21);

        // INVISIBLE keeps the icon's space in the row, and no click listener is set on it here.
        ender21.setVisibility(View.INVISIBLE);

        String iconUrl = role.getIcon();
        // getIcon must not be null since isEmpty is called on it; empty means the default avatar.
        if(iconUrl.isEmpty()){
            Glide.with(rootView.getContext())
                    .load(R.drawable.ic_avatar_default)
                    .into(header21);
        }else{
            Glide.with(rootView.getContext())
                    .load(iconUrl)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_avatar_default))
                    .apply(RequestOptions.errorOf(R.drawable.ic_avatar_default))
                    .into(header21);
        }

        // The role is set on the second line, but that line is hidden right after, so only the
        // name shows.
        nameone21.setText(role.getName());
        nametwo21.setText(role.getRole());
        nametwo21.setVisibility(View.GONE);

    }


}
