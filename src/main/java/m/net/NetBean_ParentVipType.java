/*
 * Carries a list of VipCard entries as its data property, extending NetBean_base1 like the other
 * response beans here.
 */
package m.net;

import com.quanozo.business.bean.VipCard;

import java.util.List;

public class NetBean_ParentVipType extends NetBean_base1{


    private List<VipCard> data;


    public List<VipCard> getData() {
        return data;
    }

    public void setData(List<VipCard> data) {
        this.data = data;
    }
}
