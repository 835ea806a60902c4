/*
 * Inflates the pull layout and sets its pull-to-refresh list to allow pulling from both the top
 * and the bottom.
 */
package cn.com.solvovex.mhsc.models;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import cn.com.solvovex.mhsc.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.LinkedList;

public class PullActivity extends AppCompatActivity {

    private PullToRefreshListView pullListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull);
        pullListView=(PullToRefreshListView) this.findViewById(R.id.lawsPullToRef);
        // BOTH turns on both pull-down and pull-up gestures on the list.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // getRefreshableView returns the plain ListView wrapped by the pull-to-refresh container.
        ListView listView=pullListView.getRefreshableView();
        LinkedList list = new LinkedList();

    }
}
