/*
 * The reply's payload sits under data as a Tasks object; the shared reply fields come from its
 * base class.
 */
package parent.home.m;

import com.quanozo.business.bean.Tasks;

import m.net.NetBean_base1;

/**
 * Reply of queryHomeTaskNum: how many tasks the parent has open.
 */
public class HomeTaskNumData extends NetBean_base1 {

    private Tasks data;

    public Tasks getData() {
        return data;
    }

    public void setData(Tasks data) {
        this.data = data;
    }
}
