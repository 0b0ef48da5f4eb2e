/*
 * Wraps a version-check response with code, message, remark, status, an isForceUpdate flag and a
 * VersionInfo payload, and supplies a sample instance built by parsing a fixed JSON text with
 * fastjson.
 */
package m.net;

import com.alibaba.fastjson.JSON;
import com.quanozo.business.bean.VersionInfo;

public class NetBean_Version extends NetBean_base1 {

    /**
     * Parses the same literal on every call, so each call returns a new, separately mutable
     * object; the sample has no isForceUpdate key, so the result reports 0 there.
     */
    public static NetBean_Version getExample(){
        String json="{\n" +
                "    \"code\": \"0x00000000\",\n" +
                "    \"data\": {\n" +
                "        \"id\": 1,\n" +
                "        \"versionResource\": \"android\",\n" +
                "        \"versionNum\": \"0.0.1\",\n" +
                "        \"versionAddtime\": 1466670959000,\n" +
                "        \"versionFilepath\": \"quanozo-book\",\n" +
                "        \"versionUrl\": \"https://www.baidu.com/?tn=02003390_3_hao_pg\",\n" +
                "        \"versionFilename\": \"f141bb2d2b8a4100b3aee0f405fe926b.apk\",\n" +
                "        \"versionDescription\": \"最新版本\"\n" +
                "    },\n" +
                "    \"message\": \"【调用成功】\",\n" +
                "    \"remark\": \"动画绘本馆 - 版本控制\",\n" +
                "    \"status\": \"1\"\n" +
                "}";
        // fastjson maps the code, message, remark and status keys onto the setters below and the
        // data object onto VersionInfo.
        return JSON.parseObject(json,NetBean_Version.class);
    }

    private String code;
    private VersionInfo data;
    private String message;
    private String remark;
    private String status;
    /**
     * Int flag left at 0 when the response omits it.
     */
    private int isForceUpdate;

    /**
     * These overrides make the base class accessors read and write the fields declared in this
     * class.
     */
    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    public VersionInfo getData() {
        return data;
    }

    public void setData(VersionInfo data) {
        this.data = data;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }
}
