/*
 * Assigns GradeTypeActivity's annotated view fields and its back click handler from a root view,
 * and undoes both in unbind. The one-argument constructor uses the window decor view as root. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time with the field name
 * in the message. unbind clears target first, so a second call throws instead of running twice.
 */
package parent.grade.v;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrefen.R;
import com.flyco.tablayout.CommonTabLayout;

public class GradeTypeActivity_ViewBinding implements Unbinder {
    private GradeTypeActivity target;

    /**
     * Kept only so unbind can remove the click listener from the back view.
     */
    private View view2131756231;

    @UiThread
    public GradeTypeActivity_ViewBinding(GradeTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GradeTypeActivity_ViewBinding(final GradeTypeActivity target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_bar_title, "field 'titleTv'", TextView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.title_bar_back_img, "field 'backImg'", ImageView.class);
        // One lookup serves both the field and the click method, so its error message names both.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "field 'backTv' and method 'backFinish'");
        target.backTv = Utils.castView(view, R.id.title_bar_back, "field 'backTv'", TextView.class);
        view2131756231 = view;
        // The debouncing listener ignores quick repeat clicks, so a double tap does not call
        // backFinish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backFinish(clicked);
            }
        });
        target.tabTl = Utils.findRequiredViewAsType(source, R.id.id_gradeTabs, "field 'tabTl'", CommonTabLayout.class);
        target.fragmentVp = Utils.findRequiredViewAsType(source, R.id.id_vpager1, "field 'fragmentVp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradeTypeActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.backImg = null;
        target.backTv = null;
        target.tabTl = null;
        target.fragmentVp = null;

        // Removes the listener so the view no longer holds a reference that leads back to the
        // activity.
        view2131756231.setOnClickListener(null);
        view2131756231 = null;
    }
}
