// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner.holder.Holder): holds one page's
// view; finds its parts once (initView) and fills them for a page's data (updateUI).
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {
    public final View itemView;

    public Holder(View itemView) {
        this.itemView = itemView;
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
