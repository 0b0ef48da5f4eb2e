/*
 * Carries one ClassBundle as its data property, extending NetBean_base1.
 */
package m.net;

import com.quanozo.business.bean.ClassBundle;

public class NetBean_GetClassByUid extends NetBean_base1
{
    private ClassBundle data;

    public ClassBundle getData() {
        return data;
    }

    public void setData(ClassBundle data) {
        this.data = data;
    }
}
