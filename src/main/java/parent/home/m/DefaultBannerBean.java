/*
 * Holds one drawable resource id for a slide; it stays 0 until setImgRes is called.
 */
package parent.home.m;

/**
 * A banner slide drawn from a bundled image, shown while no server banner is at hand.
 */
public class DefaultBannerBean {

    private int imgRes;

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
