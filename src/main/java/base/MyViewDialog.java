package base;

import android.content.Context;

/**
 * Abstract show, hide, data and view-setup hooks for a dialog typed by its data; none has a body.
 */
public abstract class MyViewDialog<T> {
    public abstract MyViewDialog show(Context context);

    public abstract void hide();

    public abstract void setData(T data);

    public abstract void getChildviews(Context context);

    public abstract int showProgressView();

    public abstract void addClickEvent();
}
