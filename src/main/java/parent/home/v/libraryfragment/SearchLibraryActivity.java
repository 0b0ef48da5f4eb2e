/*
 * Shows the library search screen. onCreate sets its layout, then sets the title text to "搜索",
 * shows the back button, and wires the back area to finish the activity.
 */
package parent.home.v.libraryfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.jalrefen.R;

public class SearchLibraryActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_activity_library_search);
        initTitleView();
    }

    private void initTitleView() {
        // The layout must hold a TextView with this id, or the cast fails.
        TextView titleTv = (TextView) findViewById(R.id.title_bar_tv_content);
        titleTv.setText("搜索");
        findViewById(R.id.title_bar_back_b).setVisibility(View.VISIBLE);
        // Clicks go to onClick below, which acts only on the id title_bar_back.
        findViewById(R.id.title_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
        }
    }
}
