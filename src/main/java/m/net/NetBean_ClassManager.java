/*
 * Carries one ClassMemberBundle under data, extending NetBean_base1; getData returns null until
 * data is set.
 */
package m.net;

import com.quanozo.business.bean.ClassMemberBundle;

public class NetBean_ClassManager extends NetBean_base1
{

    private ClassMemberBundle data;

    public ClassMemberBundle getData() {
        return data;
    }

    public void setData(ClassMemberBundle data) {
        this.data = data;
    }

}
