/*
 * Adds only a User payload to what NetBean_base1 holds; data stays null until setData runs.
 */
package m.net;

import com.quanozo.business.bean.User;

/**
 * Reply of getUserInfo: the account with its kindergarten.
 */
public class NetBean_Account extends NetBean_base1 {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
