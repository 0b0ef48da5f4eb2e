/*
 * Narrows the generic list contract to home screen rows: the view receives CartoonGallery items,
 * and the presenter adds no methods of its own.
 */
package com.ralnevik.home.main;

import com.quanozo.business.bean.CartoonGallery;
import com.quanozo.business.mvp.ListContract;

public interface MainContract {
    interface Presenter extends ListContract.Presenter {
    }

    interface View extends ListContract.View<CartoonGallery> {
    }
}
