/*
 * Wraps an ImageShowView as a RecyclerView row. bind hands it the path and position, and does
 * nothing if the holder wraps any other view.
 */
package otherfunction.dohomework.photo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
  public PhotoViewHolder(View view) {
    super(view);
  }

  public static PhotoViewHolder newInstance(Context context) {
    return new PhotoViewHolder(new ImageShowView(context));
  }

  public void bind(String path, int position) {
    if (itemView instanceof ImageShowView) {
      ((ImageShowView) itemView).setImageSel(path, position);
    }

  }

}
