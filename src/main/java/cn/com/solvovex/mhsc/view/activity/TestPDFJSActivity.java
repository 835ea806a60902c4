/*
 * Builds a test grid of three hard-coded FunctionModel entries in a RecyclerView, with the column
 * count taken from GridSizer for an item width of 72. When there are more items than columns, the
 * last cell of the main grid becomes a "更多" entry with id "moreFunction", and the remaining items
 * go into a second list handed to FunctionAdapter. Otherwise every item goes straight into the
 * main list and the second list stays empty.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;
import cn.com.solvovex.mhsc.nymph.hospital.views.adapter.FunctionAdapter;
import cn.com.solvovex.mhsc.utils.screen.GridSizer;

import java.util.ArrayList;
import java.util.List;

public class TestPDFJSActivity extends BaseActivity {

    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    private FunctionAdapter functionAdapter;

    private String logTag = "Debug_" + TestPDFJSActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        List<FunctionModel> list = new ArrayList<>();

        FunctionModel jy = new FunctionModel();
        jy.setFunctionIconUrl("http://203.0.113.10:8088/filedownload/" + "function_icon/icon_jyjl.png");
        jy.setFunctionName("预约");
        jy.setNumber("1");
        list.add(jy);

        FunctionModel sf = new FunctionModel();
        sf.setFunctionIconUrl("http://203.0.113.10:8088/filedownload/" + "function_icon/icon_jyjl.png");
        sf.setFunctionName("挂号");
        sf.setNumber("2");
        list.add(sf);

        FunctionModel xd = new FunctionModel();
        xd.setFunctionIconUrl("http://203.0.113.10:8088/filedownload/" + "function_icon/icon_jyjl.png");
        xd.setFunctionName("健康当啊");
        xd.setNumber("3");
        list.add(xd);


        int size = list.size();

        GridSizer sizer = new GridSizer(this);
        // The item width given to GridSizer decides how many columns fit on the current screen.
        sizer.setItemWidth(72);

        // 获取用于计算的 item 数量
        int totalCount = sizer.getColumnCount(size);

        // The sizer is given back the column count it computed, and the same value becomes the
        // GridLayoutManager span below.
        sizer.setColumnCount(totalCount);

        // 主 grid item list
        ArrayList<FunctionModel> mainItemList = new ArrayList<>();
        // 更多功能数据的 item list
        ArrayList<FunctionModel> moreItemList = new ArrayList<>();
        // 用于展示普通模式并且 item 数量大于可显示数量，需要切分出来的 item list
        List<FunctionModel> tempItemList;
        // Example: with totalCount 2 and size 3, subList(0, 1) keeps the first item, "更多" fills
        // the second cell, and subList(1, 3) moves the other two items to moreItemList. A
        // totalCount of 0 would make subList(0, -1) throw.
        if (totalCount < size) {
            // The main list takes totalCount - 1 items so that, with "更多" added, it fills exactly
            // one row.
            tempItemList = list.subList(0, totalCount - 1);
            mainItemList.addAll(tempItemList);
            FunctionModel more = new FunctionModel();
            more.setFunctionName("更多");
            more.setFunctionId("moreFunction");
            mainItemList.add(more);
            // The items from index totalCount - 1 to the end, including the one displaced by "更多",
            // go into the more list.
            tempItemList = list.subList(totalCount - 1, size);
            moreItemList.addAll(tempItemList);
        } else {
            mainItemList.addAll(list);
        }

        functionAdapter = new FunctionAdapter(this, mainItemList, moreItemList);

        // The span count equals totalCount, so the main list from the branch above fills one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, totalCount);
        rvCard.setLayoutManager(gridLayoutManager);
        rvCard.setAdapter(functionAdapter);


    }
}
