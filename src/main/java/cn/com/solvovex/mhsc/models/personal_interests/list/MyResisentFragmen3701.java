/*
 * Variant of the table fragment that copies the caller-set maxValue and minValue into the
 * inherited max and min. It does so just before the base class builds its view and sends the first
 * page request.
 */
package cn.com.solvovex.mhsc.models.personal_interests.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 与 MyResisentFragmen371721 相同的明细表；查询的起止年月由调用方写在 maxValue、minValue，
 * 不为 null 时作为 max、min 随请求发送。
 */
public class MyResisentFragmen3701 extends MyResisentFragmen371721 {

    /**
     * Set after newInstance and before the view is created. These fields are not stored in
     * arguments, so a fragment recreated by the system starts with both null.
     */
    public String maxValue;
    public String minValue;

    public static MyResisentFragmen3701 newInstance(String url, String layoutId, ArrayList<String> columnTitles, String code) {
        return setUp(new MyResisentFragmen3701(), url, layoutId, columnTitles, code);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assigned before calling super because super.onCreateView calls requestPage, which reads
        // max and min. Null values here overwrite anything set directly on max and min.
        max = maxValue;
        min = minValue;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
