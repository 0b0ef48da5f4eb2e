/*
 * Binds each activation record to one row of recycler_item_record, showing its use time, the
 * number of days it added and the end date of the membership it extended.
 */
package com.ralnevik.home.card;

import android.content.Context;

import com.quanozo.business.bean.ActivationRecord;
import com.quanozo.sdk.helper.ViewHelper;
import com.jalrefen.uicomponent.list.SingleTypeAdapter;
import com.ralnevik.home.R;

import java.util.Locale;

public class RecordAdapter extends SingleTypeAdapter<ActivationRecord> {

  public RecordAdapter(Context context) {
    super(context);
  }

  @Override protected int getItemLayout() {
    return R.layout.recycler_item_record;
  }

  @Override
  public void setData(ViewHelper viewHelper, int position, ActivationRecord activationRecord) {
    viewHelper.setText(R.id.date, activationRecord.getUseTime());
    // Formatted with the default locale, so 30 days becomes "激活30天", and the %d digits follow that
    // locale.
    viewHelper.setText(R.id.length,
        String.format(Locale.getDefault(), "激活%d天", activationRecord.getActiveDays()));
    viewHelper.setText(R.id.desc, "有效期至：" + activationRecord.getVipEndTime());
  }
}
