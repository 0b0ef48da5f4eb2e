/*
 * Carries the logged-in User as data beneath the envelope from NetBean_base1.
 */
package m.net;

import com.quanozo.business.bean.User;

/**
 * Reply of login: the user with kindergarten and classes. code "10001002" is a wrong password and
 * "HA90000003" asks for an SMS check.
 */
public class NetBean_Login extends NetBean_base1 {

    /**
     * Null until setData runs.
     */
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
