/*
 * Holds the envelope every reply shares; subclasses add only a data field, so any reply can be
 * checked for status and code the same way before its data is read. All four fields are text and
 * stay null when the answer lacks them.
 */
package m.net;

/**
 * The server's reply envelope: {"status":"1","code":...,"message":...,"remark":...,"data":...}.
 * status "1" means success; code names the outcome (e.g. "HA90000001" for an invalid session).
 * Each NetBean_ subclass adds its own data.
 */
public class NetBean_base1 {

    private String status;
    private String code;
    private String message;
    private String remark;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
