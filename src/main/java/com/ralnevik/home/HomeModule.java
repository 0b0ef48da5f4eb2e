/*
 * Maps numeric page ids to screen classes for routing, tells which fragments live inside
 * HomeActivity, and supplies extra arguments by class name. The four classes that
 * getFragmentContainer sends to HomeActivity are tab fragments there. getExtraBundle adds "page" =
 * 1 for BookStoreFragment, and HomeActivity.onNewIntent reads that as the tab index to select,
 * matching its second slot in the tab arrays.
 */
package com.ralnevik.home;

import android.app.Activity;
import android.os.Bundle;

import com.quanozo.sdk.router.BaseModule;
import com.ralnevik.home.card.ReadCardActivity;
import com.ralnevik.home.classes.NoClassFragment;
import com.ralnevik.home.classes.ParentClassActivity;
import com.ralnevik.home.classes.TeacherClassFragment;
import com.ralnevik.home.honor.HonorWallFragment;
import com.ralnevik.home.main.MainFragment;
import com.ralnevik.home.mine.MineFragment;
import com.ralnevik.home.store.BookStoreFragment;
import com.ralnevik.home.task.TaskFragment;
import com.ralnevik.home.teacher.ClassManageActivity;
import com.ralnevik.home.vip.VipActivity;

public class HomeModule extends BaseModule {
  @Override public Class<?> getPageById(int pageId) {
    switch (pageId) {
      case 2000:
        return HomeActivity.class;
      case 2001:
        return MainFragment.class;
      case 2002:
        return BookStoreFragment.class;
      case 2003:
        return MineFragment.class;
      case 2004:
        return TaskFragment.class;
      case 2005:
        return ClassManageActivity.class;
      case 2006:
        return NoClassFragment.class;
      case 3001:
        return VipActivity.class;
      case 3004:
        return HonorWallFragment.class;
      case 3005:
        return TeacherClassFragment.class;
      case 3006:
        return ParentClassActivity.class;
      case 3007:
        return ReadCardActivity.class;
    }
    // Any id not listed above, for example 2007, gives null.
    return null;
  }

  @Override public Class<? extends Activity> getFragmentContainer(Class clazz) {
    if (MainFragment.class == clazz || BookStoreFragment.class == clazz
        || MineFragment.class == clazz || TaskFragment.class == clazz) {
      return HomeActivity.class;
    } else {
      // Every other class, such as NoClassFragment, gets null.
      return null;
    }
  }

  @Override public Bundle getExtraBundle(String clazzName) {
    if (BookStoreFragment.class.getName().equals(clazzName)) {
      Bundle bundle = new Bundle();
      bundle.putInt("page", 1);
      return bundle;
    } else {
      return null;
    }
  }
}
