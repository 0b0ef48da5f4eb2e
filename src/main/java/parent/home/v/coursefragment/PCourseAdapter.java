/*
 * Lists two course cards in a RecyclerView, each bound with the same fixed cover image, title,
 * grade, reading time and reader count. The view holder finds each card's views once and sizes
 * them through FitControl from design-unit values, so onBindViewHolder only sets content. The
 * holder reads the adapter's context to load the details button label.
 */
package parent.home.v.coursefragment;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrefen.R;
import com.google.android.flexbox.FlexboxLayout;

import interfaces.NoDoubleClickListener;

import java.lang.ref.WeakReference;

import other.fitscreen.FitControl;

public class PCourseAdapter extends RecyclerView.Adapter<PCourseAdapter.PCourseViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private WeakReference<Context> mRef;

    /**
     * The inflater is taken once from the given context and reused for every card.
     */
    public PCourseAdapter(Context context) {
        this.context = context;
        mRef = new WeakReference<>(context);
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public PCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        return new PCourseViewHolder(mInflater.inflate(R.layout.search_view_searchresult_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PCourseViewHolder holder, int position) {
        String img = "http://book.example/a011c1405ff74ac5a045b7adb39dee3a";
        // Glide.with(holder.itemView) ties the image request to the lifecycle of the screen that
        // holds the card.
        Glide.with(holder.itemView).load(img).into(holder.img55);
        holder.name55.setText("长大干什么");
        holder.time55.setText("阅读时长: 约10分钟");
        holder.anthor55.setText("适用年级: 2年纪");
        SpannableString msp = new SpannableString("200人读过");
        // Colours characters 0 and 1 green, because the end index 2 is exclusive; the rest of the
        // text keeps its default colour.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#2FC69E")),0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.read55.setText(msp);
        holder.tvCourseIndex.setText("课程1");
        // A long press returns false, so it is left unconsumed for other handlers.
        holder.btnShowDetails.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

            }

            @Override
            public boolean onNoDoubleLongClick(View view) {
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Fixed at two, so the list shows exactly two identical cards.
        return 2;
    }

    /**
     * An inner class rather than a static one, so it can read the adapter's context field for the
     * button label.
     */
    class PCourseViewHolder extends RecyclerView.ViewHolder {
        View viewContent;
        ImageView img55;
        Button tvCourseIndex;
        TextView name55;
        FlexboxLayout tag55;
        TextView anthor55;
        TextView time55;
        TextView read55;
        Button btnShowDetails;

        public PCourseViewHolder(View itemView) {
            super(itemView);

            // Any exception while finding or sizing views is caught and printed. The holder is
            // still built, keeping whatever fields were assigned before the failure.
            try {

                viewContent = itemView.findViewById(R.id.viewContent);
                viewContent.setVisibility(View.VISIBLE);

                img55 = itemView.findViewById(R.id.img55);
                tvCourseIndex = itemView.findViewById(R.id.tvCourseIndex);
                name55 = itemView.findViewById(R.id.name55);
                tag55 = itemView.findViewById(R.id.tag55);
                anthor55 = itemView.findViewById(R.id.anthor55);
                time55 = itemView.findViewById(R.id.time55);
                read55 = itemView.findViewById(R.id.read55);
                btnShowDetails = itemView.findViewById(R.id.pBtnShowDetails);
                btnShowDetails.setVisibility(View.VISIBLE);
                btnShowDetails.setText(context.getText(R.string.pshowdetails));
                FitControl.INSTANCE.setFontSize(btnShowDetails,26);


                // The root takes FitControl's full width and a height of 390 design units
                // converted by getSize. Its params are read and written back through FitControl.
                RelativeLayout root = itemView.findViewById(R.id.root55);
                LinearLayout.LayoutParams rootParams = FitControl.INSTANCE.getLinearLayoutLayoutParams(root);
                rootParams.width = FitControl.INSTANCE.getFullWidth();
                rootParams.height = FitControl.INSTANCE.getSize(390);
                FitControl.INSTANCE.setLinearLayoutLayoutParams(root,rootParams);

                // The cover is 218 by 300 units with a 32-unit margin on each side, so it spans
                // 282 by 364 units of the 390-unit row.
                CardView cover = itemView.findViewById(R.id.cover55);
                RelativeLayout.LayoutParams coverLP = FitControl.INSTANCE.getRelativeLayoutLayoutParams(cover);
                coverLP.width = FitControl.INSTANCE.getSize(218);
                coverLP.height = FitControl.INSTANCE.getSize(300);
                coverLP.setMargins(FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32), FitControl.INSTANCE.getSize(32));
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(cover, coverLP);


                // The course index badge is 140 by 48 units.
                RelativeLayout.LayoutParams tvLP =  FitControl.INSTANCE.getRelativeLayoutLayoutParams(tvCourseIndex);
                tvLP.width = FitControl.INSTANCE.getSize(140);
                tvLP.height = FitControl.INSTANCE.getSize(48);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(tvCourseIndex, tvLP);


                // The title uses size 28 with a 63-unit top padding, and the three info lines
                // below use size 24 with a 16-unit top padding each.
                FitControl.INSTANCE.setFontSize(name55,28);
                name55.setPadding(0, FitControl.INSTANCE.getSize(63),0,0);

                FitControl.INSTANCE.setFontSize(anthor55,24);
                anthor55.setPadding(0, FitControl.INSTANCE.getSize(16),0,0);

                FitControl.INSTANCE.setFontSize(time55,24);
                time55.setPadding(0, FitControl.INSTANCE.getSize(16),0,0);

                FitControl.INSTANCE.setFontSize(read55,24);
                read55.setPadding(0, FitControl.INSTANCE.getSize(16),0,0);

                // Only the top margin of the tag flexbox is 16 units; its other margins are set to
                // 0.
                RelativeLayout.LayoutParams flpeLP = FitControl.INSTANCE.getRelativeLayoutLayoutParams(tag55);
                flpeLP.setMargins(0,FitControl.INSTANCE.getSize(16),0,0);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(tag55, flpeLP);

                // The details button is 180 by 56 units.
                RelativeLayout.LayoutParams btnLP = FitControl.INSTANCE.getRelativeLayoutLayoutParams(btnShowDetails);
                btnLP.width = FitControl.INSTANCE.getSize(180);
                btnLP.height = FitControl.INSTANCE.getSize(56);
                FitControl.INSTANCE.setRelativeLayoutLayoutParams(btnShowDetails, btnLP);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
