/*
 * Carries a list of CartoonGallery entries under data, with a getter and setter so fastjson can
 * read and fill it.
 */
package m.net;

import com.quanozo.business.bean.CartoonGallery;

import java.util.List;

public class NetBean_CartoonGalleryFrgInfo extends NetBean_base1
{

    private List<CartoonGallery> data;

    public List<CartoonGallery> getData() {
        return data;
    }

    public void setData(List<CartoonGallery> data) {
        this.data = data;
    }
}
