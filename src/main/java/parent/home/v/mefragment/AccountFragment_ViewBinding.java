/*
 * Finds two TextViews in the fragment's view by id and stores them in the fragment's fields.
 * unbind clears those fields so the fragment stops holding the views after its view is gone.
 */
package parent.home.v.mefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrefen.R;

/**
 * Binds AccountFragment's edit and sign-out rows from its root view. unbind may run only once.
 */
public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as spent.
   */
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and the
    // quoted field name appears in that message.
    target.topEdt = Utils.findRequiredViewAsType(source, R.id.parent_tv_account_edit, "field 'topEdt'", TextView.class);
    target.signOut = Utils.findRequiredViewAsType(source, R.id.parent_item_sign_out, "field 'signOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call is caught by the check above.
    this.target = null;

    target.topEdt = null;
    target.signOut = null;
  }
}
