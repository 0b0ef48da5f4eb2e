/*
 * Screen for a user without a class: a join button opens an in-app web page with the joining
 * instructions, and a description is shown only to parents.
 */
package com.ralnevik.home.classes;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.quanozo.business.UserControl;
import com.quanozo.business.mvp.EllaBaseFragment;
import com.quanozo.sdk.router.Router;
import com.ralnevik.home.R;

public class NoClassFragment extends EllaBaseFragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        view.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 102 is opened with the joining page address passed as its webUrl query.
                Router.with(view).page(102)
                        .query("webUrl", "http://picturebooks.example/family/h5/info/about.html?anchor=join")
                        .go();
            }
        });
        View desc = view.findViewById(R.id.desc);
        desc.setVisibility(UserControl.isParent() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutFile() {
        return R.layout.activity_no_class;
    }
}
