// Stand-in for ShareTrace's AppData: the parameters an install was attributed with.
package cn.net.shoot.sharetracesdk;

public class AppData {
    public String paramsData;
}
