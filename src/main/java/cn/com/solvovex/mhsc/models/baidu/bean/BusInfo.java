/*
 * Plain holder for one bus transfer plan, read by the bus list adapter. Every field is a string,
 * so length and time_long are shown exactly as given, with no unit handling here.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

/**
 * 公交换乘方案：线路标题、总里程、耗时和终点
 */
public class BusInfo {
    private String title;
    private String length;
    private String time_long;
    private String end;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getTime_long() {
        return time_long;
    }

    public void setTime_long(String time_long) {
        this.time_long = time_long;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
