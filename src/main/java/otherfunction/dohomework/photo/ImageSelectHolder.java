/*
 * Wraps an ImageSelectView as a RecyclerView row and binds it either as a picked photo with close
 * and tap callbacks, or as the take-photo tile with one callback.
 */
package otherfunction.dohomework.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import interfaces.SimpleNoDoubleClickListener;

public class ImageSelectHolder extends RecyclerView.ViewHolder {
  public ImageSelectHolder(View view) {
    super(view);
  }

  public static ImageSelectHolder newInstance(Context context) {
    return new ImageSelectHolder(new ImageSelectView(context));
  }

  /**
   * The image is applied before the listeners, which still works because the view's click wrappers
   * read the listener fields only when a click happens. The instanceof check skips binding if the
   * holder wraps another view.
   */
  public void bindSEL(String path, int position, SimpleNoDoubleClickListener closeListener, SimpleNoDoubleClickListener imageListener) {
    if (itemView instanceof ImageSelectView) {
      ((ImageSelectView) itemView).setImageSel(path, position);
      ((ImageSelectView) itemView).setCloseListener(closeListener);
      ((ImageSelectView) itemView).setImageListener(imageListener);
    }

  }
  public void bindTAKE(SimpleNoDoubleClickListener takeListener) {
    if (itemView instanceof ImageSelectView) {
      ((ImageSelectView) itemView).setImageTake();
      ((ImageSelectView) itemView).setTakeListener(takeListener);
    }
  }

}
